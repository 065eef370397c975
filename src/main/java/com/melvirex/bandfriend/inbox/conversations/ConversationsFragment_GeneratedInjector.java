/*
 * Declares the single method through which a ConversationsFragment receives its injected members.
 */
package com.melvirex.bandfriend.inbox.conversations;

public interface ConversationsFragment_GeneratedInjector {
  void injectConversationsFragment(ConversationsFragment conversationsFragment);
}
