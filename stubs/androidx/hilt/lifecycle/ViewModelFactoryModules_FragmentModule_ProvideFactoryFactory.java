// Local replacement for the Dagger-generated factory of androidx.hilt.lifecycle's
// ViewModelFactoryModules.FragmentModule.provideFactory (hilt-lifecycle-viewmodel is not served by
// any reachable Maven repository). The checked-in component calls only the static
// provideFactory(fragment, application, ImmutableMap.of()).
package androidx.hilt.lifecycle;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

public final class ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory {
  public static ViewModelProvider.Factory provideFactory(Fragment fragment, Application application,
      Map<String, ?> viewModelFactories) {
    // Unlike Dagger's generated code, the result is returned without a null check.
    return ViewModelFactoryModules.FragmentModule.provideFactory(fragment, application, viewModelFactories);
  }
}
