// Local replacement for com.github.dhaval2404:imagepicker 1.x's ImagePicker, which no reachable
// Maven repository serves. Only what the app calls:
//   ImagePicker.with(activity | fragment).provider(..).cropSquare().compress(kb)
//       .maxResultSize(w, h).start(requestCode)
//   ImagePicker.getFilePath(data) in the caller's onActivityResult(requestCode, RESULT_OK, data).
// start() hands the system's picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE) intent
// to the caller's startActivityForResult with the caller's request code, so the result arrives in
// the caller's onActivityResult, and keeps the request until then. getFilePath() reads the image
// (the result's Uri, else the MediaStore entry the camera wrote, else the camera's thumbnail),
// crops it square, scales it into the size cap, writes it to the cache dir as a JPEG within the
// size limit and returns its path.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImagePicker {
    private static final String TAG = "ImagePicker";

    /** The request whose result comes next. */
    private static Builder pending;

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity, activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment, fragment.requireContext());
    }

    /**
     * Returns the path of a JPEG made from the picked or taken image, or null when the result
     * holds no readable image.
     */
    public static String getFilePath(Intent data) {
        // Unlike the library, whose getFilePath only reads the path that its own picker activity
        // put in the result, this stub does all the decoding, cropping and compressing here, on
        // the calling thread. It also works only for the request started last, which is kept in
        // the static pending.
        Builder request = pending;
        if (request == null) {
            return null;
        }
        try {
            Bitmap bitmap = null;
            if (data != null && data.getData() != null) {
                bitmap = request.decode(data.getData());
            }
            if (bitmap == null && request.cameraOutput != null) {
                bitmap = request.decode(request.cameraOutput);
            }
            if (bitmap == null && data != null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
            return bitmap == null ? null : request.writeJpeg(bitmap).getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Could not read the picked image", e);
            return null;
        }
    }

    public static final class Builder {
        /** The Activity or Fragment that starts the picker; let go once it has. */
        private Object caller;
        private final Context context;
        /**
         * Given no provider, the library lets the user choose between camera and gallery in a
         * dialog. This stub goes straight to the gallery.
         */
        private ImageProvider provider = ImageProvider.GALLERY;
        private boolean cropSquare;
        private int maxSizeKb;
        private int maxWidth;
        private int maxHeight;
        /** The MediaStore entry the camera writes the photo to; null for a pick or a thumbnail. */
        private Uri cameraOutput;

        private Builder(Object caller, Context context) {
            this.caller = caller;
            this.context = context.getApplicationContext();
        }

        public Builder provider(ImageProvider provider) {
            this.provider = provider;
            return this;
        }

        /** Center-crops the image to a square. */
        public Builder cropSquare() {
            // The library's cropSquare opens its crop screen at a 1:1 aspect, so the user chooses
            // the square. This stub takes the centered square without asking.
            this.cropSquare = true;
            return this;
        }

        /** Lowers the JPEG quality until the file is at most this many kilobytes. */
        public Builder compress(int maxSizeKb) {
            this.maxSizeKb = maxSizeKb;
            return this;
        }

        /** Scales the image down, keeping its aspect ratio, to fit in width x height pixels. */
        public Builder maxResultSize(int width, int height) {
            this.maxWidth = width;
            this.maxHeight = height;
            return this;
        }

        /** The result comes to the caller's onActivityResult with this request code. */
        public void start(int requestCode) {
            Intent intent;
            if (provider == ImageProvider.CAMERA) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraOutput = createCameraOutput();
                if (cameraOutput != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
                }
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE);
            }
            pending = this;
            try {
                if (caller instanceof Fragment) {
                    ((Fragment) caller).startActivityForResult(intent, requestCode);
                } else {
                    ((Activity) caller).startActivityForResult(intent, requestCode);
                }
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "No app for " + intent.getAction(), e);
            }
            caller = null;
        }

        /**
         * A MediaStore entry for the full-size photo (no permission needed from API 29, before
         * that WRITE_EXTERNAL_STORAGE), or null: the camera then returns only a thumbnail.
         */
        private Uri createCameraOutput() {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** Decodes with the largest power-of-two sample size that keeps the image above the cap. */
        private Bitmap decode(Uri uri) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null; // empty (a cancelled capture) or not an image
            }
            int sample = 1;
            while (maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth
                    && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }

        /** Crops and scales the image as asked, then writes it within the size limit. */
        private File writeJpeg(Bitmap bitmap) throws IOException {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (cropSquare && width != height) {
                int size = Math.min(width, height);
                bitmap = Bitmap.createBitmap(bitmap, (width - size) / 2, (height - size) / 2, size, size);
                width = height = size;
            }
            if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
                float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                        Math.max(1, Math.round(height * scale)), true);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 100;
            do {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            } while (maxSizeKb > 0 && bytes.size() > maxSizeKb * 1024L && quality > 10);
            File dir = new File(context.getCacheDir(), "image_picker");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bytes.writeTo(out);
            }
            return file;
        }
    }
}
