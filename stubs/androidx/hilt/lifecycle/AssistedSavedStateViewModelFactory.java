// Part of the local replacement for androidx.hilt:hilt-lifecycle-viewmodel (not served by any
// reachable Maven repository): the factory ViewModelFactoryModules hands to Hilt. A view model
// class named in the assisted-factory map is built by its ViewModelAssistedFactory with a
// SavedStateHandle; any other class goes to androidx's SavedStateViewModelFactory, which builds
// ViewModel / AndroidViewModel subclasses with or without a SavedStateHandle parameter.
package androidx.hilt.lifecycle;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

import javax.inject.Provider;

final class AssistedSavedStateViewModelFactory implements ViewModelProvider.Factory {
    private final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> assistedFactories;
    private final SavedStateViewModelFactory defaultFactory;
    private final AbstractSavedStateViewModelFactory assistedFactory;

    AssistedSavedStateViewModelFactory(Application application, SavedStateRegistryOwner owner,
            @Nullable Bundle defaultArgs,
            Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> assistedFactories) {
        this.assistedFactories = assistedFactories;
        this.defaultFactory = new SavedStateViewModelFactory(application, owner, defaultArgs);
        this.assistedFactory = new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            protected <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass,
                    @NonNull SavedStateHandle handle) {
                Provider<ViewModelAssistedFactory<? extends ViewModel>> provider =
                        AssistedSavedStateViewModelFactory.this.assistedFactories.get(modelClass.getName());
                if (provider == null) {
                    throw new IllegalStateException("No assisted factory for " + modelClass.getName());
                }
                return (T) provider.get().create(handle);
            }
        };
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (assistedFactories.containsKey(modelClass.getName())) {
            return assistedFactory.create(modelClass);
        }
        return defaultFactory.create(modelClass);
    }
}
