/*
 * Base application class that owns the app-wide dependency component and injects the application
 * before the rest of startup. The component manager gets a supplier that builds the singleton
 * component with an ApplicationContextModule wrapping this application, and generatedComponent
 * delegates to that manager. onCreate casts the component to the injector for
 * BandFriendApplication, injects this instance, and then lets the platform continue.
 */
package com.melvirex.bandfriend.app;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.HiltAndroidApp annotated class
 * BandFriendApplication. It builds the singleton component on first use and injects the
 * application in onCreate, before the subclass's own onCreate code runs.
 */
public abstract class Hilt_BandFriendApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier captures this application, so the built component's context bindings resolve to
   * it.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerBandFriendApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BandFriendApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // This is a known unsafe cast, but is safe in the only correct use case:
    // BandFriendApplication extends Hilt_BandFriendApplication
    ((BandFriendApplication_GeneratedInjector) generatedComponent()).injectBandFriendApplication(UnsafeCasts.<BandFriendApplication>unsafeCast(this));
    // This runs after injection, so subclass code placed after its own super.onCreate call already
    // sees injected fields.
    super.onCreate();
  }
}
