/*
 * Holds typed references to the views of the row_profile_links layout: a circular icon, seven
 * floating action buttons, a title text, a links container and a header. Both inflate overloads
 * inflate that layout and pass the new root to bind. bind looks up each required id in a fixed
 * order and builds the binding only when every lookup succeeds. The first id that is missing is
 * reported by resource name in a NullPointerException, and a root that is not a RelativeLayout
 * fails its cast with a ClassCastException.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.ui.util.CircularIconView;

/**
 * A view binding class for the layout file: `row_profile_links.xml`.
 */
public final class RowProfileLinksBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircularIconView image;

    @NonNull
    public final FloatingActionButton imageLinkBandcamp;

    @NonNull
    public final FloatingActionButton imageLinkFacebook;

    @NonNull
    public final FloatingActionButton imageLinkReverbnation;

    @NonNull
    public final FloatingActionButton imageLinkSoundcloud;

    @NonNull
    public final FloatingActionButton imageLinkTwitter;

    @NonNull
    public final FloatingActionButton imageLinkWebsite;

    @NonNull
    public final FloatingActionButton imageLinkYoutube;

    @NonNull
    public final TextView textLinksTitle;

    /**
     * Refers to the same RelativeLayout as rootView, because bind casts the root for it instead of
     * searching by id.
     */
    @NonNull
    public final RelativeLayout view;

    @NonNull
    public final LinearLayout viewLinks1;

    @NonNull
    public final RelativeLayout viewLinksHeader;

    private RowProfileLinksBinding(@NonNull RelativeLayout rootView, @NonNull CircularIconView image,
            @NonNull FloatingActionButton imageLinkBandcamp,
            @NonNull FloatingActionButton imageLinkFacebook,
            @NonNull FloatingActionButton imageLinkReverbnation,
            @NonNull FloatingActionButton imageLinkSoundcloud,
            @NonNull FloatingActionButton imageLinkTwitter,
            @NonNull FloatingActionButton imageLinkWebsite,
            @NonNull FloatingActionButton imageLinkYoutube, @NonNull TextView textLinksTitle,
            @NonNull RelativeLayout view, @NonNull LinearLayout viewLinks1,
            @NonNull RelativeLayout viewLinksHeader) {
        this.rootView = rootView;
        this.image = image;
        this.imageLinkBandcamp = imageLinkBandcamp;
        this.imageLinkFacebook = imageLinkFacebook;
        this.imageLinkReverbnation = imageLinkReverbnation;
        this.imageLinkSoundcloud = imageLinkSoundcloud;
        this.imageLinkTwitter = imageLinkTwitter;
        this.imageLinkWebsite = imageLinkWebsite;
        this.imageLinkYoutube = imageLinkYoutube;
        this.textLinksTitle = textLinksTitle;
        this.view = view;
        this.viewLinks1 = viewLinks1;
        this.viewLinksHeader = viewLinksHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowProfileLinksBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row gets no layout parameters from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowProfileLinksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the parent is used only to build layout parameters.
        // The explicit addView below then attaches the row, and bind receives the row's own root
        // rather than the parent.
        View root = inflater.inflate(R.layout.row_profile_links, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowProfileLinksBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The labeled block lets each failed lookup jump straight to the error path with id
        // already holding the view being searched for. For example, if image_link_facebook is
        // absent, the block is left with id set to that id, and the later lookups are skipped.
        missingId:
        {
            id = R.id.image;
            CircularIconView image = rootView.findViewById(R.id.image);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_link_bandcamp;
            FloatingActionButton imageLinkBandcamp = rootView.findViewById(R.id.image_link_bandcamp);
            if (imageLinkBandcamp == null) {
                break missingId;
            }

            id = R.id.image_link_facebook;
            FloatingActionButton imageLinkFacebook = rootView.findViewById(R.id.image_link_facebook);
            if (imageLinkFacebook == null) {
                break missingId;
            }

            id = R.id.image_link_reverbnation;
            FloatingActionButton imageLinkReverbnation = rootView.findViewById(R.id.image_link_reverbnation);
            if (imageLinkReverbnation == null) {
                break missingId;
            }

            id = R.id.image_link_soundcloud;
            FloatingActionButton imageLinkSoundcloud = rootView.findViewById(R.id.image_link_soundcloud);
            if (imageLinkSoundcloud == null) {
                break missingId;
            }

            id = R.id.image_link_twitter;
            FloatingActionButton imageLinkTwitter = rootView.findViewById(R.id.image_link_twitter);
            if (imageLinkTwitter == null) {
                break missingId;
            }

            id = R.id.image_link_website;
            FloatingActionButton imageLinkWebsite = rootView.findViewById(R.id.image_link_website);
            if (imageLinkWebsite == null) {
                break missingId;
            }

            id = R.id.image_link_youtube;
            FloatingActionButton imageLinkYoutube = rootView.findViewById(R.id.image_link_youtube);
            if (imageLinkYoutube == null) {
                break missingId;
            }

            id = R.id.text_links_title;
            TextView textLinksTitle = rootView.findViewById(R.id.text_links_title);
            if (textLinksTitle == null) {
                break missingId;
            }

            // The root is taken as view without a lookup; the cast throws ClassCastException if
            // the layout's root is another type.
            RelativeLayout view = (RelativeLayout) rootView;

            id = R.id.view_links1;
            LinearLayout viewLinks1 = rootView.findViewById(R.id.view_links1);
            if (viewLinks1 == null) {
                break missingId;
            }

            id = R.id.view_links_header;
            RelativeLayout viewLinksHeader = rootView.findViewById(R.id.view_links_header);
            if (viewLinksHeader == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed. rootView is passed twice, once as the
            // private root and once as view.
            return new RowProfileLinksBinding((RelativeLayout) rootView, image, imageLinkBandcamp,
                    imageLinkFacebook, imageLinkReverbnation, imageLinkSoundcloud, imageLinkTwitter,
                    imageLinkWebsite, imageLinkYoutube, textLinksTitle, view, viewLinks1,
                    viewLinksHeader);
        }
        // getResourceName turns the numeric id into its full resource name for the message. It
        // throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
