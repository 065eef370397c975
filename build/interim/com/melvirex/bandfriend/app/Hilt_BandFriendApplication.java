package com.melvirex.bandfriend.app;

import android.app.Application;
import androidx.annotation.CallSuper;
import com.melvirex.bandfriend.analytics.AnalyticsInterface;
import com.melvirex.bandfriend.analytics.BandFriendAnalytics;
import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.TwitterController;
import com.melvirex.bandfriend.injection.AnalyticsModule;
import com.melvirex.bandfriend.injection.ApplicationModule;
import com.melvirex.bandfriend.model.UserCredentials;
import com.melvirex.bandfriend.repository.UserRepository;

/**
 * Interim base, built only while the Dagger component is on build/left-out.txt (see the README):
 * it fills the application's @Inject fields from the module providers the component calls, in the
 * component's order. The generated base in src/main/java replaces it once the component builds.
 */
public abstract class Hilt_BandFriendApplication extends Application {
  @CallSuper
  @Override
  public void onCreate() {
    BandFriendApplication app = (BandFriendApplication) this;
    ApplicationModule m = ApplicationModule.INSTANCE;
    AnalyticsInterface analytics = AnalyticsModule.INSTANCE.provideAnalyticsService(
        AnalyticsModule.INSTANCE.provideFirebaseAnalytics(this));
    LocationController location = m.provideLocationController(this, m.provideFusedLocationProviderClient(this));
    FacebookController facebook = m.provideFacebookController();
    TwitterController twitter = m.provideTwitterController(this);
    UserRepository users = m.provideUserRepository(this,
        new UserCredentials(m.provideObscuredSharedPreferences(this)), location, facebook, twitter,
        m.provideGoogleController(this), analytics);
    BandFriendApplication_MembersInjector.injectAnalytics(app, new BandFriendAnalytics(analytics, users));
    BandFriendApplication_MembersInjector.injectLocationController(app, location);
    BandFriendApplication_MembersInjector.injectGenderController(app, m.provideGenderController(this, location));
    BandFriendApplication_MembersInjector.injectMusicStyleController(app, m.provideMusicStyleController(this, location));
    BandFriendApplication_MembersInjector.injectInstrumentController(app, m.provideInstrumentController(this, location));
    BandFriendApplication_MembersInjector.injectSkillLevelController(app, m.provideSkillLevelController(this, location));
    BandFriendApplication_MembersInjector.injectInterestController(app, m.provideInterestController(this, location));
    BandFriendApplication_MembersInjector.injectFacebookController(app, facebook);
    BandFriendApplication_MembersInjector.injectTwitterController(app, twitter);
    BandFriendApplication_MembersInjector.injectUserRepository(app, users);
    super.onCreate();
  }
}
