/*
 * Declares the method through which the Hilt component injects a LocationPickerActivity's fields.
 */
package com.melvirex.bandfriend.locationPicker;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public interface LocationPickerActivity_GeneratedInjector {
  void injectLocationPickerActivity(LocationPickerActivity locationPickerActivity);
}
