/*
 * Contract through which the dependency component injects a UserInfoActivity.
 */
package com.melvirex.bandfriend.ui.activities;

public interface UserInfoActivity_GeneratedInjector {
  void injectUserInfoActivity(UserInfoActivity userInfoActivity);
}
