// Local replacement for com.github.dhaval2404:imagepicker's ImageProvider, which no reachable Maven
// repository serves: where ImagePicker takes the image from.
package com.github.dhaval2404.imagepicker.constant;

/**
 * Unlike the library's enum, which also has BOTH for letting the user choose, this stub offers
 * only GALLERY and CAMERA.
 */
public enum ImageProvider {
    /** A picture chosen through the system picker (Intent.ACTION_GET_CONTENT). */
    GALLERY,
    /** A new photo taken through the camera app (MediaStore.ACTION_IMAGE_CAPTURE). */
    CAMERA
}
