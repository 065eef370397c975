/*
 * Declares the single method the Hilt component uses to fill a SelectedLocationFragment's injected
 * fields.
 */
package com.melvirex.bandfriend.locationPicker;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public interface SelectedLocationFragment_GeneratedInjector {
  void injectSelectedLocationFragment(SelectedLocationFragment selectedLocationFragment);
}
