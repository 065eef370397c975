/*
 * Declares the single method through which an ArchivedConversationsFragment receives its injected
 * members.
 */
package com.melvirex.bandfriend.inbox.archived;

public interface ArchivedConversationsFragment_GeneratedInjector {
  void injectArchivedConversationsFragment(ArchivedConversationsFragment archivedConversationsFragment);
}
