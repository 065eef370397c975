/*
 * Declares the one method through which an AboutFragment receives its dependencies.
 */
package com.melvirex.bandfriend.ui.fragments;

public interface AboutFragment_GeneratedInjector {
  void injectAboutFragment(AboutFragment aboutFragment);
}
