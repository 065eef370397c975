/*
 * Abstract data-binding base for the row_profile_list_item layout that exposes four views as final
 * fields, filled in by a subclass constructor. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The overloads
 * without a component argument supply DataBindingUtil.getDefaultComponent(), and the deprecated
 * ones accept a component directly.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvirex.bandfriend.R;

public abstract class RowProfileListItemBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final TextView statusTextView;
    @NonNull
    public final View statusView;
    @NonNull
    public final TextView textTitle;

    /**
     * _localFieldCount is forwarded to the parent as the number of observable fields that the
     * subclass tracks.
     */
    protected RowProfileListItemBinding(Object _bindingComponent
            , View _root
            , int _localFieldCount
            , ImageView imageIcon
            , TextView statusTextView
            , View statusView
            , TextView textTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.statusTextView = statusTextView;
        this.statusView = statusView;
        this.textTitle = textTitle;
    }

    @NonNull
    public static RowProfileListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot are forwarded unchanged, together with the default binding
        // component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowProfileListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.row_profile_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowProfileListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowProfileListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes null and false, so the row is inflated with no parent and takes no layout
        // parameters from one.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.row_profile_list_item, null, false, bindingComponent);
    }

    @NonNull
    public static RowProfileListItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowProfileListItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The result is cast to this type, so the view passed in must come from
        // row_profile_list_item.
        return (RowProfileListItemBinding) androidx.databinding.ViewDataBinding.bind(bindingComponent, view, R.layout.row_profile_list_item);
    }
}
