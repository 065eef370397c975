/*
 * Declares the one entry point the Hilt component uses to inject a FindLocationFragment's fields.
 */
package com.melvirex.bandfriend.locationPicker;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public interface FindLocationFragment_GeneratedInjector {
  void injectFindLocationFragment(FindLocationFragment findLocationFragment);
}
