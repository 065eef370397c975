/*
 * Declares the one method through which an EditProfileFragment receives its dependencies.
 */
package com.melvirex.bandfriend.ui.fragments;

public interface EditProfileFragment_GeneratedInjector {
  void injectEditProfileFragment(EditProfileFragment editProfileFragment);
}
