/*
 * Wraps the row_user_skill layout and keeps final references to a CircularIconView and the
 * instrument and level texts under a FrameLayout root. inflate hands each new view to bind, and
 * bind can also be called on a view inflated elsewhere. bind is where every child lookup and null
 * check happens.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.ui.util.CircularIconView;

public final class RowUserSkillBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularIconView iconCategory;

  @NonNull
  public final TextView textInstrument;

  @NonNull
  public final TextView textLevel;

  private RowUserSkillBinding(@NonNull FrameLayout rootView,
      @NonNull CircularIconView iconCategory, @NonNull TextView textInstrument,
      @NonNull TextView textLevel) {
    this.rootView = rootView;
    this.iconCategory = iconCategory;
    this.textInstrument = textInstrument;
    this.textLevel = textLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUserSkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUserSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but not attached, so attachToParent alone
    // decides whether addView runs. Passing true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.row_user_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUserSkillBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared exit for all three lookups, so only a complete set of
    // views reaches the constructor.
    missingId: {
      id = R.id.icon_category;
      CircularIconView iconCategory = rootView.findViewById(id);
      if (iconCategory == null) {
        break missingId;
      }

      id = R.id.text_instrument;
      TextView textInstrument = rootView.findViewById(id);
      if (textInstrument == null) {
        break missingId;
      }

      id = R.id.text_level;
      TextView textLevel = rootView.findViewById(id);
      if (textLevel == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type throws ClassCastException here.
      return new RowUserSkillBinding((FrameLayout) rootView, iconCategory, textInstrument,
          textLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
