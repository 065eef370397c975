/*
 * Wraps the fragment_user_instrument_selection layout and exposes only its LinearLayout root,
 * because bind looks up no child views.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

public final class FragmentUserInstrumentSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentUserInstrumentSelectionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInstrumentSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInstrumentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent. Attaching happens
    // below when requested.
    View root = inflater.inflate(R.layout.fragment_user_instrument_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInstrumentSelectionBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation. The cast below then requires
    // the root to be a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentUserInstrumentSelectionBinding((LinearLayout) rootView);
  }
}
