// Local replacement for androidx.hilt:hilt-lifecycle-viewmodel's ViewModelFactoryModules, which no
// reachable Maven repository serves. The checked-in Dagger component (DaggerBandFriendApplication_
// HiltComponents_SingletonC) lists these modules and calls the *_ProvideFactoryFactory classes next
// to this file; the factory each returns goes into the default view-model factory set of Hilt 2.33's
// DefaultViewModelFactories, which builds the view models that are not @HiltViewModel with it.
// The component's map of @ViewModelInject factories is always empty: no view model is built that
// way, so the map is taken and not read.
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

public final class ViewModelFactoryModules {
    public abstract static class ActivityModule {
        /**
         * The activity must be a SavedStateRegistryOwner (every Hilt activity is a
         * ComponentActivity); its intent extras are the default arguments of new view models.
         */
        public static ViewModelProvider.Factory provideFactory(Activity activity,
                Application application, Map<String, ?> viewModelFactories) {
            // The library wraps this factory in a HiltViewModelFactory that first tries the map's
            // @ViewModelInject factories; here it is returned bare.
            return new SavedStateViewModelFactory(application, (SavedStateRegistryOwner) activity,
                    activity.getIntent() != null ? activity.getIntent().getExtras() : null);
        }
    }

    public abstract static class FragmentModule {
        /** The fragment's arguments are the default arguments of new view models. */
        public static ViewModelProvider.Factory provideFactory(Fragment fragment,
                Application application, Map<String, ?> viewModelFactories) {
            // Also returned bare, without the library's HiltViewModelFactory wrapper.
            return new SavedStateViewModelFactory(application, fragment, fragment.getArguments());
        }
    }
}
