/*
 * Dagger factory for FacebookController that needs no inputs. It delegates to ApplicationModule's
 * singleton and shares one factory instance through a lazily loaded holder.
 */
package com.melvirex.bandfriend.injection;

import com.melvirex.bandfriend.controller.FacebookController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideFacebookControllerFactory implements Factory<FacebookController> {
  @Override
  public FacebookController get() {
    // Nothing is cached here: each get() calls the module method again.
    return provideFacebookController();
  }

  public static ApplicationModule_ProvideFacebookControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FacebookController provideFacebookController() {
    // A null result from the module throws rather than being returned.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideFacebookController());
  }

  private static final class InstanceHolder {
    private static final ApplicationModule_ProvideFacebookControllerFactory INSTANCE = new ApplicationModule_ProvideFacebookControllerFactory();
  }
}
