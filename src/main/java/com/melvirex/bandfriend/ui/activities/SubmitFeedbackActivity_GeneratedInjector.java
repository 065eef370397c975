/*
 * Contract the dependency component implements to inject SubmitFeedbackActivity instances.
 */
package com.melvirex.bandfriend.ui.activities;

public interface SubmitFeedbackActivity_GeneratedInjector {
  void injectSubmitFeedbackActivity(SubmitFeedbackActivity submitFeedbackActivity);
}
