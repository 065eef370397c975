package com.melvirex.bandfriend.contacts.find;

/**
 * Generated entry point for Fragment 'FindByNameFragment'.
 */
public interface FindByNameFragment_GeneratedInjector {
  /**
   * Entry point a component implements to inject a FindByNameFragment.
   */
  void injectFindByNameFragment(FindByNameFragment findByNameFragment);
}
