/*
 * Binds the activity_conversation layout: a LinearLayout root with a FrameLayout under id
 * fragment_content and an included toolbar under toolbarView, wrapped in a ToolbarBinding. inflate
 * loads the layout and calls bind. bind checks fragment_content, then toolbarView, and throws a
 * NullPointerException naming the first one missing.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

public final class ActivityConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound only as the FrameLayout container itself. This binding keeps no references to anything
   * placed inside it.
   */
  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final ToolbarBinding toolbarView;

  private ActivityConversationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContent, @NonNull ToolbarBinding toolbarView) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. addView runs only when attachToParent is true, and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConversationBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.fragment_content;
      FrameLayout fragmentContent = rootView.findViewById(id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      // The root is cast to LinearLayout only after both lookups succeed.
      return new ActivityConversationBinding((LinearLayout) rootView, fragmentContent,
          binding_toolbarView);
    }
    // Example: without fragment_content, the block exits at once with id still
    // R.id.fragment_content, so toolbarView is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
