/*
 * Holds typed references to the views of the row_user_instrument layout, whose root is a
 * CheckableLinearLayout containing a checked text view, a circular category icon and two text
 * fields. inflate creates that layout and passes its root to bind. bind resolves the four ids in a
 * fixed order and builds the binding only when all are found. The first missing id is named in a
 * NullPointerException, and a root of another type fails the cast in the final constructor call.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.ui.util.CheckableLinearLayout;
import com.melvirex.bandfriend.ui.util.CircularIconView;

/**
 * A view binding class for the layout file: `row_user_instrument.xml`.
 */
public final class RowUserInstrumentBinding implements ViewBinding {
    @NonNull
    private final CheckableLinearLayout rootView;

    @NonNull
    public final CheckedTextView checkedTextView1;

    @NonNull
    public final CircularIconView iconCategory;

    @NonNull
    public final TextView textDetails;

    @NonNull
    public final TextView textTitle;

    private RowUserInstrumentBinding(@NonNull CheckableLinearLayout rootView,
            @NonNull CheckedTextView checkedTextView1, @NonNull CircularIconView iconCategory,
            @NonNull TextView textDetails, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.checkedTextView1 = checkedTextView1;
        this.iconCategory = iconCategory;
        this.textDetails = textDetails;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public CheckableLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowUserInstrumentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row takes no layout parameters from one and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowUserInstrumentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the parent only supplies layout parameters. The explicit addView below
        // does any attaching, and bind always receives the row's own root.
        View root = inflater.inflate(R.layout.row_user_instrument, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowUserInstrumentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each failed lookup breaks out with id holding the view just searched for. For example,
        // if text_details is absent, text_title is never looked up and the error names
        // text_details.
        missingId:
        {
            id = R.id.checkedTextView1;
            CheckedTextView checkedTextView1 = rootView.findViewById(R.id.checkedTextView1);
            if (checkedTextView1 == null) {
                break missingId;
            }

            id = R.id.icon_category;
            CircularIconView iconCategory = rootView.findViewById(R.id.icon_category);
            if (iconCategory == null) {
                break missingId;
            }

            id = R.id.text_details;
            TextView textDetails = rootView.findViewById(R.id.text_details);
            if (textDetails == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = rootView.findViewById(R.id.text_title);
            if (textTitle == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The root cast happens only here, so a
            // missing child id is reported before a wrong root type would be.
            return new RowUserInstrumentBinding((CheckableLinearLayout) rootView,
                    checkedTextView1, iconCategory, textDetails, textTitle);
        }
        // Converts the numeric id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
