/*
 * Declares the hook through which a SearchPreferencesFragment receives its injected dependencies.
 */
package com.melvirex.bandfriend.search;

public interface SearchPreferencesFragment_GeneratedInjector {
    void injectSearchPreferencesFragment(SearchPreferencesFragment searchPreferencesFragment);
}
