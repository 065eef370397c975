// Local replacement for androidx.hilt:hilt-lifecycle-viewmodel's ViewModelFactoryModules, which no
// reachable Maven repository serves. The checked-in Dagger component (DaggerBandFriendApplication_
// HiltComponents_SingletonC) calls the generated *_ProvideFactoryFactory classes next to this file
// and puts the single factory each returns into the @DefaultActivityViewModelFactory /
// @DefaultFragmentViewModelFactory set of Hilt 2.33's DefaultViewModelFactories, which uses it as
// the delegate for view models that are not @HiltViewModel. No annotation processing runs; the
// annotations only record how the modules are meant to be bound.
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultActivityViewModelFactory;
import dagger.hilt.android.internal.lifecycle.DefaultFragmentViewModelFactory;
import dagger.multibindings.IntoSet;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryModules {
    private ViewModelFactoryModules() {
    }

    @Module
    @InstallIn(ActivityComponent.class)
    public abstract static class ActivityModule {
        private ActivityModule() {
        }

        /**
         * The activity must be a SavedStateRegistryOwner (every Hilt activity is a
         * ComponentActivity); its intent extras are the default arguments of new view models.
         */
        @Provides
        @IntoSet
        @DefaultActivityViewModelFactory
        public static ViewModelProvider.Factory provideFactory(Activity activity,
                Application application,
                Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
            Bundle defaultArgs = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
            return new AssistedSavedStateViewModelFactory(application,
                    (SavedStateRegistryOwner) activity, defaultArgs, viewModelFactories);
        }
    }

    @Module
    @InstallIn(FragmentComponent.class)
    public abstract static class FragmentModule {
        private FragmentModule() {
        }

        /** The fragment's arguments are the default arguments of new view models. */
        @Provides
        @IntoSet
        @DefaultFragmentViewModelFactory
        public static ViewModelProvider.Factory provideFactory(Fragment fragment,
                Application application,
                Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
            return new AssistedSavedStateViewModelFactory(application, fragment,
                    fragment.getArguments(), viewModelFactories);
        }
    }
}
