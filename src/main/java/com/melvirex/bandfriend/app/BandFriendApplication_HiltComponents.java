/*
 * Lays out the app's Hilt component tree as nested Dagger components, plus modules with no
 * bindings that link parents to children. SingletonC, the @Singleton root, installs
 * AnalyticsModule, ApplicationModule and ApplicationContextModule and implements
 * BandFriendApplication_GeneratedInjector, so the application object is injected from the root.
 * Every other component is a subcomponent, reached through a builder entry point its parent
 * implements or through a module whose subcomponents attribute names it: ServiceC and
 * ActivityRetainedC from SingletonC, ActivityC from ActivityRetainedC, FragmentC and ViewC from
 * ActivityC, and ViewWithFragmentC from FragmentC. Each activity or fragment injector interface
 * sits on the component with the matching lifetime. View models are wired in two halves: keys on
 * ActivityRetainedC and providers on ViewModelC.
 */
package com.melvirex.bandfriend.app;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.melvirex.bandfriend.contacts.ContactsFragment_GeneratedInjector;
import com.melvirex.bandfriend.contacts.find.FindByNameFragment_GeneratedInjector;
import com.melvirex.bandfriend.contacts.find.FindByNameViewModel_HiltModules;
import com.melvirex.bandfriend.contacts.following.FollowingFragment_GeneratedInjector;
import com.melvirex.bandfriend.feed.PostDetailsFragment_GeneratedInjector;
import com.melvirex.bandfriend.feed.PostsFragment_GeneratedInjector;
import com.melvirex.bandfriend.feed.PostsViewModel_HiltModules;
import com.melvirex.bandfriend.inbox.InboxFragment_GeneratedInjector;
import com.melvirex.bandfriend.inbox.InboxViewModel_HiltModules;
import com.melvirex.bandfriend.inbox.archived.ArchivedConversationsFragment_GeneratedInjector;
import com.melvirex.bandfriend.inbox.archived.ArchivedConversationsViewModel_HiltModules;
import com.melvirex.bandfriend.inbox.bandmembers.BandMemberRequestsFragment_GeneratedInjector;
import com.melvirex.bandfriend.inbox.bandmembers.BandMemberRequestsViewModel_HiltModules;
import com.melvirex.bandfriend.inbox.conversations.ConversationsFragment_GeneratedInjector;
import com.melvirex.bandfriend.inbox.conversations.ConversationsViewModel_HiltModules;
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesGivenActivity_GeneratedInjector;
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesGivenViewModel_HiltModules;
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesReceivedViewModel_HiltModules;
import com.melvirex.bandfriend.injection.AnalyticsModule;
import com.melvirex.bandfriend.injection.ApplicationModule;
import com.melvirex.bandfriend.injection.ControllerEntryPoint;
import com.melvirex.bandfriend.locationPicker.EditLocationFragment_GeneratedInjector;
import com.melvirex.bandfriend.locationPicker.FindLocationFragment_GeneratedInjector;
import com.melvirex.bandfriend.locationPicker.LocationPickerActivity_GeneratedInjector;
import com.melvirex.bandfriend.locationPicker.LocationPickerFindActivity_GeneratedInjector;
import com.melvirex.bandfriend.locationPicker.LocationPickerViewModel_HiltModules;
import com.melvirex.bandfriend.locationPicker.SelectedLocationFragment_GeneratedInjector;
import com.melvirex.bandfriend.notifications.UserNotificationsFragment_GeneratedInjector;
import com.melvirex.bandfriend.notifications.UserNotificationsViewModel_HiltModules;
import com.melvirex.bandfriend.onboarding.ForgotPasswordFragment_GeneratedInjector;
import com.melvirex.bandfriend.onboarding.LandingPageFragment_GeneratedInjector;
import com.melvirex.bandfriend.onboarding.LoginFragment_GeneratedInjector;
import com.melvirex.bandfriend.onboarding.OnboardingActivity_GeneratedInjector;
import com.melvirex.bandfriend.onboarding.OnboardingViewModel_HiltModules;
import com.melvirex.bandfriend.onboarding.SignupFragment_GeneratedInjector;
import com.melvirex.bandfriend.onboarding.SplashActivity_GeneratedInjector;
import com.melvirex.bandfriend.profile.band.BandActivity_GeneratedInjector;
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity_GeneratedInjector;
import com.melvirex.bandfriend.profile.musician.MusicianHomeViewModel_HiltModules;
import com.melvirex.bandfriend.search.BandSearchFragment_GeneratedInjector;
import com.melvirex.bandfriend.search.BandSearchViewModel_HiltModules;
import com.melvirex.bandfriend.search.DiscoverFragment1_GeneratedInjector;
import com.melvirex.bandfriend.search.HorizontalSearchFilterFragment_GeneratedInjector;
import com.melvirex.bandfriend.search.MusicianSearchViewModel_HiltModules;
import com.melvirex.bandfriend.search.SearchPreferencesFragment_GeneratedInjector;
import com.melvirex.bandfriend.search.SearchResultsContainerFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.AddBandActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.BandFriendActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.BandFriendFragmentActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.BandsActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.CreateBandActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.DeeplinkActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.DiscoverFriendsActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.EditBandActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.EditBandInfoActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.EditBandLinksActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.EditInstrumentsActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.EditInterestsActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.EditLinksActivity_ChangeDialogFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.EditLinksActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.EditMusicStylesActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.EditSkillsActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.FoundBandMatchesActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.InstrumentPickerActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.MainActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.MainViewModel_HiltModules;
import com.melvirex.bandfriend.ui.activities.MapProfileActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.MusicStylePickerActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.PostDetailsActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.PostStatusActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.SubmitFeedbackActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.UserInfoActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.UserInstrumentActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.UserInstrumentCategoriesSelectionActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.UserInstrumentsSelectionActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.UserMusicStylesViewActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.UserPhotoActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.UserPhotoThumbnailActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.activities.UserSkillActivity_GeneratedInjector;
import com.melvirex.bandfriend.ui.fragments.AboutFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.fragments.BandMembersPageFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.fragments.ConversationFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.fragments.EditProfileFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.fragments.FindAddressbookFriendsFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.fragments.FindFacebookFriendsFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.fragments.FindTwitterFriendsFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.fragments.InstrumentPickerFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.fragments.MusicStylesPickerFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.fragments.MusicianPostsPageFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.fragments.PostLikesFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.fragments.ProfileFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.fragments.SettingsFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.util.ChangeEMailDialogFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.util.ChangePasswordDialogFragment_GeneratedInjector;
import com.melvirex.bandfriend.ui.util.UserInstrumentSelectionDialogFragment_GeneratedInjector;

import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested components. They refer to one another by qualified
 * names such as BandFriendApplication_HiltComponents.FragmentC, so renaming or moving a nested
 * type means updating those module references too.
 */
public final class BandFriendApplication_HiltComponents {
  /**
   * Component for injected Android services. It installs no modules, so a service sees
   * SingletonC's bindings plus the Service instance passed to its builder. SingletonC reaches it
   * by implementing ServiceComponentManager.ServiceComponentBuilderEntryPoint, whose builder
   * accessor Hilt's ServiceComponentManager calls when a service asks for injection.
   */
  @Subcomponent
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * The inherited ServiceComponentBuilder already declares the service-binding and build
     * methods; this nested interface ties that builder shape to ServiceC so Dagger can implement
     * it.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A Dagger component used by Hilt to implement the bindings for {@code @Singleton}
   * classes.
   */
  @Component(
    modules = {
        AnalyticsModule.class,
        ApplicationContextModule.class,
        ApplicationModule.class,
        BandFriendApplication_HiltComponents.ViewCBuilderModule.class,
        BandFriendApplication_HiltComponents.ViewModelCBuilderModule.class
    }
  )
  @Singleton
  public static abstract class SingletonC implements BandFriendApplication_GeneratedInjector,
      ControllerEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * One instance is built per injected fragment, as a child of ActivityC, so fragment injections
   * can also use activity-level and singleton bindings. Each fragment with injected fields needs
   * its _GeneratedInjector listed here: injection casts this component to that interface, and a
   * missing entry makes the cast fail at runtime. EditLinksActivity_ChangeDialogFragment is
   * injected as a fragment, so it belongs here despite its name.
   * DefaultViewModelFactories.FragmentEntryPoint hands fragments their view model factory.
   * ViewWithFragmentCBuilderModule and ViewWithFragmentComponentBuilderEntryPoint let views
   * created under a fragment get their own child component.
   */
  @Subcomponent(
    modules = {
        BandFriendApplication_HiltComponents.ViewWithFragmentCBuilderModule.class,
        ViewModelFactoryModules.FragmentModule.class
    }
  )
  public static abstract class FragmentC implements ContactsFragment_GeneratedInjector,
      FindByNameFragment_GeneratedInjector,
      FollowingFragment_GeneratedInjector,
      PostDetailsFragment_GeneratedInjector,
      PostsFragment_GeneratedInjector,
      InboxFragment_GeneratedInjector,
      ArchivedConversationsFragment_GeneratedInjector,
      BandMemberRequestsFragment_GeneratedInjector,
      ConversationsFragment_GeneratedInjector,
      EditLocationFragment_GeneratedInjector,
      FindLocationFragment_GeneratedInjector,
      SelectedLocationFragment_GeneratedInjector,
      UserNotificationsFragment_GeneratedInjector,
      ForgotPasswordFragment_GeneratedInjector,
      LandingPageFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      SignupFragment_GeneratedInjector,
      BandSearchFragment_GeneratedInjector,
      DiscoverFragment1_GeneratedInjector,
      HorizontalSearchFilterFragment_GeneratedInjector,
      SearchPreferencesFragment_GeneratedInjector,
      SearchResultsContainerFragment_GeneratedInjector,
      EditLinksActivity_ChangeDialogFragment_GeneratedInjector,
      AboutFragment_GeneratedInjector,
      BandMembersPageFragment_GeneratedInjector,
      ConversationFragment_GeneratedInjector,
      EditProfileFragment_GeneratedInjector,
      FindAddressbookFriendsFragment_GeneratedInjector,
      FindFacebookFriendsFragment_GeneratedInjector,
      FindTwitterFriendsFragment_GeneratedInjector,
      InstrumentPickerFragment_GeneratedInjector,
      MusicStylesPickerFragment_GeneratedInjector,
      MusicianPostsPageFragment_GeneratedInjector,
      PostLikesFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      ChangeEMailDialogFragment_GeneratedInjector,
      ChangePasswordDialogFragment_GeneratedInjector,
      UserInstrumentSelectionDialogFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // FragmentComponentBuilder binds the Fragment being injected, so any binding in FragmentC can
    // depend on that Fragment directly.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Carries no bindings. Its subcomponents attribute makes FragmentC a child of whatever component
   * installs this module, ActivityC below, and puts FragmentC.Builder into that component's graph.
   * ActivityC also exposes the same builder through
   * FragmentComponentManager.FragmentComponentBuilderEntryPoint, the accessor Hilt's
   * FragmentComponentManager calls.
   */
  @dagger.Module(
    subcomponents = BandFriendApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
  }

  /**
   * Component for views injected inside an activity. It installs no modules and sees ActivityC's
   * bindings plus the View passed to its builder. ActivityC attaches it by installing
   * ViewCBuilderModule and by implementing ViewComponentBuilderEntryPoint, the accessor Hilt's
   * ViewComponentManager uses.
   */
  @Subcomponent
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewComponentBuilder supplies the View-binding and build methods this builder inherits.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Link module for ViewC with no bindings. Installing it in ActivityC makes ActivityC a parent of
   * ViewC and lets ViewC.Builder be injected there.
   */
  @dagger.Module(
    subcomponents = BandFriendApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
  }

  /**
   * Component for views that need fragment-level bindings. As a child of FragmentC it sees
   * fragment, activity and singleton bindings. ViewC, by contrast, sits directly under ActivityC
   * and cannot reach anything bound only in FragmentC.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Inherits the View-binding builder methods from ViewWithFragmentComponentBuilder; nothing
     * else is declared.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed only in FragmentC, which makes FragmentC the parent of ViewWithFragmentC and exposes
   * ViewWithFragmentC.Builder to it.
   */
  @dagger.Module(
    subcomponents = BandFriendApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
  }

  /**
   * A fresh instance is built each time Hilt's view model factory creates a view model, with that
   * view model's SavedStateHandle bound through the builder. Each BindsModule here adds one view
   * model's provider to the map exposed through HiltViewModelFactory.ViewModelFactoriesEntryPoint,
   * and HiltWrapper_HiltViewModelFactory_ViewModelModule declares that multibound map. The view
   * models here must match the KeyModules on ActivityRetainedC one for one. The fifteen pairs
   * currently line up, and adding a view model means adding its BindsModule here and its KeyModule
   * there.
   */
  @Subcomponent(
    modules = {
        ArchivedConversationsViewModel_HiltModules.BindsModule.class,
        BandMemberRequestsViewModel_HiltModules.BindsModule.class,
        BandSearchViewModel_HiltModules.BindsModule.class,
        ConversationsViewModel_HiltModules.BindsModule.class,
        FindByNameViewModel_HiltModules.BindsModule.class,
        HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
        InboxViewModel_HiltModules.BindsModule.class,
        LocationPickerViewModel_HiltModules.BindsModule.class,
        MainViewModel_HiltModules.BindsModule.class,
        MusicianHomeViewModel_HiltModules.BindsModule.class,
        MusicianSearchViewModel_HiltModules.BindsModule.class,
        OnboardingViewModel_HiltModules.BindsModule.class,
        PostsViewModel_HiltModules.BindsModule.class,
        ProfileLikesGivenViewModel_HiltModules.BindsModule.class,
        ProfileLikesReceivedViewModel_HiltModules.BindsModule.class,
        UserNotificationsViewModel_HiltModules.BindsModule.class
    }
  )
  public static abstract class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // ViewModelComponentBuilder provides the SavedStateHandle-binding and build methods.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Link module that puts ViewModelC.Builder into the graph of the component installing it. From
   * ActivityRetainedC that builder is inherited by ActivityC and FragmentC, whose view model
   * factories use it, so the view model component hangs off the retained level rather than off
   * each activity.
   */
  @dagger.Module(
    subcomponents = BandFriendApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
  }

  /**
   * One instance per injected activity, as a child of ActivityRetainedC, so activity injections
   * see retained, activity and singleton bindings. Every activity with injected fields needs its
   * _GeneratedInjector listed here, for the same cast-based injection as in FragmentC.
   * HiltWrapper_ActivityModule supplies bindings derived from the Activity instance.
   * HiltWrapper_DefaultViewModelFactories_ActivityModule and
   * DefaultViewModelFactories.ActivityEntryPoint provide the factory activities use for view
   * models, and ViewModelFactoryModules.ActivityModule adds the androidx.hilt.lifecycle
   * counterpart. FragmentCBuilderModule and ViewCBuilderModule, backed by the two builder entry
   * points, make ActivityC the parent of FragmentC and ViewC.
   */
  @Subcomponent(
    modules = {
        BandFriendApplication_HiltComponents.FragmentCBuilderModule.class,
        BandFriendApplication_HiltComponents.ViewCBuilderModule.class,
        HiltWrapper_ActivityModule.class,
        HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
        ViewModelFactoryModules.ActivityModule.class
    }
  )
  public static abstract class ActivityC implements ProfileLikesGivenActivity_GeneratedInjector,
      LocationPickerActivity_GeneratedInjector,
      LocationPickerFindActivity_GeneratedInjector,
      OnboardingActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      BandActivity_GeneratedInjector,
      MusicianHomeActivity_GeneratedInjector,
      AddBandActivity_GeneratedInjector,
      BandFriendActivity_GeneratedInjector,
      BandFriendFragmentActivity_GeneratedInjector,
      BandsActivity_GeneratedInjector,
      CreateBandActivity_GeneratedInjector,
      DeeplinkActivity_GeneratedInjector,
      DiscoverFriendsActivity_GeneratedInjector,
      EditBandActivity_GeneratedInjector,
      EditBandInfoActivity_GeneratedInjector,
      EditBandLinksActivity_GeneratedInjector,
      EditInstrumentsActivity_GeneratedInjector,
      EditInterestsActivity_GeneratedInjector,
      EditLinksActivity_GeneratedInjector,
      EditMusicStylesActivity_GeneratedInjector,
      EditSkillsActivity_GeneratedInjector,
      FoundBandMatchesActivity_GeneratedInjector,
      InstrumentPickerActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      MapProfileActivity_GeneratedInjector,
      MusicStylePickerActivity_GeneratedInjector,
      PostDetailsActivity_GeneratedInjector,
      PostStatusActivity_GeneratedInjector,
      SubmitFeedbackActivity_GeneratedInjector,
      UserInfoActivity_GeneratedInjector,
      UserInstrumentActivity_GeneratedInjector,
      UserInstrumentCategoriesSelectionActivity_GeneratedInjector,
      UserInstrumentsSelectionActivity_GeneratedInjector,
      UserMusicStylesViewActivity_GeneratedInjector,
      UserPhotoActivity_GeneratedInjector,
      UserPhotoThumbnailActivity_GeneratedInjector,
      UserSkillActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityComponentBuilder binds the Activity instance that HiltWrapper_ActivityModule derives
    // its bindings from.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Survives an activity's configuration changes, so its bindings are shared by successive
   * ActivityC instances of the same activity. Each KeyModule adds one view model's class name to
   * the key set Hilt's view model factory checks first. For example, when a fragment asks for
   * InboxViewModel, the factory finds its key from InboxViewModel_HiltModules.KeyModule here. It
   * then builds a ViewModelC and takes the provider that InboxViewModel_HiltModules.BindsModule
   * put in that component's map. A view model with no key falls back to the default factory.
   * ActivityComponentBuilderEntryPoint lets ActivityComponentManager create ActivityC children.
   */
  @Subcomponent(
    modules = {
        ArchivedConversationsViewModel_HiltModules.KeyModule.class,
        AppMarker.class,
        BandFriendApplication_HiltComponents.ViewModelCBuilderModule.class,
        BandMemberRequestsViewModel_HiltModules.KeyModule.class,
        BandSearchViewModel_HiltModules.KeyModule.class,
        ConversationsViewModel_HiltModules.KeyModule.class,
        FindByNameViewModel_HiltModules.KeyModule.class,
        HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        InboxViewModel_HiltModules.KeyModule.class,
        LocationPickerViewModel_HiltModules.KeyModule.class,
        MainViewModel_HiltModules.KeyModule.class,
        MusicianHomeViewModel_HiltModules.KeyModule.class,
        MusicianSearchViewModel_HiltModules.KeyModule.class,
        OnboardingViewModel_HiltModules.KeyModule.class,
        PostsViewModel_HiltModules.KeyModule.class,
        ProfileLikesGivenViewModel_HiltModules.KeyModule.class,
        ProfileLikesReceivedViewModel_HiltModules.KeyModule.class,
        UserNotificationsViewModel_HiltModules.KeyModule.class
    }
  )
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // SingletonC hands out this builder through the ActivityRetainedComponentBuilderEntryPoint it
    // implements; ActivityRetainedComponentBuilder supplies its methods.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Private so the holder cannot be instantiated from outside; only its nested types are used.
   */
  private BandFriendApplication_HiltComponents() {
  }
}
