/*
 * Gives the nested ChangeDialogFragment of EditLinksActivity its user repository from a single
 * provider each time injectMembers runs.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditLinksActivity_ChangeDialogFragment_MembersInjector implements MembersInjector<EditLinksActivity.ChangeDialogFragment> {
  private final Provider<UserRepository> userRepositoryProvider;

  public EditLinksActivity_ChangeDialogFragment_MembersInjector(
      Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<EditLinksActivity.ChangeDialogFragment> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new EditLinksActivity_ChangeDialogFragment_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(EditLinksActivity.ChangeDialogFragment instance) {
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  // Writes the fragment's field directly, so it must be reachable from this package. The
  // fragment's repository and the activity's own are set by separate injectors, so they may or may
  // not be the same instance, depending on the binding.
  public static void injectUserRepository(EditLinksActivity.ChangeDialogFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
