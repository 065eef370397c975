/*
 * Declares one method that fills a nested EditLinksActivity.ChangeDialogFragment's injected
 * fields.
 */
package com.melvirex.bandfriend.ui.activities;

public interface EditLinksActivity_ChangeDialogFragment_GeneratedInjector {
  void injectEditLinksActivity_ChangeDialogFragment(
      EditLinksActivity.ChangeDialogFragment changeDialogFragment);
}
