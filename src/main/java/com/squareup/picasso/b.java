/*
 * Picasso Action with a null target; both overridden callbacks have empty bodies, so whatever they
 * are handed is discarded.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;

class b extends Action<Void> {

  b(Picasso picasso, Request request, int memoryPolicy,
      int networkPolicy, Object tag, String key) {
    super(picasso, null, request, memoryPolicy, networkPolicy, 0, null, key, tag, false);
  }

  @Override void a(Bitmap result, Picasso.LoadedFrom from) { }

  @Override public void a(Exception e) { }
}
