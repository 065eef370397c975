/*
 * Declares the one method through which a BandSearchFragment receives its injected dependencies.
 */
package com.melvirex.bandfriend.search;

public interface BandSearchFragment_GeneratedInjector {
    void injectBandSearchFragment(BandSearchFragment bandSearchFragment);
}
