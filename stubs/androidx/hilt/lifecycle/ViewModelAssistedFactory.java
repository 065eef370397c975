// Local replacement for androidx.hilt:hilt-lifecycle-viewmodel's ViewModelAssistedFactory (the old
// @ViewModelInject factory), which no reachable Maven repository serves. It is the value type of the
// map the ViewModelFactoryModules providers take; this app's component always passes an empty map.
package androidx.hilt.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface ViewModelAssistedFactory<T extends ViewModel> {
    @NonNull
    T create(@NonNull SavedStateHandle handle);
}
