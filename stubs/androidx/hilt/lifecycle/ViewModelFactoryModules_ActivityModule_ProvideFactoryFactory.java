// Local replacement for the Dagger-generated factory of androidx.hilt.lifecycle's
// ViewModelFactoryModules.ActivityModule.provideFactory (hilt-lifecycle-viewmodel is not served by
// any reachable Maven repository). The checked-in component calls only the static
// provideFactory(activity, application, ImmutableMap.of()).
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

public final class ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory {
  public static ViewModelProvider.Factory provideFactory(Activity activity, Application application,
      Map<String, ?> viewModelFactories) {
    // Unlike Dagger's generated code, the result is returned without a null check.
    return ViewModelFactoryModules.ActivityModule.provideFactory(activity, application, viewModelFactories);
  }
}
