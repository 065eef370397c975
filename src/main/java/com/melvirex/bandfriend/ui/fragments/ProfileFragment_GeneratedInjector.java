/*
 * Declares the one method through which a ProfileFragment receives its dependencies.
 */
package com.melvirex.bandfriend.ui.fragments;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
