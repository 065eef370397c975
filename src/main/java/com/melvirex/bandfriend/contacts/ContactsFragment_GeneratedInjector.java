package com.melvirex.bandfriend.contacts;

/**
 * Generated entry point for Fragment 'ContactsFragment'.
 */
public interface ContactsFragment_GeneratedInjector {
  /**
   * Entry point a component implements to inject a ContactsFragment.
   */
  void injectContactsFragment(ContactsFragment contactsFragment);
}
