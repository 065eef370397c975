/*
 * Holds typed references to the views of the row_soundcloud_track layout: two images, four text
 * fields and a likes container. The root LinearLayout is held twice, privately for getRoot and
 * publicly as rootView. inflate creates that layout and passes its root to bind. bind resolves
 * seven ids in order and builds the binding only when all are found, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

/**
 * A view binding class for the layout file: `row_soundcloud_track.xml`.
 */
public final class RowSoundcloudTrackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView_;

    @NonNull
    public final ImageView imageLikes;

    @NonNull
    public final ImageView imagePhoto;

    /**
     * The same LinearLayout as rootView_, because bind passes the cast root into both parameters.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textAge;

    @NonNull
    public final TextView textFavoriteCount;

    @NonNull
    public final TextView textLength;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final LinearLayout viewLikes;

    private RowSoundcloudTrackBinding(@NonNull LinearLayout rootView_,
            @NonNull ImageView imageLikes, @NonNull ImageView imagePhoto,
            @NonNull LinearLayout rootView, @NonNull TextView textAge,
            @NonNull TextView textFavoriteCount, @NonNull TextView textLength,
            @NonNull TextView textTitle, @NonNull LinearLayout viewLikes) {
        this.rootView_ = rootView_;
        this.imageLikes = imageLikes;
        this.imagePhoto = imagePhoto;
        this.rootView = rootView;
        this.textAge = textAge;
        this.textFavoriteCount = textFavoriteCount;
        this.textLength = textLength;
        this.textTitle = textTitle;
        this.viewLikes = viewLikes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static RowSoundcloudTrackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row takes no layout parameters from one and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSoundcloudTrackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the parent only supplies layout parameters. The addView below attaches
        // the row, and bind gets the row's own root either way.
        View root = inflater.inflate(R.layout.row_soundcloud_track, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSoundcloudTrackBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // A failed lookup leaves this block with id set to the view just searched for. For
        // example, a missing text_length skips the text_title and view_likes lookups and reports
        // text_length.
        missingId:
        {
            id = R.id.image_likes;
            ImageView imageLikes = rootView.findViewById(R.id.image_likes);
            if (imageLikes == null) {
                break missingId;
            }

            id = R.id.image_photo;
            ImageView imagePhoto = rootView.findViewById(R.id.image_photo);
            if (imagePhoto == null) {
                break missingId;
            }

            // The root is cast instead of looked up by id. A root that is not a LinearLayout
            // throws ClassCastException here, before any text lookup runs.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.text_age;
            TextView textAge = rootView.findViewById(R.id.text_age);
            if (textAge == null) {
                break missingId;
            }

            id = R.id.text_favorite_count;
            TextView textFavoriteCount = rootView.findViewById(R.id.text_favorite_count);
            if (textFavoriteCount == null) {
                break missingId;
            }

            id = R.id.text_length;
            TextView textLength = rootView.findViewById(R.id.text_length);
            if (textLength == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = rootView.findViewById(R.id.text_title);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.view_likes;
            LinearLayout viewLikes = rootView.findViewById(R.id.view_likes);
            if (viewLikes == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed. The root fills both the private root
            // and the public rootView.
            return new RowSoundcloudTrackBinding((LinearLayout) rootView, imageLikes, imagePhoto,
                    rootLayout, textAge, textFavoriteCount, textLength, textTitle, viewLikes);
        }
        // Turns the numeric id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
