/*
 * Wires DeeplinkActivity into the activity component. componentManager() creates its
 * ActivityComponentManager lazily under a lock, and generatedComponent() goes through it. inject()
 * casts that component to DeeplinkActivity_GeneratedInjector to set the activity's @Inject fields
 * a single time, and ViewModels get DefaultViewModelFactories' activity factory.
 */
package com.melvirex.bandfriend.ui.activities;

import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class DeeplinkActivity. It holds the activity component and injects before the superclass onCreate runs;
 * subclasses that are entry points themselves override inject().
 */
public abstract class Hilt_DeeplinkActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Written once under componentManagerLock; volatile makes the first null check outside the lock
   * reliable.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped before injecting, so repeated inject() calls are no-ops.
   */
  private boolean injected = false;

  /**
   * Package-private constructors keep subclasses inside this package.
   */
  Hilt_DeeplinkActivity() {
    super();
  }

  Hilt_DeeplinkActivity(int contentLayoutId) {
    super(contentLayoutId);
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((DeeplinkActivity_GeneratedInjector) this.generatedComponent()).injectDeeplinkActivity(UnsafeCasts.<DeeplinkActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this);
  }
}
