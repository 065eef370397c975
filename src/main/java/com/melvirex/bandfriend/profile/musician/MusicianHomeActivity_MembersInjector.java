/*
 * Fills a MusicianHomeActivity's injected fields from three Dagger providers. injectMembers asks
 * each provider for a value at call time and passes it to a static setter. For the location
 * controller it reuses the parent activity's injector, so the inherited field is set the same way
 * as in other subclasses.
 */
package com.melvirex.bandfriend.profile.musician;

import com.melvirex.bandfriend.analytics.AnalyticsInterface;
import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.model.User;
import com.melvirex.bandfriend.ui.activities.BandFriendFragmentActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MusicianHomeActivity_MembersInjector implements MembersInjector<MusicianHomeActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<AnalyticsInterface> analyticsProvider;

  private final Provider<User> userProvider;

  public MusicianHomeActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<AnalyticsInterface> analyticsProvider, Provider<User> userProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.analyticsProvider = analyticsProvider;
    this.userProvider = userProvider;
  }

  // Static alternative to the constructor; the providers are stored and not queried until
  // injectMembers runs.
  public static MembersInjector<MusicianHomeActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<AnalyticsInterface> analyticsProvider, Provider<User> userProvider) {
    return new MusicianHomeActivity_MembersInjector(locationControllerProvider, analyticsProvider, userProvider);}

  @Override
  public void injectMembers(MusicianHomeActivity instance) {
    // Every provider's get() is called on each injection, so whether instances are shared depends
    // on how each provider is bound.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUser(instance, userProvider.get());}

  // Assigns the field directly, so analytics must stay visible to this package.
  public static void injectAnalytics(MusicianHomeActivity instance, AnalyticsInterface analytics) {
    instance.analytics = analytics;}

  // Same direct assignment as injectAnalytics; user must stay accessible from this package.
  public static void injectUser(MusicianHomeActivity instance, User user) {
    instance.user = user;}}
