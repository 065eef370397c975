/*
 * Holds typed references to the views of the row_profile_summary layout: a circular icon, six text
 * fields, a likes container and a location header. Both inflate overloads inflate that layout and
 * pass the root to bind. bind resolves nine ids in order, reuses the root itself as view, and
 * builds the binding only if every lookup succeeds. If a lookup fails, the first missing id's
 * resource name goes into a NullPointerException, and a non-RelativeLayout root fails its cast.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.ui.util.CircularIconView;

/**
 * A view binding class for the layout file: `row_profile_summary.xml`.
 */
public final class RowProfileSummaryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircularIconView image;

    @NonNull
    public final TextView textAgeGender;

    @NonNull
    public final TextView textContent;

    @NonNull
    public final TextView textLastSeen;

    @NonNull
    public final TextView textLikes;

    @NonNull
    public final TextView textLocation;

    @NonNull
    public final TextView textTitle;

    /**
     * The same RelativeLayout as rootView, filled by casting the root in bind rather than by an id
     * lookup.
     */
    @NonNull
    public final RelativeLayout view;

    @NonNull
    public final LinearLayout viewLikes;

    @NonNull
    public final RelativeLayout viewLocationHeader;

    private RowProfileSummaryBinding(@NonNull RelativeLayout rootView,
            @NonNull CircularIconView image, @NonNull TextView textAgeGender,
            @NonNull TextView textContent, @NonNull TextView textLastSeen,
            @NonNull TextView textLikes, @NonNull TextView textLocation,
            @NonNull TextView textTitle, @NonNull RelativeLayout view,
            @NonNull LinearLayout viewLikes, @NonNull RelativeLayout viewLocationHeader) {
        this.rootView = rootView;
        this.image = image;
        this.textAgeGender = textAgeGender;
        this.textContent = textContent;
        this.textLastSeen = textLastSeen;
        this.textLikes = textLikes;
        this.textLocation = textLocation;
        this.textTitle = textTitle;
        this.view = view;
        this.viewLikes = viewLikes;
        this.viewLocationHeader = viewLocationHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowProfileSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no layout parameters come from a parent and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowProfileSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only to build layout parameters. Attaching is done separately
        // below, so bind still receives the row's own root.
        View root = inflater.inflate(R.layout.row_profile_summary, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; otherwise this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowProfileSummaryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each failed lookup breaks out with id still holding the view being searched for. For
        // example, if text_likes is missing, the message names text_likes and the location, title,
        // likes and header lookups never run.
        missingId:
        {
            id = R.id.image;
            CircularIconView image = rootView.findViewById(R.id.image);
            if (image == null) {
                break missingId;
            }

            id = R.id.text_age_gender;
            TextView textAgeGender = rootView.findViewById(R.id.text_age_gender);
            if (textAgeGender == null) {
                break missingId;
            }

            id = R.id.text_content;
            TextView textContent = rootView.findViewById(R.id.text_content);
            if (textContent == null) {
                break missingId;
            }

            id = R.id.text_last_seen;
            TextView textLastSeen = rootView.findViewById(R.id.text_last_seen);
            if (textLastSeen == null) {
                break missingId;
            }

            id = R.id.text_likes;
            TextView textLikes = rootView.findViewById(R.id.text_likes);
            if (textLikes == null) {
                break missingId;
            }

            id = R.id.text_location;
            TextView textLocation = rootView.findViewById(R.id.text_location);
            if (textLocation == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = rootView.findViewById(R.id.text_title);
            if (textTitle == null) {
                break missingId;
            }

            // The root is cast rather than searched for; a root of another type throws
            // ClassCastException here.
            RelativeLayout view = (RelativeLayout) rootView;

            id = R.id.view_likes;
            LinearLayout viewLikes = rootView.findViewById(R.id.view_likes);
            if (viewLikes == null) {
                break missingId;
            }

            id = R.id.view_location_header;
            RelativeLayout viewLocationHeader = rootView.findViewById(R.id.view_location_header);
            if (viewLocationHeader == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. The root goes in twice, as rootView and
            // as view.
            return new RowProfileSummaryBinding((RelativeLayout) rootView, image, textAgeGender,
                    textContent, textLastSeen, textLikes, textLocation, textTitle, view, viewLikes,
                    viewLocationHeader);
        }
        // Converts the numeric id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
