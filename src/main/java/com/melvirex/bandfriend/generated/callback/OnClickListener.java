/*
 * Turns each click into a call on one shared Listener, passing the integer source id fixed at
 * construction along with the clicked view.
 */
package com.melvirex.bandfriend.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
  final Listener mListener;

  final int mSourceId;

  public OnClickListener(Listener listener, int sourceId) {
    this.mListener = listener;
    this.mSourceId = sourceId;
  }

  @Override
  public void onClick(android.view.View view) {
    // The Listener must be non-null by click time, since no check guards this call.
    this.mListener._internalCallbackOnClick(this.mSourceId, view);
  }

  public interface Listener {
    void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
  }
}
