/*
 * Provides BandFriendFragmentActivity with its injected fields. The activity component comes from
 * an ActivityComponentManager that is created the first time componentManager() or
 * generatedComponent() is called and kept afterwards. inject() hands the activity to
 * BandFriendFragmentActivity_GeneratedInjector, and getDefaultViewModelProviderFactory makes
 * ViewModels use the factory from DefaultViewModelFactories.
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
 * class BandFriendFragmentActivity. It holds the activity component and injects before the superclass onCreate runs;
 * subclasses that are entry points themselves override inject().
 */
public abstract class Hilt_BandFriendFragmentActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Double-checked locking: volatile for the unlocked read, and componentManagerLock for the
   * single creation.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards against a second injection if inject() runs again.
   */
  private boolean injected = false;

  /**
   * The constructors are package-private, so only classes in this package can extend it.
   */
  Hilt_BandFriendFragmentActivity() {
    super();
  }

  Hilt_BandFriendFragmentActivity(int contentLayoutId) {
    super(contentLayoutId);
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // A subclass that overrides inject() is called here instead, through virtual dispatch.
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
      ((BandFriendFragmentActivity_GeneratedInjector) this.generatedComponent()).injectBandFriendFragmentActivity(UnsafeCasts.<BandFriendFragmentActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this);
  }
}
