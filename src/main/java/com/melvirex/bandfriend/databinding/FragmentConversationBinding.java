/*
 * Binds the fragment_conversation layout. Its ConstraintLayout root holds a message list, a text
 * input with a send button, a prompt area, a chat indicator image, a divider and an included
 * loading layout. inflate creates the tree and passes it to bind, which looks up all nine ids in
 * order, wraps the loading layout in its ViewLoadingBinding, and throws on the first one missing.
 * The binding keeps plain references only; it attaches no listeners and sets no content.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

public final class FragmentConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSend;

  /**
   * Typed as a plain View because bind needs only the id to be present, not a particular widget
   * class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText editMessage;

  @NonNull
  public final ImageView imageChatIndicator;

  /**
   * Nested binding for the included loading layout; its own views are reached through it.
   */
  @NonNull
  public final ViewLoadingBinding loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinearLayout viewInput;

  @NonNull
  public final LinearLayout viewPrompt;

  private FragmentConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSend, @NonNull View divider, @NonNull EditText editMessage,
      @NonNull ImageView imageChatIndicator, @NonNull ViewLoadingBinding loadingView,
      @NonNull RecyclerView recyclerView, @NonNull TextView text, @NonNull LinearLayout viewInput,
      @NonNull LinearLayout viewPrompt) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.divider = divider;
    this.editMessage = editMessage;
    this.imageChatIndicator = imageChatIndicator;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.text = text;
    this.viewInput = viewInput;
    this.viewPrompt = viewPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only then added, so a non-null parent is needed whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    int id;
    // Each findViewById result is assigned to a typed local, so an id found on a different widget
    // class throws ClassCastException instead of the missing-id exception.
    missingId: {
      Button buttonSend = rootView.findViewById(R.id.button_send);
      if (buttonSend == null) {
        id = R.id.button_send;
        break missingId;
      }

      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      EditText editMessage = rootView.findViewById(R.id.edit_message);
      if (editMessage == null) {
        id = R.id.edit_message;
        break missingId;
      }

      ImageView imageChatIndicator = rootView.findViewById(R.id.image_chat_indicator);
      if (imageChatIndicator == null) {
        id = R.id.image_chat_indicator;
        break missingId;
      }

      // The loading id is checked for presence before ViewLoadingBinding.bind is applied to the
      // view that was found.
      View loadingView = rootView.findViewById(R.id.loadingView);
      if (loadingView == null) {
        id = R.id.loadingView;
        break missingId;
      }
      ViewLoadingBinding binding_loadingView = ViewLoadingBinding.bind(loadingView);

      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      TextView text = rootView.findViewById(R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }

      LinearLayout viewInput = rootView.findViewById(R.id.viewInput);
      if (viewInput == null) {
        id = R.id.viewInput;
        break missingId;
      }

      LinearLayout viewPrompt = rootView.findViewById(R.id.view_prompt);
      if (viewPrompt == null) {
        id = R.id.view_prompt;
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentConversationBinding((ConstraintLayout) rootView, buttonSend, divider,
          editMessage, imageChatIndicator, binding_loadingView, recyclerView, text, viewInput,
          viewPrompt);
    }
    // Reached only through a break. The message carries the resource name of the first id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
