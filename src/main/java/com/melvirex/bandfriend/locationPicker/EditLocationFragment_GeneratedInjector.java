/*
 * Declares the one entry point through which the Hilt component fills the injected fields of an
 * EditLocationFragment.
 */
package com.melvirex.bandfriend.locationPicker;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public interface EditLocationFragment_GeneratedInjector {
  void injectEditLocationFragment(EditLocationFragment editLocationFragment);
}
