/*
 * Declares the hook through which a DiscoverFragment1 gets its dependencies injected.
 */
package com.melvirex.bandfriend.search;

public interface DiscoverFragment1_GeneratedInjector {
    void injectDiscoverFragment1(DiscoverFragment1 discoverFragment1);
}
