/*
 * Declares the method through which the Hilt component injects a LocationPickerFindActivity's
 * fields.
 */
package com.melvirex.bandfriend.locationPicker;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public interface LocationPickerFindActivity_GeneratedInjector {
  void injectLocationPickerFindActivity(LocationPickerFindActivity locationPickerFindActivity);
}
