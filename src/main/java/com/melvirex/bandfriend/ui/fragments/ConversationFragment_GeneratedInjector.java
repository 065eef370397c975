/*
 * Declares the one method through which a ConversationFragment receives its dependencies.
 */
package com.melvirex.bandfriend.ui.fragments;

public interface ConversationFragment_GeneratedInjector {
  void injectConversationFragment(ConversationFragment conversationFragment);
}
