/*
 * Declares the typed view fields for the activity_post_details layout as a data binding, leaving
 * the concrete subclass to fill them from the mapped views. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload in
 * ViewDataBinding's bind with the same id. The overloads without a component argument pass
 * DataBindingUtil's default component. The included toolbar is held as a ToolbarBinding rather
 * than a plain view.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melvirex.bandfriend.R;

public abstract class ActivityPostDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSend;

  @NonNull
  public final EditText editMessage;

  @NonNull
  public final ImageView imageChatIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final View view1;

  @NonNull
  public final LinearLayout viewChat;

  @NonNull
  public final LinearLayout viewContent;

  /**
   * _localFieldCount sizes the observable local fields that ViewDataBinding tracks; the subclass
   * passes 1, the slot it uses for the toolbar binding. The view arguments arrive already cast
   * from the mapped bindings array, and the fields never change after this.
   */
  protected ActivityPostDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSend, EditText editMessage, ImageView imageChatIndicator,
      RecyclerView recyclerView, ToolbarBinding toolbarView, View view1, LinearLayout viewChat,
      LinearLayout viewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSend = buttonSend;
    this.editMessage = editMessage;
    this.imageChatIndicator = imageChatIndicator;
    this.recyclerView = recyclerView;
    this.toolbarView = toolbarView;
    this.view1 = view1;
    this.viewChat = viewChat;
    this.viewContent = viewContent;
  }

  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set on DataBindingUtil, which is null unless the app
    // has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_post_details, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_post_details into root, attaching only when
    // attachToRoot is true, and returns the binding for that layout, typed by the explicit type
    // argument.
    return ViewDataBinding.<ActivityPostDetailsBinding>inflateInternal(inflater, R.layout.activity_post_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_post_details, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path with no parent and no attachment, so the caller must place getRoot() in a
    // hierarchy itself.
    return ViewDataBinding.<ActivityPostDetailsBinding>inflateInternal(inflater, R.layout.activity_post_details, null, false, component);
  }

  @NonNull
  public static ActivityPostDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPostDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static bind from ViewDataBinding returns a plain ViewDataBinding for the layout id, so
    // the cast narrows it; it relies on the view having been inflated from activity_post_details.
    return (ActivityPostDetailsBinding)bind(component, view, R.layout.activity_post_details);
  }
}
