/*
 * Declares the single method through which an InboxFragment receives its injected members.
 */
package com.melvirex.bandfriend.inbox;

public interface InboxFragment_GeneratedInjector {
  void injectInboxFragment(InboxFragment inboxFragment);
}
