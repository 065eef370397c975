/*
 * Builds the app's object graph and hands its pieces to the application, activities, fragments and
 * view models. A root instance, made through Builder from an ApplicationContextModule, holds
 * fourteen lazily created shared objects, each created at most once per root under double-checked
 * locking on its own sentinel. Inner classes form nested scopes: ActivityRetainedCImpl creates
 * ActivityCImpl, which creates FragmentCImpl and ViewCImpl, while ViewModelCImpl maps fifteen view
 * model class names to providers. Inner scopes call the root's private getters directly, so all
 * scopes share those cached objects, while User, Location, UserCredentials, BandController,
 * UpdateController and every view model are requested anew on each use.
 */
package com.melvirex.bandfriend.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvirex.bandfriend.analytics.AnalyticsInterface;
import com.melvirex.bandfriend.analytics.BandFriendAnalytics;
import com.melvirex.bandfriend.contacts.ContactsFragment;
import com.melvirex.bandfriend.contacts.ContactsFragment_MembersInjector;
import com.melvirex.bandfriend.contacts.find.FindByNameFragment;
import com.melvirex.bandfriend.contacts.find.FindByNameViewModel;
import com.melvirex.bandfriend.contacts.find.FindByNameViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvirex.bandfriend.contacts.following.FollowingFragment;
import com.melvirex.bandfriend.contacts.following.FollowingFragment_MembersInjector;
import com.melvirex.bandfriend.controller.BandController;
import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.controller.GenderController;
import com.melvirex.bandfriend.controller.GoogleController;
import com.melvirex.bandfriend.controller.InstrumentController;
import com.melvirex.bandfriend.controller.InterestController;
import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.MusicStyleController;
import com.melvirex.bandfriend.controller.PostController;
import com.melvirex.bandfriend.controller.SkillLevelController;
import com.melvirex.bandfriend.controller.TwitterController;
import com.melvirex.bandfriend.controller.UpdateController;
import com.melvirex.bandfriend.feed.PostDetailsFragment;
import com.melvirex.bandfriend.feed.PostDetailsFragment_MembersInjector;
import com.melvirex.bandfriend.feed.PostsFragment;
import com.melvirex.bandfriend.feed.PostsFragment_MembersInjector;
import com.melvirex.bandfriend.feed.PostsViewModel;
import com.melvirex.bandfriend.feed.PostsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvirex.bandfriend.inbox.InboxFragment;
import com.melvirex.bandfriend.inbox.InboxFragment_MembersInjector;
import com.melvirex.bandfriend.inbox.InboxViewModel;
import com.melvirex.bandfriend.inbox.InboxViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvirex.bandfriend.inbox.archived.ArchivedConversationsFragment;
import com.melvirex.bandfriend.inbox.archived.ArchivedConversationsViewModel;
import com.melvirex.bandfriend.inbox.archived.ArchivedConversationsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvirex.bandfriend.inbox.bandmembers.BandMemberRequestsFragment;
import com.melvirex.bandfriend.inbox.bandmembers.BandMemberRequestsFragment_MembersInjector;
import com.melvirex.bandfriend.inbox.bandmembers.BandMemberRequestsViewModel;
import com.melvirex.bandfriend.inbox.bandmembers.BandMemberRequestsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvirex.bandfriend.inbox.conversations.ConversationsFragment;
import com.melvirex.bandfriend.inbox.conversations.ConversationsFragment_MembersInjector;
import com.melvirex.bandfriend.inbox.conversations.ConversationsViewModel;
import com.melvirex.bandfriend.inbox.conversations.ConversationsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesGivenActivity;
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesGivenActivity_MembersInjector;
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesGivenViewModel;
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesGivenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesReceivedViewModel;
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesReceivedViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvirex.bandfriend.injection.AnalyticsModule;
import com.melvirex.bandfriend.injection.AnalyticsModule_ProvideAnalyticsServiceFactory;
import com.melvirex.bandfriend.injection.AnalyticsModule_ProvideFirebaseAnalyticsFactory;
import com.melvirex.bandfriend.injection.ApplicationModule;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvideFacebookControllerFactory;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvideFusedLocationProviderClientFactory;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvideGenderControllerFactory;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvideGoogleControllerFactory;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvideInboxRepositoryFactory;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvideInstrumentControllerFactory;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvideInterestControllerFactory;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvideLocationControllerFactory;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvideLocationFactory;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvideMusicStyleControllerFactory;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvideObscuredSharedPreferencesFactory;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvidePostControllerFactory;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvideSkillLevelControllerFactory;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvideTwitterControllerFactory;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvideUserFactory;
import com.melvirex.bandfriend.injection.ApplicationModule_ProvideUserRepositoryFactory;
import com.melvirex.bandfriend.locationPicker.EditLocationFragment;
import com.melvirex.bandfriend.locationPicker.EditLocationFragment_MembersInjector;
import com.melvirex.bandfriend.locationPicker.FindLocationFragment;
import com.melvirex.bandfriend.locationPicker.FindLocationFragment_MembersInjector;
import com.melvirex.bandfriend.locationPicker.LocationPickerActivity;
import com.melvirex.bandfriend.locationPicker.LocationPickerFindActivity;
import com.melvirex.bandfriend.locationPicker.LocationPickerViewModel;
import com.melvirex.bandfriend.locationPicker.LocationPickerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvirex.bandfriend.locationPicker.SelectedLocationFragment;
import com.melvirex.bandfriend.locationPicker.SelectedLocationFragment_MembersInjector;
import com.melvirex.bandfriend.model.Location;
import com.melvirex.bandfriend.model.User;
import com.melvirex.bandfriend.model.UserCredentials;
import com.melvirex.bandfriend.notifications.UserNotificationsFragment;
import com.melvirex.bandfriend.notifications.UserNotificationsViewModel;
import com.melvirex.bandfriend.notifications.UserNotificationsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvirex.bandfriend.onboarding.ForgotPasswordFragment;
import com.melvirex.bandfriend.onboarding.LandingPageFragment;
import com.melvirex.bandfriend.onboarding.LandingPageFragment_MembersInjector;
import com.melvirex.bandfriend.onboarding.LoginFragment;
import com.melvirex.bandfriend.onboarding.OnboardingActivity;
import com.melvirex.bandfriend.onboarding.OnboardingActivity_MembersInjector;
import com.melvirex.bandfriend.onboarding.OnboardingViewModel;
import com.melvirex.bandfriend.onboarding.OnboardingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvirex.bandfriend.onboarding.SignupFragment;
import com.melvirex.bandfriend.onboarding.SignupFragment_MembersInjector;
import com.melvirex.bandfriend.onboarding.SplashActivity;
import com.melvirex.bandfriend.onboarding.SplashActivity_MembersInjector;
import com.melvirex.bandfriend.preferences.ObscuredSharedPreferences;
import com.melvirex.bandfriend.profile.band.BandActivity;
import com.melvirex.bandfriend.profile.band.BandActivity_MembersInjector;
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity;
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity_MembersInjector;
import com.melvirex.bandfriend.profile.musician.MusicianHomeViewModel;
import com.melvirex.bandfriend.profile.musician.MusicianHomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvirex.bandfriend.repository.InboxRepository;
import com.melvirex.bandfriend.repository.UserRepository;
import com.melvirex.bandfriend.search.BandSearchFragment;
import com.melvirex.bandfriend.search.BandSearchFragment_MembersInjector;
import com.melvirex.bandfriend.search.BandSearchViewModel;
import com.melvirex.bandfriend.search.BandSearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvirex.bandfriend.search.DiscoverFragment1;
import com.melvirex.bandfriend.search.DiscoverFragment1_MembersInjector;
import com.melvirex.bandfriend.search.HorizontalSearchFilterFragment;
import com.melvirex.bandfriend.search.HorizontalSearchFilterFragment_MembersInjector;
import com.melvirex.bandfriend.search.MusicianSearchViewModel;
import com.melvirex.bandfriend.search.MusicianSearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvirex.bandfriend.search.SearchPreferencesFragment;
import com.melvirex.bandfriend.search.SearchPreferencesFragment_MembersInjector;
import com.melvirex.bandfriend.search.SearchResultsContainerFragment;
import com.melvirex.bandfriend.search.SearchResultsContainerFragment_MembersInjector;
import com.melvirex.bandfriend.ui.activities.AddBandActivity;
import com.melvirex.bandfriend.ui.activities.AddBandActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.BandFriendActivity;
import com.melvirex.bandfriend.ui.activities.BandFriendActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.BandFriendFragmentActivity;
import com.melvirex.bandfriend.ui.activities.BandFriendFragmentActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.BandsActivity;
import com.melvirex.bandfriend.ui.activities.BandsActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.CreateBandActivity;
import com.melvirex.bandfriend.ui.activities.CreateBandActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.DeeplinkActivity;
import com.melvirex.bandfriend.ui.activities.DeeplinkActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.DiscoverFriendsActivity;
import com.melvirex.bandfriend.ui.activities.DiscoverFriendsActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.EditBandActivity;
import com.melvirex.bandfriend.ui.activities.EditBandActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.EditBandInfoActivity;
import com.melvirex.bandfriend.ui.activities.EditBandInfoActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.EditBandLinksActivity;
import com.melvirex.bandfriend.ui.activities.EditBandLinksActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.EditInstrumentsActivity;
import com.melvirex.bandfriend.ui.activities.EditInstrumentsActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.EditInterestsActivity;
import com.melvirex.bandfriend.ui.activities.EditInterestsActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.EditLinksActivity;
import com.melvirex.bandfriend.ui.activities.EditLinksActivity_ChangeDialogFragment_MembersInjector;
import com.melvirex.bandfriend.ui.activities.EditLinksActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.EditMusicStylesActivity;
import com.melvirex.bandfriend.ui.activities.EditMusicStylesActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.EditSkillsActivity;
import com.melvirex.bandfriend.ui.activities.EditSkillsActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.FoundBandMatchesActivity;
import com.melvirex.bandfriend.ui.activities.FoundBandMatchesActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.InstrumentPickerActivity;
import com.melvirex.bandfriend.ui.activities.InstrumentPickerActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.MainActivity;
import com.melvirex.bandfriend.ui.activities.MainActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.MainViewModel;
import com.melvirex.bandfriend.ui.activities.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvirex.bandfriend.ui.activities.MapProfileActivity;
import com.melvirex.bandfriend.ui.activities.MapProfileActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.MusicStylePickerActivity;
import com.melvirex.bandfriend.ui.activities.MusicStylePickerActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.PostDetailsActivity;
import com.melvirex.bandfriend.ui.activities.PostDetailsActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.PostStatusActivity;
import com.melvirex.bandfriend.ui.activities.PostStatusActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.SubmitFeedbackActivity;
import com.melvirex.bandfriend.ui.activities.SubmitFeedbackActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.UserInfoActivity;
import com.melvirex.bandfriend.ui.activities.UserInfoActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.UserInstrumentActivity;
import com.melvirex.bandfriend.ui.activities.UserInstrumentActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.UserInstrumentCategoriesSelectionActivity;
import com.melvirex.bandfriend.ui.activities.UserInstrumentCategoriesSelectionActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.UserInstrumentsSelectionActivity;
import com.melvirex.bandfriend.ui.activities.UserInstrumentsSelectionActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.UserMusicStylesViewActivity;
import com.melvirex.bandfriend.ui.activities.UserMusicStylesViewActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.UserPhotoActivity;
import com.melvirex.bandfriend.ui.activities.UserPhotoActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.UserPhotoThumbnailActivity;
import com.melvirex.bandfriend.ui.activities.UserPhotoThumbnailActivity_MembersInjector;
import com.melvirex.bandfriend.ui.activities.UserSkillActivity;
import com.melvirex.bandfriend.ui.activities.UserSkillActivity_MembersInjector;
import com.melvirex.bandfriend.ui.fragments.AboutFragment;
import com.melvirex.bandfriend.ui.fragments.AboutFragment_MembersInjector;
import com.melvirex.bandfriend.ui.fragments.BandMembersPageFragment;
import com.melvirex.bandfriend.ui.fragments.BandMembersPageFragment_MembersInjector;
import com.melvirex.bandfriend.ui.fragments.ConversationFragment;
import com.melvirex.bandfriend.ui.fragments.ConversationFragment_MembersInjector;
import com.melvirex.bandfriend.ui.fragments.EditProfileFragment;
import com.melvirex.bandfriend.ui.fragments.EditProfileFragment_MembersInjector;
import com.melvirex.bandfriend.ui.fragments.FindAddressbookFriendsFragment;
import com.melvirex.bandfriend.ui.fragments.FindAddressbookFriendsFragment_MembersInjector;
import com.melvirex.bandfriend.ui.fragments.FindFacebookFriendsFragment;
import com.melvirex.bandfriend.ui.fragments.FindFacebookFriendsFragment_MembersInjector;
import com.melvirex.bandfriend.ui.fragments.FindTwitterFriendsFragment;
import com.melvirex.bandfriend.ui.fragments.FindTwitterFriendsFragment_MembersInjector;
import com.melvirex.bandfriend.ui.fragments.InstrumentPickerFragment;
import com.melvirex.bandfriend.ui.fragments.InstrumentPickerFragment_MembersInjector;
import com.melvirex.bandfriend.ui.fragments.MusicStylesPickerFragment;
import com.melvirex.bandfriend.ui.fragments.MusicStylesPickerFragment_MembersInjector;
import com.melvirex.bandfriend.ui.fragments.MusicianPostsPageFragment;
import com.melvirex.bandfriend.ui.fragments.MusicianPostsPageFragment_MembersInjector;
import com.melvirex.bandfriend.ui.fragments.PostLikesFragment;
import com.melvirex.bandfriend.ui.fragments.PostLikesFragment_MembersInjector;
import com.melvirex.bandfriend.ui.fragments.ProfileFragment;
import com.melvirex.bandfriend.ui.fragments.ProfileFragment_MembersInjector;
import com.melvirex.bandfriend.ui.fragments.SettingsFragment;
import com.melvirex.bandfriend.ui.fragments.SettingsFragment_MembersInjector;
import com.melvirex.bandfriend.ui.util.ChangeEMailDialogFragment;
import com.melvirex.bandfriend.ui.util.ChangeEMailDialogFragment_MembersInjector;
import com.melvirex.bandfriend.ui.util.ChangePasswordDialogFragment;
import com.melvirex.bandfriend.ui.util.ChangePasswordDialogFragment_MembersInjector;
import com.melvirex.bandfriend.ui.util.UserInstrumentSelectionDialogFragment;
import com.melvirex.bandfriend.ui.util.UserInstrumentSelectionDialogFragment_MembersInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root of the hierarchy and the only place shared objects are cached. It fills in SingletonC's
 * abstract entry points by delegating to private getters. The constructor is private, so instances
 * come only from builder().build().
 */
public final class DaggerBandFriendApplication_HiltComponents_SingletonC extends BandFriendApplication_HiltComponents.SingletonC {
  /**
   * The one module instance this class keeps. Every Context and Application handed out below is
   * obtained by passing it to ApplicationContextModule's static provide methods, so all bindings
   * see the same application context.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Each cached binding starts as its own MemoizedSentinel, which the getter replaces with the
   * real object once. Each field has a distinct sentinel, and the getter locks on that sentinel,
   * so creating one binding never blocks another unrelated one. volatile lets threads that skip
   * the lock see the stored object.
   */
  private volatile Object firebaseAnalytics = new MemoizedSentinel();

  /**
   * Built from firebaseAnalytics, so the first read through its getter also fills the field above
   * if it still holds a sentinel.
   */
  private volatile Object analyticsInterface = new MemoizedSentinel();

  /**
   * Created from no arguments, unlike the other controllers, which all take the context.
   */
  private volatile Object facebookController = new MemoizedSentinel();

  /**
   * Shared by the user repository, the post controller and many activity and fragment injections.
   */
  private volatile Object twitterController = new MemoizedSentinel();

  /**
   * Base dependency for five other controllers plus the user repository, so it is usually among
   * the first objects created.
   */
  private volatile Object locationController = new MemoizedSentinel();

  /**
   * This and the next four fields each take the location controller when built, so their first
   * creation also fills locationController if needed.
   */
  private volatile Object genderController = new MemoizedSentinel();

  private volatile Object interestController = new MemoizedSentinel();

  private volatile Object skillLevelController = new MemoizedSentinel();

  private volatile Object instrumentController = new MemoizedSentinel();

  private volatile Object musicStyleController = new MemoizedSentinel();

  /**
   * Created from the context only; used by the user repository and by the onboarding, landing
   * page, signup and user info screens.
   */
  private volatile Object googleController = new MemoizedSentinel();

  /**
   * Its first creation pulls in fresh credentials plus the location, Facebook, Twitter and Google
   * controllers and the analytics interface, filling any of those fields that are still sentinels.
   */
  private volatile Object userRepository = new MemoizedSentinel();

  /**
   * Created from no arguments; read by MainActivity and InboxViewModel, which therefore share one
   * instance.
   */
  private volatile Object inboxRepository = new MemoizedSentinel();

  /**
   * Needs the user repository and the Twitter controller, so on a cold graph its creation cascades
   * through most of the fields above.
   */
  private volatile Object postController = new MemoizedSentinel();

  /**
   * Reached only from Builder.build(), which has already rejected a missing module, so
   * applicationContextModule is never null here.
   */
  private DaggerBandFriendApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
  }

  /**
   * Starting point for construction; applicationContextModule must be set on the returned builder
   * before build(), or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Double-checked lazy creation. The unlocked read serves the fast path once the object exists;
   * the second read inside the lock stops two threads that both saw the sentinel from both
   * creating one. Example: threads A and B both read the sentinel, A locks and builds the object,
   * B then locks, rereads the field, finds the stored FirebaseAnalytics and returns it.
   */
  private FirebaseAnalytics getFirebaseAnalytics() {
    // Copying to a local means the volatile field is read once on the fast path and the returned
    // value cannot change between check and cast.
    Object local = firebaseAnalytics;
    if (local instanceof MemoizedSentinel) {
      // Locks the sentinel object itself; this works because the sentinel stays in the field until
      // creation completes, so all first callers meet the same monitor.
      synchronized (local) {
        // Reread under the lock, since another thread may have finished creating the object while
        // this one waited.
        local = firebaseAnalytics;
        if (local instanceof MemoizedSentinel) {
          local = AnalyticsModule_ProvideFirebaseAnalyticsFactory.provideFirebaseAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          // reentrantCheck returns the new object unless the provide call re-entered this getter
          // and already stored a different one, in which case it throws IllegalStateException;
          // that catches a dependency cycle instead of keeping two instances.
          firebaseAnalytics = DoubleCheck.reentrantCheck(firebaseAnalytics, local);
        }
      }
    }
    // The cast holds because only a FirebaseAnalytics from the factory ever replaces the sentinel
    // in this field.
    return (FirebaseAnalytics) local;
  }

  /**
   * Same locking scheme. Its provide call runs getFirebaseAnalytics while this lock is held, so on
   * first use the FirebaseAnalytics lock is taken inside this one.
   */
  private AnalyticsInterface getAnalyticsInterface() {
    Object local = analyticsInterface;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = analyticsInterface;
        if (local instanceof MemoizedSentinel) {
          // The analytics interface wraps the cached FirebaseAnalytics; both end up created once
          // per root.
          local = AnalyticsModule_ProvideAnalyticsServiceFactory.provideAnalyticsService(getFirebaseAnalytics());
          analyticsInterface = DoubleCheck.reentrantCheck(analyticsInterface, local);
        }
      }
    }
    return (AnalyticsInterface) local;
  }

  /**
   * Not cached: returns a new BandFriendAnalytics on every call. Its arguments are evaluated left
   * to right, so the analytics interface is created first and userRepository() then builds the
   * whole user repository graph if it does not exist yet.
   */
  private BandFriendAnalytics createBandFriendAnalytics() {
    return new BandFriendAnalytics(getAnalyticsInterface(), userRepository());
  }

  /**
   * Memoized like the others; the provide call takes no arguments, so creation never touches the
   * context or any other field.
   */
  private FacebookController getFacebookController() {
    Object local = facebookController;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = facebookController;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvideFacebookControllerFactory.provideFacebookController();
          facebookController = DoubleCheck.reentrantCheck(facebookController, local);
        }
      }
    }
    return (FacebookController) local;
  }

  /**
   * Memoized Twitter controller built from the application context; many screens and the post
   * controller share this one object.
   */
  private TwitterController getTwitterController() {
    Object local = twitterController;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = twitterController;
        if (local instanceof MemoizedSentinel) {
          // Provided only the context; no other cached binding is needed, so this creation never
          // nests another lock.
          local = ApplicationModule_ProvideTwitterControllerFactory.provideTwitterController(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          twitterController = DoubleCheck.reentrantCheck(twitterController, local);
        }
      }
    }
    return (TwitterController) local;
  }

  /**
   * Unscoped: every call asks the factory again. In this class only getLocationController calls
   * it, and only while creating its cached controller, so in practice it runs once per root.
   */
  private FusedLocationProviderClient getFusedLocationProviderClient() {
    return ApplicationModule_ProvideFusedLocationProviderClientFactory.provideFusedLocationProviderClient(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Five controller getters and the user repository getter pass this object in, so whichever of
   * them runs first on a cold graph creates it.
   */
  private LocationController getLocationController() {
    Object local = locationController;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = locationController;
        if (local instanceof MemoizedSentinel) {
          // The fused location client is requested here under this lock; both arguments are
          // evaluated before the factory runs.
          local = ApplicationModule_ProvideLocationControllerFactory.provideLocationController(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getFusedLocationProviderClient());
          locationController = DoubleCheck.reentrantCheck(locationController, local);
        }
      }
    }
    return (LocationController) local;
  }

  /**
   * First call takes the location controller's lock while holding this one; the same fixed order
   * holds for the four controllers below.
   */
  private GenderController getGenderController() {
    Object local = genderController;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = genderController;
        if (local instanceof MemoizedSentinel) {
          // Gender controller creation needs the context and the cached location controller,
          // nothing else.
          local = ApplicationModule_ProvideGenderControllerFactory.provideGenderController(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getLocationController());
          genderController = DoubleCheck.reentrantCheck(genderController, local);
        }
      }
    }
    return (GenderController) local;
  }

  /**
   * Memoized interest controller built from context and location controller; shared by the
   * application, EditInterestsActivity and UpdateController.
   */
  private InterestController getInterestController() {
    Object local = interestController;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = interestController;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvideInterestControllerFactory.provideInterestController(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getLocationController());
          interestController = DoubleCheck.reentrantCheck(interestController, local);
        }
      }
    }
    return (InterestController) local;
  }

  /**
   * Memoized skill level controller; shared by the application, UserSkillActivity and every
   * UpdateController created here.
   */
  private SkillLevelController getSkillLevelController() {
    Object local = skillLevelController;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = skillLevelController;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvideSkillLevelControllerFactory.provideSkillLevelController(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getLocationController());
          skillLevelController = DoubleCheck.reentrantCheck(skillLevelController, local);
        }
      }
    }
    return (SkillLevelController) local;
  }

  /**
   * Memoized instrument controller; read by the application, three instrument screens,
   * InstrumentPickerFragment and UpdateController.
   */
  private InstrumentController getInstrumentController() {
    Object local = instrumentController;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = instrumentController;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvideInstrumentControllerFactory.provideInstrumentController(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getLocationController());
          instrumentController = DoubleCheck.reentrantCheck(instrumentController, local);
        }
      }
    }
    return (InstrumentController) local;
  }

  /**
   * Memoized music style controller; read by the application, four music style screens or
   * fragments and UpdateController.
   */
  private MusicStyleController getMusicStyleController() {
    Object local = musicStyleController;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = musicStyleController;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvideMusicStyleControllerFactory.provideMusicStyleController(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getLocationController());
          musicStyleController = DoubleCheck.reentrantCheck(musicStyleController, local);
        }
      }
    }
    return (MusicStyleController) local;
  }

  /**
   * Unscoped: each call asks the factory for preferences anew, so each UserCredentials gets
   * whatever that factory returns at that moment.
   */
  private ObscuredSharedPreferences getObscuredSharedPreferences() {
    return ApplicationModule_ProvideObscuredSharedPreferencesFactory.provideObscuredSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * A new UserCredentials on every call. It is used once for the user repository's creation and
   * again for each UserInfoActivity injection, so those do not share an instance.
   */
  private UserCredentials createUserCredentials() {
    return new UserCredentials(getObscuredSharedPreferences());
  }

  /**
   * Memoized Google controller built from the context alone.
   */
  private GoogleController getGoogleController() {
    Object local = googleController;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = googleController;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvideGoogleControllerFactory.provideGoogleController(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          googleController = DoubleCheck.reentrantCheck(googleController, local);
        }
      }
    }
    return (GoogleController) local;
  }

  /**
   * Builds the repository from six inputs: fresh credentials plus the cached location, Facebook,
   * Twitter and Google controllers and the analytics interface. Arguments run left to right under
   * this lock, so on a cold graph the location controller is created before the social
   * controllers, and the analytics interface last.
   */
  private UserRepository getUserRepository() {
    Object local = userRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = userRepository;
        if (local instanceof MemoizedSentinel) {
          // Each nested getter takes its own sentinel lock while this one is held, always in this
          // argument order, so the set of nested locks grows in a fixed sequence.
          local = ApplicationModule_ProvideUserRepositoryFactory.provideUserRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), createUserCredentials(), getLocationController(), getFacebookController(), getTwitterController(), getGoogleController(), getAnalyticsInterface());
          userRepository = DoubleCheck.reentrantCheck(userRepository, local);
        }
      }
    }
    return (UserRepository) local;
  }

  /**
   * Memoized with no inputs, so its creation never nests another lock.
   */
  private InboxRepository getInboxRepository() {
    Object local = inboxRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = inboxRepository;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvideInboxRepositoryFactory.provideInboxRepository();
          inboxRepository = DoubleCheck.reentrantCheck(inboxRepository, local);
        }
      }
    }
    return (InboxRepository) local;
  }

  /**
   * Deepest point in the chain: on a cold graph one call creates the analytics interface, then the
   * user repository with its dependencies, then the Twitter controller, in argument order, before
   * the post controller itself.
   */
  private PostController getPostController() {
    Object local = postController;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = postController;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvidePostControllerFactory.providePostController(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getAnalyticsInterface(), getUserRepository(), getTwitterController());
          postController = DoubleCheck.reentrantCheck(postController, local);
        }
      }
    }
    return (PostController) local;
  }

  /**
   * Entry point used to fill the application's fields; it forwards to the private helper and
   * ignores the instance that helper returns.
   */
  @Override
  public void injectBandFriendApplication(BandFriendApplication bandFriendApplication) {
    injectBandFriendApplication2(bandFriendApplication);
  }

  /**
   * The public accessors below expose cached bindings outside this class; each returns the same
   * object as its private getter, so callers and injected screens share instances.
   */
  @Override
  public LocationController locationController() {
    return getLocationController();
  }

  @Override
  public GenderController genderController() {
    return getGenderController();
  }

  @Override
  public InterestController interestController() {
    return getInterestController();
  }

  @Override
  public SkillLevelController skillLevelController() {
    return getSkillLevelController();
  }

  @Override
  public InstrumentController instrumentController() {
    return getInstrumentController();
  }

  @Override
  public MusicStyleController musicStyleController() {
    return getMusicStyleController();
  }

  @Override
  public UserRepository userRepository() {
    return getUserRepository();
  }

  /**
   * Not cached here: each call passes the cached user repository to the factory again, so this
   * class keeps no Location of its own and every caller gets a fresh request.
   */
  @Override
  public Location location() {
    return ApplicationModule_ProvideLocationFactory.provideLocation(getUserRepository());
  }

  /**
   * Same pattern as location(): every injection or view model that takes a User asks the factory
   * at that moment instead of reading a stored value.
   */
  @Override
  public User user() {
    return ApplicationModule_ProvideUserFactory.provideUser(getUserRepository());
  }

  /**
   * Each call gives a new builder whose build() creates an independent ActivityRetainedCImpl with
   * its own lifecycle object.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  /**
   * Each call gives a new ServiceCBuilder; the service component it builds holds no bindings.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  /**
   * Fills the application's fields in a fixed order that also decides when objects get created.
   * createBandFriendAnalytics runs first and, through userRepository(), creates the analytics
   * objects, location controller, credentials and the three social controllers. Example: by the
   * time the location controller is injected on the next line it already exists, so that getter
   * only returns the cached object.
   */
  private BandFriendApplication injectBandFriendApplication2(BandFriendApplication instance) {
    BandFriendApplication_MembersInjector.injectAnalytics(instance, createBandFriendAnalytics());
    BandFriendApplication_MembersInjector.injectLocationController(instance, getLocationController());
    // The gender, music style, instrument, skill level and interest controllers are likely created
    // during these calls, each reusing the cached location controller.
    BandFriendApplication_MembersInjector.injectGenderController(instance, getGenderController());
    BandFriendApplication_MembersInjector.injectMusicStyleController(instance, getMusicStyleController());
    BandFriendApplication_MembersInjector.injectInstrumentController(instance, getInstrumentController());
    BandFriendApplication_MembersInjector.injectSkillLevelController(instance, getSkillLevelController());
    BandFriendApplication_MembersInjector.injectInterestController(instance, getInterestController());
    // Facebook, Twitter and the user repository already exist from the analytics step, so these
    // calls only read cached fields.
    BandFriendApplication_MembersInjector.injectFacebookController(instance, getFacebookController());
    BandFriendApplication_MembersInjector.injectTwitterController(instance, getTwitterController());
    BandFriendApplication_MembersInjector.injectUserRepository(instance, getUserRepository());
    return instance;
  }

  /**
   * Collects the one required module. The two deprecated setters only null-check their argument
   * and store nothing.
   */
  public static final class Builder {
    /**
     * Stays null until its setter runs; build() rejects null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException on null, so a missing module fails at this call
     * instead of at build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder applicationModule(ApplicationModule applicationModule) {
      Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Produces a new root each call; separate roots share none of their cached objects.
     */
    public BandFriendApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule if the setter was never
      // called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerBandFriendApplication_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  /**
   * Holds no state; each build() creates a new retained component instead of returning a shared
   * one.
   */
  private final class ActivityRetainedCBuilder implements BandFriendApplication_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public BandFriendApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl();
    }
  }

  /**
   * Parent scope for activity and view model components. It holds one lazily created lifecycle
   * object, and being an inner class it reaches the root's cached getters directly.
   */
  private final class ActivityRetainedCImpl extends BandFriendApplication_HiltComponents.ActivityRetainedC {
    /**
     * Cached per retained component with the same sentinel and reentrant-check scheme as the root
     * fields.
     */
    private volatile Object lifecycle = new MemoizedSentinel();

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    /**
     * The cast holds because only the factory's new instance ever replaces the sentinel.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) getLazyLifecycle();
    }

    /**
     * Returns Object and leaves the cast to the caller; otherwise identical to the root getters,
     * locking on the sentinel and rechecking under the lock.
     */
    private Object getLazyLifecycle() {
      Object local = lifecycle;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = lifecycle;
          if (local instanceof MemoizedSentinel) {
            local = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            lifecycle = DoubleCheck.reentrantCheck(lifecycle, local);
          }
        }
      }
      return local;
    }

    /**
     * Collects the Activity, the one input an ActivityCImpl needs.
     */
    private final class ActivityCBuilder implements BandFriendApplication_HiltComponents.ActivityC.Builder {
      private Activity activity;

      @Override
      public ActivityCBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public BandFriendApplication_HiltComponents.ActivityC build() {
        // Throws IllegalStateException if activity() was never called, so ActivityCImpl always
        // gets a non-null activity.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(activity);
      }
    }

    /**
     * Per-activity scope. It caches nothing itself: each inject helper reads the root's cached
     * getters or creates unscoped objects, and it hands out builders for fragment and view scopes.
     */
    private final class ActivityCImpl extends BandFriendApplication_HiltComponents.ActivityC {
      /**
       * Used for this activity's default view model factory.
       */
      private final Activity activity;

      private ActivityCImpl(Activity activityParam) {
        this.activity = activityParam;
      }

      /**
       * A new builder per call, so each build() produces its own FragmentCImpl.
       */
      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder();
      }

      /**
       * A new builder per call for views attached directly to this activity.
       */
      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        return new ViewCBuilder();
      }

      /**
       * Creates a new factory-factory on each call from the application, the fifteen view model
       * keys, a new ViewModelCBuilder and this activity's default factory. The empty final set
       * means no extra factories are added at activity level, unlike the fragment version below.
       */
      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(), getViewModelFactories(), ImmutableSet.<ViewModelProvider.Factory>of());
      }

      /**
       * Fifteen keys, one per view model class; ViewModelCImpl's map and SwitchingProvider cover
       * the same fifteen classes.
       */
      private Set<String> getViewModelKeys() {
        return ImmutableSet.<String>of(ArchivedConversationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BandMemberRequestsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BandSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ConversationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FindByNameViewModel_HiltModules_KeyModule_ProvideFactory.provide(), InboxViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LocationPickerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MusicianHomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MusicianSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OnboardingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PostsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileLikesGivenViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileLikesReceivedViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UserNotificationsViewModel_HiltModules_KeyModule_ProvideFactory.provide());
      }

      /**
       * A one-element set built anew each call, wrapping a newly made activity factory.
       */
      private Set<ViewModelProvider.Factory> getViewModelFactories() {
        return ImmutableSet.<ViewModelProvider.Factory>of(createViewModelFactoryViewModelFactory());
      }

      /**
       * The public inject methods here only forward to private helpers, which set fields through
       * each class's members injector and return the instance.
       */
      @Override
      public void injectProfileLikesGivenActivity(
          ProfileLikesGivenActivity profileLikesGivenActivity) {
        injectProfileLikesGivenActivity2(profileLikesGivenActivity);
      }

      @Override
      public void injectLocationPickerActivity(LocationPickerActivity locationPickerActivity) {
        injectLocationPickerActivity2(locationPickerActivity);
      }

      @Override
      public void injectLocationPickerFindActivity(
          LocationPickerFindActivity locationPickerFindActivity) {
        injectLocationPickerFindActivity2(locationPickerFindActivity);
      }

      @Override
      public void injectOnboardingActivity(OnboardingActivity onboardingActivity) {
        injectOnboardingActivity2(onboardingActivity);
      }

      @Override
      public void injectSplashActivity(SplashActivity splashActivity) {
        injectSplashActivity2(splashActivity);
      }

      @Override
      public void injectBandActivity(BandActivity bandActivity) {
        injectBandActivity2(bandActivity);
      }

      @Override
      public void injectMusicianHomeActivity(MusicianHomeActivity musicianHomeActivity) {
        injectMusicianHomeActivity2(musicianHomeActivity);
      }

      @Override
      public void injectAddBandActivity(AddBandActivity addBandActivity) {
        injectAddBandActivity2(addBandActivity);
      }

      @Override
      public void injectBandFriendActivity(BandFriendActivity bandFriendActivity) {
        injectBandFriendActivity2(bandFriendActivity);
      }

      @Override
      public void injectBandFriendFragmentActivity(
          BandFriendFragmentActivity bandFriendFragmentActivity) {
        injectBandFriendFragmentActivity2(bandFriendFragmentActivity);
      }

      @Override
      public void injectBandsActivity(BandsActivity bandsActivity) {
        injectBandsActivity2(bandsActivity);
      }

      @Override
      public void injectCreateBandActivity(CreateBandActivity createBandActivity) {
        injectCreateBandActivity2(createBandActivity);
      }

      @Override
      public void injectDeeplinkActivity(DeeplinkActivity deeplinkActivity) {
        injectDeeplinkActivity2(deeplinkActivity);
      }

      @Override
      public void injectDiscoverFriendsActivity(
          DiscoverFriendsActivity discoverFriendsActivity) {
        injectDiscoverFriendsActivity2(discoverFriendsActivity);
      }

      @Override
      public void injectEditBandActivity(EditBandActivity editBandActivity) {
        injectEditBandActivity2(editBandActivity);
      }

      @Override
      public void injectEditBandInfoActivity(EditBandInfoActivity editBandInfoActivity) {
        injectEditBandInfoActivity2(editBandInfoActivity);
      }

      @Override
      public void injectEditBandLinksActivity(EditBandLinksActivity editBandLinksActivity) {
        injectEditBandLinksActivity2(editBandLinksActivity);
      }

      @Override
      public void injectEditInstrumentsActivity(
          EditInstrumentsActivity editInstrumentsActivity) {
        injectEditInstrumentsActivity2(editInstrumentsActivity);
      }

      @Override
      public void injectEditInterestsActivity(EditInterestsActivity editInterestsActivity) {
        injectEditInterestsActivity2(editInterestsActivity);
      }

      @Override
      public void injectEditLinksActivity(EditLinksActivity editLinksActivity) {
        injectEditLinksActivity2(editLinksActivity);
      }

      @Override
      public void injectEditMusicStylesActivity(
          EditMusicStylesActivity editMusicStylesActivity) {
        injectEditMusicStylesActivity2(editMusicStylesActivity);
      }

      @Override
      public void injectEditSkillsActivity(EditSkillsActivity editSkillsActivity) {
        injectEditSkillsActivity2(editSkillsActivity);
      }

      @Override
      public void injectFoundBandMatchesActivity(
          FoundBandMatchesActivity foundBandMatchesActivity) {
        injectFoundBandMatchesActivity2(foundBandMatchesActivity);
      }

      @Override
      public void injectInstrumentPickerActivity(
          InstrumentPickerActivity instrumentPickerActivity) {
        injectInstrumentPickerActivity2(instrumentPickerActivity);
      }

      @Override
      public void injectMainActivity(MainActivity mainActivity) {
        injectMainActivity2(mainActivity);
      }

      @Override
      public void injectMapProfileActivity(MapProfileActivity mapProfileActivity) {
        injectMapProfileActivity2(mapProfileActivity);
      }

      @Override
      public void injectMusicStylePickerActivity(
          MusicStylePickerActivity musicStylePickerActivity) {
        injectMusicStylePickerActivity2(musicStylePickerActivity);
      }

      @Override
      public void injectPostDetailsActivity(PostDetailsActivity postDetailsActivity) {
        injectPostDetailsActivity2(postDetailsActivity);
      }

      @Override
      public void injectPostStatusActivity(PostStatusActivity postStatusActivity) {
        injectPostStatusActivity2(postStatusActivity);
      }

      @Override
      public void injectSubmitFeedbackActivity(
          SubmitFeedbackActivity submitFeedbackActivity) {
        injectSubmitFeedbackActivity2(submitFeedbackActivity);
      }

      @Override
      public void injectUserInfoActivity(UserInfoActivity userInfoActivity) {
        injectUserInfoActivity2(userInfoActivity);
      }

      @Override
      public void injectUserInstrumentActivity(UserInstrumentActivity userInstrumentActivity) {
        injectUserInstrumentActivity2(userInstrumentActivity);
      }

      @Override
      public void injectUserInstrumentCategoriesSelectionActivity(
          UserInstrumentCategoriesSelectionActivity userInstrumentCategoriesSelectionActivity) {
        injectUserInstrumentCategoriesSelectionActivity2(userInstrumentCategoriesSelectionActivity);
      }

      @Override
      public void injectUserInstrumentsSelectionActivity(
          UserInstrumentsSelectionActivity userInstrumentsSelectionActivity) {
        injectUserInstrumentsSelectionActivity2(userInstrumentsSelectionActivity);
      }

      @Override
      public void injectUserMusicStylesViewActivity(
          UserMusicStylesViewActivity userMusicStylesViewActivity) {
        injectUserMusicStylesViewActivity2(userMusicStylesViewActivity);
      }

      @Override
      public void injectUserPhotoActivity(UserPhotoActivity userPhotoActivity) {
        injectUserPhotoActivity2(userPhotoActivity);
      }

      @Override
      public void injectUserPhotoThumbnailActivity(
          UserPhotoThumbnailActivity userPhotoThumbnailActivity) {
        injectUserPhotoThumbnailActivity2(userPhotoThumbnailActivity);
      }

      @Override
      public void injectUserSkillActivity(UserSkillActivity userSkillActivity) {
        injectUserSkillActivity2(userSkillActivity);
      }

      /**
       * Fills the location controller through BandFriendFragmentActivity's injector, then the
       * activity's own user repository field.
       */
      private ProfileLikesGivenActivity injectProfileLikesGivenActivity2(
          ProfileLikesGivenActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        ProfileLikesGivenActivity_MembersInjector.injectUserRepository(instance, getUserRepository());
        return instance;
      }

      /**
       * Uses BandFriendActivity's injector for the location controller, whereas
       * LocationPickerFindActivity below goes through BandFriendFragmentActivity's.
       */
      private LocationPickerActivity injectLocationPickerActivity2(
          LocationPickerActivity instance) {
        BandFriendActivity_MembersInjector.injectLocationController(instance, getLocationController());
        return instance;
      }

      private LocationPickerFindActivity injectLocationPickerFindActivity2(
          LocationPickerFindActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        return instance;
      }

      /**
       * Gets all three social controllers; on a cold graph the Facebook, Twitter and Google
       * getters create them here in that order.
       */
      private OnboardingActivity injectOnboardingActivity2(OnboardingActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        OnboardingActivity_MembersInjector.injectFacebookController(instance, getFacebookController());
        OnboardingActivity_MembersInjector.injectTwitterController(instance, getTwitterController());
        OnboardingActivity_MembersInjector.injectGoogleController(instance, getGoogleController());
        return instance;
      }

      /**
       * Sets only the user repository and an UpdateController; neither base-activity injector runs
       * for this class. The UpdateController is created anew for each SplashActivity.
       */
      private SplashActivity injectSplashActivity2(SplashActivity instance) {
        SplashActivity_MembersInjector.injectUserRepository(instance, getUserRepository());
        SplashActivity_MembersInjector.injectUpdateController(instance, updateController());
        return instance;
      }

      /**
       * User comes from user(), so the activity receives whatever the factory returns at injection
       * time; the analytics interface is the shared cached one.
       */
      private BandActivity injectBandActivity2(BandActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        BandActivity_MembersInjector.injectAnalytics(instance, getAnalyticsInterface());
        BandActivity_MembersInjector.injectUser(instance, user());
        return instance;
      }

      /**
       * Same three fields as BandActivity: location controller, cached analytics interface and a
       * User requested now.
       */
      private MusicianHomeActivity injectMusicianHomeActivity2(MusicianHomeActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        MusicianHomeActivity_MembersInjector.injectAnalytics(instance, getAnalyticsInterface());
        MusicianHomeActivity_MembersInjector.injectUser(instance, user());
        return instance;
      }

      /**
       * Receives both a Location and a User, each requested from the user repository at this
       * moment.
       */
      private AddBandActivity injectAddBandActivity2(AddBandActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        AddBandActivity_MembersInjector.injectLocation(instance, location());
        AddBandActivity_MembersInjector.injectUser(instance, user());
        return instance;
      }

      /**
       * Only the base location controller; this helper and the next one fill nothing else.
       */
      private BandFriendActivity injectBandFriendActivity2(BandFriendActivity instance) {
        BandFriendActivity_MembersInjector.injectLocationController(instance, getLocationController());
        return instance;
      }

      private BandFriendFragmentActivity injectBandFriendFragmentActivity2(
          BandFriendFragmentActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        return instance;
      }

      /**
       * Location controller plus a User requested at injection time.
       */
      private BandsActivity injectBandsActivity2(BandsActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        BandsActivity_MembersInjector.injectUser(instance, user());
        return instance;
      }

      private CreateBandActivity injectCreateBandActivity2(CreateBandActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        CreateBandActivity_MembersInjector.injectUser(instance, user());
        return instance;
      }

      /**
       * Sets only the user repository; no location controller is injected here.
       */
      private DeeplinkActivity injectDeeplinkActivity2(DeeplinkActivity instance) {
        DeeplinkActivity_MembersInjector.injectUserRepository(instance, getUserRepository());
        return instance;
      }

      /**
       * Gets the Facebook and Twitter controllers besides the base location controller, but not
       * Google's.
       */
      private DiscoverFriendsActivity injectDiscoverFriendsActivity2(
          DiscoverFriendsActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        DiscoverFriendsActivity_MembersInjector.injectFacebookController(instance, getFacebookController());
        DiscoverFriendsActivity_MembersInjector.injectTwitterController(instance, getTwitterController());
        return instance;
      }

      private EditBandActivity injectEditBandActivity2(EditBandActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        EditBandActivity_MembersInjector.injectUser(instance, user());
        return instance;
      }

      /**
       * Uses BandFriendActivity's injector, and receives a BandController created just for this
       * injection, never shared with other screens.
       */
      private EditBandInfoActivity injectEditBandInfoActivity2(EditBandInfoActivity instance) {
        BandFriendActivity_MembersInjector.injectLocationController(instance, getLocationController());
        EditBandInfoActivity_MembersInjector.injectBandController(instance, bandController());
        EditBandInfoActivity_MembersInjector.injectUser(instance, user());
        return instance;
      }

      /**
       * Location controller and a User; no repository.
       */
      private EditBandLinksActivity injectEditBandLinksActivity2(EditBandLinksActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        EditBandLinksActivity_MembersInjector.injectUser(instance, user());
        return instance;
      }

      private EditInstrumentsActivity injectEditInstrumentsActivity2(
          EditInstrumentsActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        EditInstrumentsActivity_MembersInjector.injectUser(instance, user());
        return instance;
      }

      /**
       * Gets the cached interest controller and user repository, the same objects the application
       * received.
       */
      private EditInterestsActivity injectEditInterestsActivity2(EditInterestsActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        EditInterestsActivity_MembersInjector.injectInterestController(instance, getInterestController());
        EditInterestsActivity_MembersInjector.injectUserRepository(instance, getUserRepository());
        return instance;
      }

      /**
       * Location controller and the cached user repository.
       */
      private EditLinksActivity injectEditLinksActivity2(EditLinksActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        EditLinksActivity_MembersInjector.injectUserRepository(instance, getUserRepository());
        return instance;
      }

      /**
       * User repository and music style controller, both cached at root level.
       */
      private EditMusicStylesActivity injectEditMusicStylesActivity2(
          EditMusicStylesActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        EditMusicStylesActivity_MembersInjector.injectUserRepository(instance, getUserRepository());
        EditMusicStylesActivity_MembersInjector.injectMusicStyleController(instance, getMusicStyleController());
        return instance;
      }

      private EditSkillsActivity injectEditSkillsActivity2(EditSkillsActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        EditSkillsActivity_MembersInjector.injectUser(instance, user());
        return instance;
      }

      /**
       * Location controller and the cached user repository only.
       */
      private FoundBandMatchesActivity injectFoundBandMatchesActivity2(
          FoundBandMatchesActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        FoundBandMatchesActivity_MembersInjector.injectUserRepository(instance, getUserRepository());
        return instance;
      }

      /**
       * Shares the cached instrument controller with the other instrument screens.
       */
      private InstrumentPickerActivity injectInstrumentPickerActivity2(
          InstrumentPickerActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        InstrumentPickerActivity_MembersInjector.injectInstrumentController(instance, getInstrumentController());
        return instance;
      }

      /**
       * Widest activity injection: besides the location controller it takes a User, the Twitter
       * controller, the inbox repository and the user repository. The inbox repository here is the
       * same object InboxViewModel receives.
       */
      private MainActivity injectMainActivity2(MainActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        MainActivity_MembersInjector.injectUser(instance, user());
        MainActivity_MembersInjector.injectTwitterController(instance, getTwitterController());
        MainActivity_MembersInjector.injectInboxRepository(instance, getInboxRepository());
        MainActivity_MembersInjector.injectUserRepository(instance, getUserRepository());
        return instance;
      }

      /**
       * The Location from location() goes into the activity's currentLocation field.
       */
      private MapProfileActivity injectMapProfileActivity2(MapProfileActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        MapProfileActivity_MembersInjector.injectCurrentLocation(instance, location());
        return instance;
      }

      private MusicStylePickerActivity injectMusicStylePickerActivity2(
          MusicStylePickerActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        MusicStylePickerActivity_MembersInjector.injectMusicStyleController(instance, getMusicStyleController());
        return instance;
      }

      /**
       * Post controller and a User; on a cold graph getPostController creates the user repository
       * chain first.
       */
      private PostDetailsActivity injectPostDetailsActivity2(PostDetailsActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        PostDetailsActivity_MembersInjector.injectMPostController(instance, getPostController());
        PostDetailsActivity_MembersInjector.injectUser(instance, user());
        return instance;
      }

      /**
       * Six fields. The post controller is requested before analytics, Facebook and Twitter, so if
       * it is new its creation already fills the analytics interface and Twitter controller, and
       * these later getters return cached objects.
       */
      private PostStatusActivity injectPostStatusActivity2(PostStatusActivity instance) {
        BandFriendActivity_MembersInjector.injectLocationController(instance, getLocationController());
        PostStatusActivity_MembersInjector.injectUserRepository(instance, getUserRepository());
        PostStatusActivity_MembersInjector.injectPostController(instance, getPostController());
        PostStatusActivity_MembersInjector.injectAnalytics(instance, getAnalyticsInterface());
        PostStatusActivity_MembersInjector.injectFacebookController(instance, getFacebookController());
        PostStatusActivity_MembersInjector.injectTwitterController(instance, getTwitterController());
        return instance;
      }

      /**
       * Uses BandFriendActivity's injector, then a User for this activity.
       */
      private SubmitFeedbackActivity injectSubmitFeedbackActivity2(
          SubmitFeedbackActivity instance) {
        BandFriendActivity_MembersInjector.injectLocationController(instance, getLocationController());
        SubmitFeedbackActivity_MembersInjector.injectUser(instance, user());
        return instance;
      }

      /**
       * Seven fields, the most of any activity here. It receives a new UserCredentials, separate
       * from the one the user repository was built with.
       */
      private UserInfoActivity injectUserInfoActivity2(UserInfoActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        UserInfoActivity_MembersInjector.injectUserCredentials(instance, createUserCredentials());
        UserInfoActivity_MembersInjector.injectGenderController(instance, getGenderController());
        UserInfoActivity_MembersInjector.injectFacebookController(instance, getFacebookController());
        UserInfoActivity_MembersInjector.injectTwitterController(instance, getTwitterController());
        UserInfoActivity_MembersInjector.injectGoogleController(instance, getGoogleController());
        UserInfoActivity_MembersInjector.injectUserRepository(instance, getUserRepository());
        return instance;
      }

      /**
       * Base location controller through BandFriendActivity's injector and the cached user
       * repository.
       */
      private UserInstrumentActivity injectUserInstrumentActivity2(
          UserInstrumentActivity instance) {
        BandFriendActivity_MembersInjector.injectLocationController(instance, getLocationController());
        UserInstrumentActivity_MembersInjector.injectUserRepository(instance, getUserRepository());
        return instance;
      }

      /**
       * Instrument controller only, besides the base location controller; the next helper receives
       * the same pair.
       */
      private UserInstrumentCategoriesSelectionActivity injectUserInstrumentCategoriesSelectionActivity2(
          UserInstrumentCategoriesSelectionActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        UserInstrumentCategoriesSelectionActivity_MembersInjector.injectInstrumentController(instance, getInstrumentController());
        return instance;
      }

      private UserInstrumentsSelectionActivity injectUserInstrumentsSelectionActivity2(
          UserInstrumentsSelectionActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        UserInstrumentsSelectionActivity_MembersInjector.injectInstrumentController(instance, getInstrumentController());
        return instance;
      }

      /**
       * Music style controller plus the base location controller.
       */
      private UserMusicStylesViewActivity injectUserMusicStylesViewActivity2(
          UserMusicStylesViewActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        UserMusicStylesViewActivity_MembersInjector.injectMusicStyleController(instance, getMusicStyleController());
        return instance;
      }

      /**
       * Post controller and location controller; UserPhotoThumbnailActivity below gets the same
       * pair but through BandFriendActivity's injector.
       */
      private UserPhotoActivity injectUserPhotoActivity2(UserPhotoActivity instance) {
        BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, getLocationController());
        UserPhotoActivity_MembersInjector.injectPostController(instance, getPostController());
        return instance;
      }

      private UserPhotoThumbnailActivity injectUserPhotoThumbnailActivity2(
          UserPhotoThumbnailActivity instance) {
        BandFriendActivity_MembersInjector.injectLocationController(instance, getLocationController());
        UserPhotoThumbnailActivity_MembersInjector.injectPostController(instance, getPostController());
        return instance;
      }

      /**
       * User repository and skill level controller, both shared with the application.
       */
      private UserSkillActivity injectUserSkillActivity2(UserSkillActivity instance) {
        BandFriendActivity_MembersInjector.injectLocationController(instance, getLocationController());
        UserSkillActivity_MembersInjector.injectUserRepository(instance, getUserRepository());
        UserSkillActivity_MembersInjector.injectSkillLevelController(instance, getSkillLevelController());
        return instance;
      }

      /**
       * Default factory for this activity, passed the activity, the application and an empty
       * ImmutableMap.
       */
      private ViewModelProvider.Factory createViewModelFactoryViewModelFactory() {
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), ImmutableMap.of());
      }

      /**
       * Unscoped: a new BandController on each call, built from the context alone.
       */
      private BandController bandController() {
        return new BandController(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
      }

      /**
       * Unscoped wrapper over four cached controllers: each call creates a new UpdateController,
       * but all of them share the same music style, instrument, skill level and interest
       * controllers.
       */
      private UpdateController updateController() {
        return new UpdateController(getMusicStyleController(), getInstrumentController(), getSkillLevelController(), getInterestController());
      }

      /**
       * Collects the View a ViewCImpl is built from.
       */
      private final class ViewCBuilder implements BandFriendApplication_HiltComponents.ViewC.Builder {
        private View view;

        @Override
        public ViewCBuilder view(View view) {
          // Rejects null immediately with NullPointerException.
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public BandFriendApplication_HiltComponents.ViewC build() {
          // Throws IllegalStateException if view() was never called.
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCImpl(view);
        }
      }

      private final class ViewCImpl extends BandFriendApplication_HiltComponents.ViewC {
        private ViewCImpl(View view) {
        }
      }

      /**
       * Collects the Fragment that each FragmentCImpl is tied to.
       */
      private final class FragmentCBuilder implements BandFriendApplication_HiltComponents.FragmentC.Builder {
        private Fragment fragment;

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          // Null is rejected here with NullPointerException instead of at build().
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public BandFriendApplication_HiltComponents.FragmentC build() {
          // Throws IllegalStateException if fragment() was never called.
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      /**
       * Per-fragment scope. Like the activity scope it caches nothing; its helpers read the root's
       * cached getters and user(), and it can reach the enclosing ActivityCImpl's view model keys
       * and factories.
       */
      private final class FragmentCImpl extends BandFriendApplication_HiltComponents.FragmentC {
        private final Fragment fragment;

        private FragmentCImpl(Fragment fragmentParam) {
          this.fragment = fragmentParam;
        }

        /**
         * Default factory tied to this fragment, built from the fragment, the application and an
         * empty ImmutableMap; a new one each call.
         */
        private ViewModelProvider.Factory createFragmentViewModelFactory() {
          return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), ImmutableMap.of());
        }

        /**
         * Wraps a newly made fragment factory in a one-element set.
         */
        private Set<ViewModelProvider.Factory> getFragmentViewModelFactories() {
          return ImmutableSet.<ViewModelProvider.Factory>of(createFragmentViewModelFactory());
        }

        /**
         * Same keys and a new ViewModelCBuilder as at activity level, but the activity's factories
         * are the defaults and this fragment's factory goes in as the extra set.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), ActivityCImpl.this.getViewModelKeys(), new ViewModelCBuilder(), ActivityCImpl.this.getViewModelFactories(), getFragmentViewModelFactories());
        }

        /**
         * Empty body: ArchivedConversationsFragment gets no fields from this class, as with
         * FindByNameFragment, ForgotPasswordFragment, LoginFragment and UserNotificationsFragment
         * below.
         */
        @Override
        public void injectArchivedConversationsFragment(
            ArchivedConversationsFragment archivedConversationsFragment) {
        }

        @Override
        public void injectFindByNameFragment(FindByNameFragment findByNameFragment) {
        }

        @Override
        public void injectContactsFragment(ContactsFragment contactsFragment) {
          injectContactsFragment2(contactsFragment);
        }

        @Override
        public void injectFollowingFragment(FollowingFragment followingFragment) {
          injectFollowingFragment2(followingFragment);
        }

        @Override
        public void injectPostDetailsFragment(PostDetailsFragment postDetailsFragment) {
          injectPostDetailsFragment2(postDetailsFragment);
        }

        @Override
        public void injectPostsFragment(PostsFragment postsFragment) {
          injectPostsFragment2(postsFragment);
        }

        @Override
        public void injectForgotPasswordFragment(ForgotPasswordFragment forgotPasswordFragment) {
        }

        @Override
        public void injectInboxFragment(InboxFragment inboxFragment) {
          injectInboxFragment2(inboxFragment);
        }

        @Override
        public void injectBandMemberRequestsFragment(
            BandMemberRequestsFragment bandMemberRequestsFragment) {
          injectBandMemberRequestsFragment2(bandMemberRequestsFragment);
        }

        @Override
        public void injectConversationsFragment(ConversationsFragment conversationsFragment) {
          injectConversationsFragment2(conversationsFragment);
        }

        @Override
        public void injectEditLocationFragment(EditLocationFragment editLocationFragment) {
          injectEditLocationFragment2(editLocationFragment);
        }

        @Override
        public void injectFindLocationFragment(FindLocationFragment findLocationFragment) {
          injectFindLocationFragment2(findLocationFragment);
        }

        @Override
        public void injectSelectedLocationFragment(SelectedLocationFragment selectedLocationFragment) {
          injectSelectedLocationFragment2(selectedLocationFragment);
        }

        @Override
        public void injectLandingPageFragment(LandingPageFragment landingPageFragment) {
          injectLandingPageFragment2(landingPageFragment);
        }

        @Override
        public void injectLoginFragment(LoginFragment loginFragment) {
        }

        @Override
        public void injectSignupFragment(SignupFragment signupFragment) {
          injectSignupFragment2(signupFragment);
        }

        @Override
        public void injectBandSearchFragment(BandSearchFragment bandSearchFragment) {
          injectBandSearchFragment2(bandSearchFragment);
        }

        /**
         * Forwards to injectDiscoverFragment1_2, the helper for this class.
         */
        @Override
        public void injectDiscoverFragment1(DiscoverFragment1 discoverFragment1) {
          injectDiscoverFragment1_2(discoverFragment1);
        }

        @Override
        public void injectHorizontalSearchFilterFragment(
            HorizontalSearchFilterFragment horizontalSearchFilterFragment) {
          injectHorizontalSearchFilterFragment2(horizontalSearchFilterFragment);
        }

        @Override
        public void injectSearchPreferencesFragment(
            SearchPreferencesFragment searchPreferencesFragment) {
          injectSearchPreferencesFragment2(searchPreferencesFragment);
        }

        @Override
        public void injectSearchResultsContainerFragment(
            SearchResultsContainerFragment searchResultsContainerFragment) {
          injectSearchResultsContainerFragment2(searchResultsContainerFragment);
        }

        @Override
        public void injectUserNotificationsFragment(
            UserNotificationsFragment userNotificationsFragment) {
        }

        /**
         * For the dialog fragment nested in EditLinksActivity; its helper injects only the user
         * repository.
         */
        @Override
        public void injectEditLinksActivity_ChangeDialogFragment(
            EditLinksActivity.ChangeDialogFragment changeDialogFragment) {
          injectChangeDialogFragment2(changeDialogFragment);
        }

        @Override
        public void injectAboutFragment(AboutFragment aboutFragment) {
          injectAboutFragment2(aboutFragment);
        }

        @Override
        public void injectBandMembersPageFragment(BandMembersPageFragment bandMembersPageFragment) {
          injectBandMembersPageFragment2(bandMembersPageFragment);
        }

        @Override
        public void injectConversationFragment(ConversationFragment conversationFragment) {
          injectConversationFragment2(conversationFragment);
        }

        @Override
        public void injectEditProfileFragment(EditProfileFragment editProfileFragment) {
          injectEditProfileFragment2(editProfileFragment);
        }

        @Override
        public void injectFindAddressbookFriendsFragment(
            FindAddressbookFriendsFragment findAddressbookFriendsFragment) {
          injectFindAddressbookFriendsFragment2(findAddressbookFriendsFragment);
        }

        @Override
        public void injectFindFacebookFriendsFragment(
            FindFacebookFriendsFragment findFacebookFriendsFragment) {
          injectFindFacebookFriendsFragment2(findFacebookFriendsFragment);
        }

        @Override
        public void injectFindTwitterFriendsFragment(
            FindTwitterFriendsFragment findTwitterFriendsFragment) {
          injectFindTwitterFriendsFragment2(findTwitterFriendsFragment);
        }

        @Override
        public void injectInstrumentPickerFragment(
            InstrumentPickerFragment instrumentPickerFragment) {
          injectInstrumentPickerFragment2(instrumentPickerFragment);
        }

        @Override
        public void injectMusicStylesPickerFragment(
            MusicStylesPickerFragment musicStylesPickerFragment) {
          injectMusicStylesPickerFragment2(musicStylesPickerFragment);
        }

        @Override
        public void injectMusicianPostsPageFragment(
            MusicianPostsPageFragment musicianPostsPageFragment) {
          injectMusicianPostsPageFragment2(musicianPostsPageFragment);
        }

        @Override
        public void injectPostLikesFragment(PostLikesFragment postLikesFragment) {
          injectPostLikesFragment2(postLikesFragment);
        }

        @Override
        public void injectProfileFragment(ProfileFragment profileFragment) {
          injectProfileFragment2(profileFragment);
        }

        @Override
        public void injectSettingsFragment(SettingsFragment settingsFragment) {
          injectSettingsFragment2(settingsFragment);
        }

        @Override
        public void injectChangeEMailDialogFragment(
            ChangeEMailDialogFragment changeEMailDialogFragment) {
          injectChangeEMailDialogFragment2(changeEMailDialogFragment);
        }

        @Override
        public void injectChangePasswordDialogFragment(
            ChangePasswordDialogFragment changePasswordDialogFragment) {
          injectChangePasswordDialogFragment2(changePasswordDialogFragment);
        }

        @Override
        public void injectUserInstrumentSelectionDialogFragment(
            UserInstrumentSelectionDialogFragment userInstrumentSelectionDialogFragment) {
          injectUserInstrumentSelectionDialogFragment2(userInstrumentSelectionDialogFragment);
        }

        /**
         * Each call gives a new builder for views that belong to this fragment.
         */
        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          return new ViewWithFragmentCBuilder();
        }

        /**
         * The cached user repository plus a User requested at injection time.
         */
        private ContactsFragment injectContactsFragment2(ContactsFragment instance) {
          ContactsFragment_MembersInjector.injectUserRepository(instance, getUserRepository());
          ContactsFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        /**
         * Only the user repository; the same object the contacts and profile fragments receive.
         */
        private FollowingFragment injectFollowingFragment2(FollowingFragment instance) {
          FollowingFragment_MembersInjector.injectUserRepository(instance, getUserRepository());
          return instance;
        }

        /**
         * Post controller and User; the post controller is the same object PostDetailsActivity
         * receives.
         */
        private PostDetailsFragment injectPostDetailsFragment2(PostDetailsFragment instance) {
          PostDetailsFragment_MembersInjector.injectPostController(instance, getPostController());
          PostDetailsFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        /**
         * Four fields: the cached post controller, analytics interface and Facebook controller,
         * and a User requested now.
         */
        private PostsFragment injectPostsFragment2(PostsFragment instance) {
          PostsFragment_MembersInjector.injectPostController(instance, getPostController());
          PostsFragment_MembersInjector.injectAnalytics(instance, getAnalyticsInterface());
          PostsFragment_MembersInjector.injectFacebookController(instance, getFacebookController());
          PostsFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        /**
         * The inbox, band member request and conversations fragments each receive only a User.
         */
        private InboxFragment injectInboxFragment2(InboxFragment instance) {
          InboxFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        private BandMemberRequestsFragment injectBandMemberRequestsFragment2(
            BandMemberRequestsFragment instance) {
          BandMemberRequestsFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        private ConversationsFragment injectConversationsFragment2(ConversationsFragment instance) {
          ConversationsFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        /**
         * The three location picker fragments each get only the cached location controller.
         */
        private EditLocationFragment injectEditLocationFragment2(EditLocationFragment instance) {
          EditLocationFragment_MembersInjector.injectLocationController(instance, getLocationController());
          return instance;
        }

        private FindLocationFragment injectFindLocationFragment2(FindLocationFragment instance) {
          FindLocationFragment_MembersInjector.injectLocationController(instance, getLocationController());
          return instance;
        }

        private SelectedLocationFragment injectSelectedLocationFragment2(
            SelectedLocationFragment instance) {
          SelectedLocationFragment_MembersInjector.injectLocationController(instance, getLocationController());
          return instance;
        }

        /**
         * All three social controllers; on a cold graph they are created in the order Facebook,
         * Twitter, Google.
         */
        private LandingPageFragment injectLandingPageFragment2(LandingPageFragment instance) {
          LandingPageFragment_MembersInjector.injectFacebookController(instance, getFacebookController());
          LandingPageFragment_MembersInjector.injectTwitterController(instance, getTwitterController());
          LandingPageFragment_MembersInjector.injectGoogleController(instance, getGoogleController());
          return instance;
        }

        /**
         * The three social controllers plus the location controller, the only onboarding fragment
         * here that gets it.
         */
        private SignupFragment injectSignupFragment2(SignupFragment instance) {
          SignupFragment_MembersInjector.injectFacebookController(instance, getFacebookController());
          SignupFragment_MembersInjector.injectTwitterController(instance, getTwitterController());
          SignupFragment_MembersInjector.injectGoogleController(instance, getGoogleController());
          SignupFragment_MembersInjector.injectLocationController(instance, getLocationController());
          return instance;
        }

        /**
         * Only a User; search state for this screen comes from BandSearchViewModel instead.
         */
        private BandSearchFragment injectBandSearchFragment2(BandSearchFragment instance) {
          BandSearchFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        /**
         * Gets only the cached analytics interface, like SearchResultsContainerFragment below.
         */
        private DiscoverFragment1 injectDiscoverFragment1_2(DiscoverFragment1 instance) {
          DiscoverFragment1_MembersInjector.injectAnalytics(instance, getAnalyticsInterface());
          return instance;
        }

        /**
         * User requested at injection time.
         */
        private HorizontalSearchFilterFragment injectHorizontalSearchFilterFragment2(
            HorizontalSearchFilterFragment instance) {
          HorizontalSearchFilterFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        /**
         * Location controller and a User.
         */
        private SearchPreferencesFragment injectSearchPreferencesFragment2(
            SearchPreferencesFragment instance) {
          SearchPreferencesFragment_MembersInjector.injectLocationController(instance, getLocationController());
          SearchPreferencesFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        private SearchResultsContainerFragment injectSearchResultsContainerFragment2(
            SearchResultsContainerFragment instance) {
          SearchResultsContainerFragment_MembersInjector.injectAnalytics(instance, getAnalyticsInterface());
          return instance;
        }

        /**
         * User repository only, shared with the rest of the app.
         */
        private EditLinksActivity.ChangeDialogFragment injectChangeDialogFragment2(
            EditLinksActivity.ChangeDialogFragment instance) {
          EditLinksActivity_ChangeDialogFragment_MembersInjector.injectUserRepository(instance, getUserRepository());
          return instance;
        }

        /**
         * User repository, analytics interface and a User.
         */
        private AboutFragment injectAboutFragment2(AboutFragment instance) {
          AboutFragment_MembersInjector.injectUserRepository(instance, getUserRepository());
          AboutFragment_MembersInjector.injectAnalytics(instance, getAnalyticsInterface());
          AboutFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        private BandMembersPageFragment injectBandMembersPageFragment2(
            BandMembersPageFragment instance) {
          BandMembersPageFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        /**
         * Analytics interface and a User.
         */
        private ConversationFragment injectConversationFragment2(ConversationFragment instance) {
          ConversationFragment_MembersInjector.injectAnalytics(instance, getAnalyticsInterface());
          ConversationFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        private EditProfileFragment injectEditProfileFragment2(EditProfileFragment instance) {
          EditProfileFragment_MembersInjector.injectUserRepository(instance, getUserRepository());
          return instance;
        }

        private FindAddressbookFriendsFragment injectFindAddressbookFriendsFragment2(
            FindAddressbookFriendsFragment instance) {
          FindAddressbookFriendsFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        private FindFacebookFriendsFragment injectFindFacebookFriendsFragment2(
            FindFacebookFriendsFragment instance) {
          FindFacebookFriendsFragment_MembersInjector.injectFacebookController(instance, getFacebookController());
          FindFacebookFriendsFragment_MembersInjector.injectUserRepository(instance, getUserRepository());
          return instance;
        }

        /**
         * Receives the Facebook controller as well as Twitter's, plus the user repository.
         */
        private FindTwitterFriendsFragment injectFindTwitterFriendsFragment2(
            FindTwitterFriendsFragment instance) {
          FindTwitterFriendsFragment_MembersInjector.injectFacebookController(instance, getFacebookController());
          FindTwitterFriendsFragment_MembersInjector.injectTwitterController(instance, getTwitterController());
          FindTwitterFriendsFragment_MembersInjector.injectUserRepository(instance, getUserRepository());
          return instance;
        }

        /**
         * Instrument controller and a User.
         */
        private InstrumentPickerFragment injectInstrumentPickerFragment2(
            InstrumentPickerFragment instance) {
          InstrumentPickerFragment_MembersInjector.injectInstrumentController(instance, getInstrumentController());
          InstrumentPickerFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        private MusicStylesPickerFragment injectMusicStylesPickerFragment2(
            MusicStylesPickerFragment instance) {
          MusicStylesPickerFragment_MembersInjector.injectMusicStyleController(instance, getMusicStyleController());
          return instance;
        }

        /**
         * Post controller and a User, like PostDetailsFragment.
         */
        private MusicianPostsPageFragment injectMusicianPostsPageFragment2(
            MusicianPostsPageFragment instance) {
          MusicianPostsPageFragment_MembersInjector.injectPostController(instance, getPostController());
          MusicianPostsPageFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        private PostLikesFragment injectPostLikesFragment2(PostLikesFragment instance) {
          PostLikesFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        private ProfileFragment injectProfileFragment2(ProfileFragment instance) {
          ProfileFragment_MembersInjector.injectUserRepository(instance, getUserRepository());
          return instance;
        }

        /**
         * Facebook and Twitter controllers and the user repository, all cached at root level.
         */
        private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
          SettingsFragment_MembersInjector.injectFacebookController(instance, getFacebookController());
          SettingsFragment_MembersInjector.injectTwitterController(instance, getTwitterController());
          SettingsFragment_MembersInjector.injectUserRepository(instance, getUserRepository());
          return instance;
        }

        /**
         * The email and password dialogs each get only the user repository.
         */
        private ChangeEMailDialogFragment injectChangeEMailDialogFragment2(
            ChangeEMailDialogFragment instance) {
          ChangeEMailDialogFragment_MembersInjector.injectUserRepository(instance, getUserRepository());
          return instance;
        }

        private ChangePasswordDialogFragment injectChangePasswordDialogFragment2(
            ChangePasswordDialogFragment instance) {
          ChangePasswordDialogFragment_MembersInjector.injectUserRepository(instance, getUserRepository());
          return instance;
        }

        /**
         * Only a User, requested when the dialog is injected.
         */
        private UserInstrumentSelectionDialogFragment injectUserInstrumentSelectionDialogFragment2(
            UserInstrumentSelectionDialogFragment instance) {
          UserInstrumentSelectionDialogFragment_MembersInjector.injectUser(instance, user());
          return instance;
        }

        /**
         * Collects the View for a ViewWithFragmentCImpl; same null rules as the other builders.
         */
        private final class ViewWithFragmentCBuilder implements BandFriendApplication_HiltComponents.ViewWithFragmentC.Builder {
          private View view;

          @Override
          public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public BandFriendApplication_HiltComponents.ViewWithFragmentC build() {
            // Throws IllegalStateException if view() was never called.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(view);
          }
        }

        private final class ViewWithFragmentCImpl extends BandFriendApplication_HiltComponents.ViewWithFragmentC {
          private ViewWithFragmentCImpl(View viewParam) {
          }
        }
      }
    }

    /**
     * Collects the SavedStateHandle that each ViewModelCImpl needs; a new builder goes into each
     * InternalFactoryFactory made above.
     */
    private final class ViewModelCBuilder implements BandFriendApplication_HiltComponents.ViewModelC.Builder {
      private SavedStateHandle savedStateHandle;

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        // Null handles are rejected at once with NullPointerException.
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }

      @Override
      public BandFriendApplication_HiltComponents.ViewModelC build() {
        // Throws IllegalStateException if no handle was set, so view models never receive a null
        // handle from here.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelCImpl(savedStateHandle);
      }
    }

    /**
     * One instance per SavedStateHandle. It maps view model class names to providers, and any view
     * model it builds that takes a handle receives this same handle.
     */
    private final class ViewModelCImpl extends BandFriendApplication_HiltComponents.ViewModelC {
      /**
       * Passed to the five view models whose constructors take a handle: search, inbox, location
       * picker, main, musician home and onboarding cases read it through ViewModelCImpl.this.
       */
      private final SavedStateHandle savedStateHandle;

      /**
       * Provider fields start null and are filled on first lookup; each holds a SwitchingProvider,
       * which creates a new view model on every get().
       */
      private volatile Provider<ArchivedConversationsViewModel> archivedConversationsViewModelProvider;

      private volatile Provider<BandMemberRequestsViewModel> bandMemberRequestsViewModelProvider;

      private volatile Provider<BandSearchViewModel> bandSearchViewModelProvider;

      private volatile Provider<ConversationsViewModel> conversationsViewModelProvider;

      private volatile Provider<FindByNameViewModel> findByNameViewModelProvider;

      private volatile Provider<InboxViewModel> inboxViewModelProvider;

      private volatile Provider<LocationPickerViewModel> locationPickerViewModelProvider;

      private volatile Provider<MainViewModel> mainViewModelProvider;

      private volatile Provider<MusicianHomeViewModel> musicianHomeViewModelProvider;

      private volatile Provider<MusicianSearchViewModel> musicianSearchViewModelProvider;

      private volatile Provider<OnboardingViewModel> onboardingViewModelProvider;

      private volatile Provider<PostsViewModel> postsViewModelProvider;

      private volatile Provider<ProfileLikesGivenViewModel> profileLikesGivenViewModelProvider;

      private volatile Provider<ProfileLikesReceivedViewModel> profileLikesReceivedViewModelProvider;

      private volatile Provider<UserNotificationsViewModel> userNotificationsViewModelProvider;

      private ViewModelCImpl(SavedStateHandle savedStateHandleParam) {
        this.savedStateHandle = savedStateHandleParam;
      }

      /**
       * Rebuilds the map on every call; providers are reused after their first lookup, and no view
       * model is built until a provider's get() runs. Keys are full class names, so moving or
       * renaming a view model class changes its key. Raw Provider casts let Provider<SubType> go
       * in as Provider<ViewModel>. Example: key com.melvirex.bandfriend.feed.PostsViewModel leads
       * to SwitchingProvider id 11, whose get() returns new PostsViewModel(user(), location()).
       */
      @Override
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(15).put("com.melvirex.bandfriend.inbox.archived.ArchivedConversationsViewModel", (Provider) getArchivedConversationsViewModelProvider()).put("com.melvirex.bandfriend.inbox.bandmembers.BandMemberRequestsViewModel", (Provider) getBandMemberRequestsViewModelProvider()).put("com.melvirex.bandfriend.search.BandSearchViewModel", (Provider) getBandSearchViewModelProvider()).put("com.melvirex.bandfriend.inbox.conversations.ConversationsViewModel", (Provider) getConversationsViewModelProvider()).put("com.melvirex.bandfriend.contacts.find.FindByNameViewModel", (Provider) getFindByNameViewModelProvider()).put("com.melvirex.bandfriend.inbox.InboxViewModel", (Provider) getInboxViewModelProvider()).put("com.melvirex.bandfriend.locationPicker.LocationPickerViewModel", (Provider) getLocationPickerViewModelProvider()).put("com.melvirex.bandfriend.ui.activities.MainViewModel", (Provider) getMainViewModelProvider()).put("com.melvirex.bandfriend.profile.musician.MusicianHomeViewModel", (Provider) getMusicianHomeViewModelProvider()).put("com.melvirex.bandfriend.search.MusicianSearchViewModel", (Provider) getMusicianSearchViewModelProvider()).put("com.melvirex.bandfriend.onboarding.OnboardingViewModel", (Provider) getOnboardingViewModelProvider()).put("com.melvirex.bandfriend.feed.PostsViewModel", (Provider) getPostsViewModelProvider()).put("com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesGivenViewModel", (Provider) getProfileLikesGivenViewModelProvider()).put("com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesReceivedViewModel", (Provider) getProfileLikesReceivedViewModelProvider()).put("com.melvirex.bandfriend.notifications.UserNotificationsViewModel", (Provider) getUserNotificationsViewModelProvider()).build();
      }

      /**
       * Checks for null without a lock; a SwitchingProvider holds only its id, so any instance
       * with id 0 builds the same kind of view model.
       */
      private Provider<ArchivedConversationsViewModel> getArchivedConversationsViewModelProvider(
          ) {
        Provider<ArchivedConversationsViewModel> provider = archivedConversationsViewModelProvider;
        if (provider == null) {
          // Id 0 must match the case for ArchivedConversationsViewModel in
          // SwitchingProvider.get(), or get() would return the wrong type.
          provider = new SwitchingProvider<>(0);
          archivedConversationsViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 1 selects BandMemberRequestsViewModel; each getter below pairs its field with exactly
       * one id.
       */
      private Provider<BandMemberRequestsViewModel> getBandMemberRequestsViewModelProvider(
          ) {
        Provider<BandMemberRequestsViewModel> provider = bandMemberRequestsViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(1);
          bandMemberRequestsViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 2, for BandSearchViewModel, one of the view models that takes the handle.
       */
      private Provider<BandSearchViewModel> getBandSearchViewModelProvider() {
        Provider<BandSearchViewModel> provider = bandSearchViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(2);
          bandSearchViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 3, ConversationsViewModel.
       */
      private Provider<ConversationsViewModel> getConversationsViewModelProvider() {
        Provider<ConversationsViewModel> provider = conversationsViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(3);
          conversationsViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 4, FindByNameViewModel.
       */
      private Provider<FindByNameViewModel> getFindByNameViewModelProvider() {
        Provider<FindByNameViewModel> provider = findByNameViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(4);
          findByNameViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 5, InboxViewModel.
       */
      private Provider<InboxViewModel> getInboxViewModelProvider() {
        Provider<InboxViewModel> provider = inboxViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(5);
          inboxViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 6, LocationPickerViewModel.
       */
      private Provider<LocationPickerViewModel> getLocationPickerViewModelProvider() {
        Provider<LocationPickerViewModel> provider = locationPickerViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(6);
          locationPickerViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 7, MainViewModel.
       */
      private Provider<MainViewModel> getMainViewModelProvider() {
        Provider<MainViewModel> provider = mainViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(7);
          mainViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 8, MusicianHomeViewModel.
       */
      private Provider<MusicianHomeViewModel> getMusicianHomeViewModelProvider() {
        Provider<MusicianHomeViewModel> provider = musicianHomeViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(8);
          musicianHomeViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 9, MusicianSearchViewModel.
       */
      private Provider<MusicianSearchViewModel> getMusicianSearchViewModelProvider() {
        Provider<MusicianSearchViewModel> provider = musicianSearchViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(9);
          musicianSearchViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 10, OnboardingViewModel.
       */
      private Provider<OnboardingViewModel> getOnboardingViewModelProvider() {
        Provider<OnboardingViewModel> provider = onboardingViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(10);
          onboardingViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 11, PostsViewModel.
       */
      private Provider<PostsViewModel> getPostsViewModelProvider() {
        Provider<PostsViewModel> provider = postsViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(11);
          postsViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 12, ProfileLikesGivenViewModel.
       */
      private Provider<ProfileLikesGivenViewModel> getProfileLikesGivenViewModelProvider() {
        Provider<ProfileLikesGivenViewModel> provider = profileLikesGivenViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(12);
          profileLikesGivenViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 13, ProfileLikesReceivedViewModel.
       */
      private Provider<ProfileLikesReceivedViewModel> getProfileLikesReceivedViewModelProvider(
          ) {
        Provider<ProfileLikesReceivedViewModel> provider = profileLikesReceivedViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(13);
          profileLikesReceivedViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 14, UserNotificationsViewModel, the highest id in use.
       */
      private Provider<UserNotificationsViewModel> getUserNotificationsViewModelProvider() {
        Provider<UserNotificationsViewModel> provider = userNotificationsViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(14);
          userNotificationsViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * One class serves all fifteen view models: the id chosen by the getter above picks which
       * constructor get() calls.
       */
      private final class SwitchingProvider<T> implements Provider<T> {
        /**
         * Set once at construction; the getters in this class assign only 0 to 14.
         */
        private final int id;

        SwitchingProvider(int id) {
          this.id = id;
        }

        /**
         * Returns a new object on every call; nothing in this class keeps the view models it
         * builds. The unchecked cast matches because each id is only stored in the Provider field
         * of the type its case creates.
         */
        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          switch (id) {
            case 0: // com.melvirex.bandfriend.inbox.archived.ArchivedConversationsViewModel
            // View models with only a User (ids 0, 1, 3, 12, 13, 14) read user() at the moment
            // they are created.
            return (T) new ArchivedConversationsViewModel(user());

            case 1: // com.melvirex.bandfriend.inbox.bandmembers.BandMemberRequestsViewModel
            return (T) new BandMemberRequestsViewModel(user());

            case 2: // com.melvirex.bandfriend.search.BandSearchViewModel
            // Both search view models (ids 2 and 9) take a User, a Location and this component's
            // handle.
            return (T) new BandSearchViewModel(user(), location(), ViewModelCImpl.this.savedStateHandle);

            case 3: // com.melvirex.bandfriend.inbox.conversations.ConversationsViewModel
            return (T) new ConversationsViewModel(user());

            case 4: // com.melvirex.bandfriend.contacts.find.FindByNameViewModel
            // Takes a User and a Location but no handle.
            return (T) new FindByNameViewModel(user(), location());

            case 5: // com.melvirex.bandfriend.inbox.InboxViewModel
            // The only view model given the cached inbox repository, the same object MainActivity
            // receives.
            return (T) new InboxViewModel(getInboxRepository(), ViewModelCImpl.this.savedStateHandle);

            case 6: // com.melvirex.bandfriend.locationPicker.LocationPickerViewModel
            // Needs nothing but the handle.
            return (T) new LocationPickerViewModel(ViewModelCImpl.this.savedStateHandle);

            case 7: // com.melvirex.bandfriend.ui.activities.MainViewModel
            // Gets the cached user repository, the same one OnboardingViewModel and many screens
            // use, plus the handle.
            return (T) new MainViewModel(getUserRepository(), ViewModelCImpl.this.savedStateHandle);

            case 8: // com.melvirex.bandfriend.profile.musician.MusicianHomeViewModel
            // Largest constructor: application context, cached analytics interface, a User, the
            // cached user repository and the handle.
            return (T) new MusicianHomeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getAnalyticsInterface(), user(), getUserRepository(), ViewModelCImpl.this.savedStateHandle);

            case 9: // com.melvirex.bandfriend.search.MusicianSearchViewModel
            return (T) new MusicianSearchViewModel(user(), location(), ViewModelCImpl.this.savedStateHandle);

            case 10: // com.melvirex.bandfriend.onboarding.OnboardingViewModel
            return (T) new OnboardingViewModel(getUserRepository(), ViewModelCImpl.this.savedStateHandle);

            case 11: // com.melvirex.bandfriend.feed.PostsViewModel
            // PostsViewModel takes a User and a Location and no handle.
            return (T) new PostsViewModel(user(), location());

            case 12: // com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesGivenViewModel
            return (T) new ProfileLikesGivenViewModel(user());

            case 13: // com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesReceivedViewModel
            return (T) new ProfileLikesReceivedViewModel(user());

            case 14: // com.melvirex.bandfriend.notifications.UserNotificationsViewModel
            return (T) new UserNotificationsViewModel(user());

            // Reached only for an id outside 0 to 14; the AssertionError carries that id.
            default: throw new AssertionError(id);
          }
        }
      }
    }
  }

  /**
   * Collects the Service for a service component; same null rules as the other builders.
   */
  private final class ServiceCBuilder implements BandFriendApplication_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      // Null is rejected at once with NullPointerException.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public BandFriendApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  private final class ServiceCImpl extends BandFriendApplication_HiltComponents.ServiceC {
    private ServiceCImpl(Service serviceParam) {
    }
  }
}
