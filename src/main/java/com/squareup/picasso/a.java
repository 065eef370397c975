/*
 * Serves Picasso requests whose URI scheme is exactly "file". A null or different scheme is
 * refused. load wraps a(request) in an Okio Source, marks it as loaded from disk and attaches the
 * file's EXIF orientation.
 */
package com.squareup.picasso;

import android.content.Context;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

import okio.Okio;
import okio.Source;

class a extends ContentStreamRequestHandler {
  a(Context context) {
    super(context);
  }

  @Override public boolean canHandleRequest(Request data) {
    return "file".equals(data.uri.getScheme());
  }

  @Override public Result load(Request request, int networkPolicy)
      throws IOException {
    Source source = Okio.source(a(request));
    return new Result(null, source, Picasso.LoadedFrom.DISK, a(request.uri));
  }

  static int a(Uri uri) throws IOException {
    ExifInterface exifInterface = new ExifInterface(uri.getPath());
    // Returns 1 when the file has no orientation tag; an IOException from reading the path
    // propagates out of load.
    return exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
  }
}
