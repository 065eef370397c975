package com.melvirex.bandfriend.app;

import android.app.Application;
import androidx.annotation.CallSuper;
import com.melvirex.bandfriend.analytics.AnalyticsInterface;
import com.melvirex.bandfriend.analytics.BandFriendAnalytics;
import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.controller.GenderController;
import com.melvirex.bandfriend.controller.InstrumentController;
import com.melvirex.bandfriend.controller.InterestController;
import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.MusicStyleController;
import com.melvirex.bandfriend.controller.SkillLevelController;
import com.melvirex.bandfriend.controller.TwitterController;
import com.melvirex.bandfriend.injection.AnalyticsModule;
import com.melvirex.bandfriend.injection.ApplicationModule;
import com.melvirex.bandfriend.injection.ControllerEntryPoint;
import com.melvirex.bandfriend.model.Location;
import com.melvirex.bandfriend.model.User;
import com.melvirex.bandfriend.model.UserCredentials;
import com.melvirex.bandfriend.repository.UserRepository;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Interim base, built only while the Dagger component is on build/left-out.txt (see the README):
 * it makes the application's singletons with the module providers the component calls, fills the
 * application's @Inject fields and answers ControllerEntryPoint. The generated base in
 * src/main/java replaces it once the component builds.
 */
public abstract class Hilt_BandFriendApplication extends Application
    implements GeneratedComponentManager<Object> {
  private LocationController location;
  private UserRepository users;
  private GenderController genders;
  private MusicStyleController musicStyles;
  private InstrumentController instruments;
  private SkillLevelController skillLevels;
  private InterestController interests;

  @CallSuper
  @Override
  public void onCreate() {
    BandFriendApplication app = (BandFriendApplication) this;
    ApplicationModule m = ApplicationModule.INSTANCE;
    AnalyticsInterface analytics = AnalyticsModule.INSTANCE.provideAnalyticsService(
        AnalyticsModule.INSTANCE.provideFirebaseAnalytics(this));
    location = m.provideLocationController(this, m.provideFusedLocationProviderClient(this));
    FacebookController facebook = m.provideFacebookController();
    TwitterController twitter = m.provideTwitterController(this);
    users = m.provideUserRepository(this,
        new UserCredentials(m.provideObscuredSharedPreferences(this)), location, facebook, twitter,
        m.provideGoogleController(this), analytics);
    genders = m.provideGenderController(this, location);
    musicStyles = m.provideMusicStyleController(this, location);
    instruments = m.provideInstrumentController(this, location);
    skillLevels = m.provideSkillLevelController(this, location);
    interests = m.provideInterestController(this, location);
    BandFriendApplication_MembersInjector.injectAnalytics(app, new BandFriendAnalytics(analytics, users));
    BandFriendApplication_MembersInjector.injectLocationController(app, location);
    BandFriendApplication_MembersInjector.injectGenderController(app, genders);
    BandFriendApplication_MembersInjector.injectMusicStyleController(app, musicStyles);
    BandFriendApplication_MembersInjector.injectInstrumentController(app, instruments);
    BandFriendApplication_MembersInjector.injectSkillLevelController(app, skillLevels);
    BandFriendApplication_MembersInjector.injectInterestController(app, interests);
    BandFriendApplication_MembersInjector.injectFacebookController(app, facebook);
    BandFriendApplication_MembersInjector.injectTwitterController(app, twitter);
    BandFriendApplication_MembersInjector.injectUserRepository(app, users);
    super.onCreate();
  }

  private final Object component = new Component();

  @Override public Object generatedComponent() { return component; }

  private final class Component implements GeneratedComponent, ControllerEntryPoint {
  @Override public LocationController locationController() { return location; }
  @Override public UserRepository userRepository() { return users; }
  @Override public MusicStyleController musicStyleController() { return musicStyles; }
  @Override public InstrumentController instrumentController() { return instruments; }
  @Override public GenderController genderController() { return genders; }
  @Override public SkillLevelController skillLevelController() { return skillLevels; }
  @Override public InterestController interestController() { return interests; }
  @Override public User user() { return ApplicationModule.INSTANCE.provideUser(users); }
  @Override public Location location() { return ApplicationModule.INSTANCE.provideLocation(users); }
  }
}
