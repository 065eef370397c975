// Local replacement for com.github.dhaval2404:imagepicker 1.x's ImagePicker, which no reachable
// Maven repository serves. Only what the app calls:
//   ImagePicker.with(activity | fragment).provider(..).cropSquare().compress(kb)
//       .maxResultSize(w, h).start(requestCode)
//   ImagePicker.getFilePath(data) in the caller's onActivityResult(requestCode, RESULT_OK, data).
// start() hands the system's picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE) intent
// straight to the caller's startActivityForResult with the caller's request code, so the result
// arrives in the caller's onActivityResult. getFilePath() then reads the picked image (the result's
// data Uri, the camera's output Uri, or the camera's thumbnail), applies the square crop, size cap
// and JPEG size cap that start() recorded, writes a JPEG to the cache dir and returns its path.
// It needs no manifest entry. The camera writes a full-size photo into a MediaStore entry on API 29+
// (or with WRITE_EXTERNAL_STORAGE) and into a file on API < 24; otherwise only the camera's
// thumbnail comes back.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImagePicker {
    private static final String TAG = "ImagePicker";
    /** Set on the result intent once processed, so a second getFilePath call reuses the file. */
    private static final String EXTRA_FILE_PATH = "extra.file_path";

    // The request is kept in preferences: the app process may be killed while the camera or
    // picker is in front.
    private static final String PREFS = "com.github.dhaval2404.imagepicker";
    private static final String KEY_CROP_SQUARE = "cropSquare";
    private static final String KEY_MAX_SIZE_KB = "maxSizeKb";
    private static final String KEY_MAX_WIDTH = "maxWidth";
    private static final String KEY_MAX_HEIGHT = "maxHeight";
    private static final String KEY_CAMERA_URI = "cameraUri";
    private static final String KEY_LAST_PATH = "lastPath";

    private static Context appContext;

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        remember(activity);
        return new Builder(activity, null);
    }

    public static Builder with(Fragment fragment) {
        remember(fragment.requireContext());
        return new Builder(null, fragment);
    }

    /**
     * Returns the path of a JPEG made from the picked image, or null when the result holds no
     * readable image.
     */
    public static String getFilePath(Intent data) {
        if (data != null && data.hasExtra(EXTRA_FILE_PATH)) {
            return data.getStringExtra(EXTRA_FILE_PATH);
        }
        Context context = context();
        if (context == null) {
            Log.e(TAG, "No context: ImagePicker.with() was not called in this process");
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cameraUri = prefs.getString(KEY_CAMERA_URI, null);
        Uri source = resultUri(data);
        try {
            Bitmap bitmap = null;
            boolean fromCamera = false;
            int maxWidth = prefs.getInt(KEY_MAX_WIDTH, 0);
            int maxHeight = prefs.getInt(KEY_MAX_HEIGHT, 0);
            if (source != null) {
                bitmap = decode(context, source, maxWidth, maxHeight);
                fromCamera = cameraUri != null && source.toString().equals(cameraUri);
            }
            if (bitmap == null && cameraUri != null) {
                bitmap = decode(context, Uri.parse(cameraUri), maxWidth, maxHeight);
                fromCamera = bitmap != null;
            }
            if (bitmap == null && data != null && data.getExtras() != null) {
                Object thumbnail = data.getExtras().get("data");
                if (thumbnail instanceof Bitmap) {
                    bitmap = (Bitmap) thumbnail;
                }
            }
            if (bitmap == null) {
                // The camera result of an earlier call, whose entry is already gone.
                return data == null ? prefs.getString(KEY_LAST_PATH, null) : null;
            }

            if (prefs.getBoolean(KEY_CROP_SQUARE, false)) {
                bitmap = cropSquare(bitmap);
            }
            bitmap = scaleDown(bitmap, maxWidth, maxHeight);
            File file = writeJpeg(context, bitmap, prefs.getInt(KEY_MAX_SIZE_KB, 0));
            String path = file.getAbsolutePath();

            SharedPreferences.Editor editor = prefs.edit().putString(KEY_LAST_PATH, path);
            if (fromCamera) {
                deleteCameraTarget(context, cameraUri);
                editor.remove(KEY_CAMERA_URI);
            }
            editor.apply();
            if (data != null) {
                data.putExtra(EXTRA_FILE_PATH, path);
            }
            return path;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Could not read the picked image", e);
            return null;
        }
    }

    public static final class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private ImageProvider provider = ImageProvider.GALLERY;
        private boolean cropSquare;
        private int maxSizeKb;
        private int maxWidth;
        private int maxHeight;

        private Builder(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        public Builder provider(ImageProvider provider) {
            this.provider = provider;
            return this;
        }

        /** Center-crops the image to a square. */
        public Builder cropSquare() {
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
            Context context = activity != null ? activity : fragment.requireContext();
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String staleCameraUri = prefs.getString(KEY_CAMERA_URI, null);
            if (staleCameraUri != null) {
                deleteCameraTarget(context, staleCameraUri); // left by a cancelled capture
            }
            SharedPreferences.Editor editor = prefs.edit()
                    .putBoolean(KEY_CROP_SQUARE, cropSquare)
                    .putInt(KEY_MAX_SIZE_KB, maxSizeKb)
                    .putInt(KEY_MAX_WIDTH, maxWidth)
                    .putInt(KEY_MAX_HEIGHT, maxHeight)
                    .remove(KEY_CAMERA_URI)
                    .remove(KEY_LAST_PATH);

            Intent intent;
            if (provider == ImageProvider.CAMERA) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri output = createCameraTarget(context);
                if (output != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                    intent.setClipData(ClipData.newRawUri("output", output));
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    editor.putString(KEY_CAMERA_URI, output.toString());
                }
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            editor.commit(); // must be on disk before another app may take the foreground

            try {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
            } catch (ActivityNotFoundException | SecurityException e) {
                Log.e(TAG, "Cannot start the " + provider + " intent", e);
                Toast.makeText(context, provider == ImageProvider.CAMERA
                        ? "No camera app available" : "No app to pick images available",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    private static void remember(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    private static Context context() {
        if (appContext == null) {
            // After the process was restarted for the result, with() has not run yet.
            try {
                Object application = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (application instanceof Application) {
                    appContext = (Application) application;
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
            }
        }
        return appContext;
    }

    private static Uri resultUri(Intent data) {
        if (data == null) {
            return null;
        }
        if (data.getData() != null) {
            return data.getData();
        }
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            return clip.getItemAt(0).getUri();
        }
        return null;
    }

    /** Where the camera app writes the full-size photo, or null to take its thumbnail. */
    private static Uri createCameraTarget(Context context) {
        if (Build.VERSION.SDK_INT < 24) {
            // file:// URIs may still be handed to other apps before API 24.
            File dir = context.getExternalCacheDir();
            if (dir != null) {
                return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
            }
            return null;
        }
        try {
            // Allowed without a permission on API 29+; before that only with WRITE_EXTERNAL_STORAGE.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.w(TAG, "No MediaStore entry for the camera; only its thumbnail will come back", e);
            return null;
        }
    }

    private static void deleteCameraTarget(Context context, String uriString) {
        try {
            Uri uri = Uri.parse(uriString);
            if ("file".equals(uri.getScheme())) {
                new File(uri.getPath()).delete();
            } else {
                context.getContentResolver().delete(uri, null, null);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not delete " + uriString, e);
        }
    }

    /** Decodes with a sample size that keeps the image at least as large as the limits. */
    private static Bitmap decode(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null; // empty (e.g. a cancelled capture) or not an image
        }
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            return null;
        }
        return rotate(bitmap, exifRotation(context, uri));
    }

    private static int exifRotation(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT < 24) {
            return 0;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Bitmap cropSquare(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == height) {
            return bitmap;
        }
        int size = Math.min(width, height);
        return Bitmap.createBitmap(bitmap, (width - size) / 2, (height - size) / 2, size, size);
    }

    private static Bitmap scaleDown(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (maxWidth <= 0 || maxHeight <= 0 || (width <= maxWidth && height <= maxHeight)) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /** Writes a JPEG of at most maxSizeKb kilobytes (when > 0), lowering the quality as needed. */
    private static File writeJpeg(Context context, Bitmap bitmap, int maxSizeKb) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (maxSizeKb <= 0 || bytes.size() <= maxSizeKb * 1024L || quality <= 10) {
                break;
            }
            quality -= 10;
        }
        File dir = new File(context.getCacheDir(), "image_picker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File[] old = dir.listFiles();
        if (old != null) {
            long dayAgo = System.currentTimeMillis() - 24L * 60 * 60 * 1000;
            for (File f : old) {
                if (f.lastModified() < dayAgo) {
                    f.delete(); // results of earlier picks, long since read by the app
                }
            }
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        return file;
    }
}
