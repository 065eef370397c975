/*
 * Wraps a row layout that has no child views to expose, so the binding holds only its
 * RelativeLayout root. inflate creates row_space and passes it to bind, which checks for null and
 * casts the root.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

/**
 * A view binding class for the layout file: `row_space.xml`.
 */
public final class RowSpaceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private RowSpaceBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the row.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSpaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_space, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSpaceBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so without this check a null root would be stored and
        // returned by getRoot.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a RelativeLayout.
        return new RowSpaceBinding((RelativeLayout) rootView);
    }
}
