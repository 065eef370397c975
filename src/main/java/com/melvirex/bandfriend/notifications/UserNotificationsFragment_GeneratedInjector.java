/*
 * Declares the single hook through which a UserNotificationsFragment receives its injected
 * members.
 */
package com.melvirex.bandfriend.notifications;

public interface UserNotificationsFragment_GeneratedInjector {
  void injectUserNotificationsFragment(UserNotificationsFragment userNotificationsFragment);
}
