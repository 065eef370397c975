/*
 * Binds the activity_band layout, whose root is a CoordinatorLayout, to typed fields for its app
 * bar, collapsing toolbar, header and logo images, pager, tabs, floating button and toolbar.
 * inflate loads the layout and delegates to bind. bind looks up each required id in order and
 * throws a NullPointerException naming the first one that is absent. Two fields differ from the
 * rest: tabLayoutWrapper is looked up without a check and may be null, and mainContent is not
 * looked up at all but taken from the root itself.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.melvirex.bandfriend.R;

public final class ActivityBandBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FloatingActionButton buttonFabAddMember;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ImageView imageLogo;

  /**
   * Refers to the same object as rootView, so mainContent and getRoot() return the same view.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Callers must null-check this field before using it, because bind stores whatever findViewById
   * returned for tabLayoutWrapper.
   */
  @Nullable
  public final FrameLayout tabLayoutWrapper;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBandBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FloatingActionButton buttonFabAddMember,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ImageView imageHeader,
      @NonNull ImageView imageLogo, @NonNull CoordinatorLayout mainContent,
      @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout,
      @Nullable FrameLayout tabLayoutWrapper, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonFabAddMember = buttonFabAddMember;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.imageHeader = imageHeader;
    this.imageLogo = imageLogo;
    this.mainContent = mainContent;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.tabLayoutWrapper = tabLayoutWrapper;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_band, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBandBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_fab_add_member;
      FloatingActionButton buttonFabAddMember = rootView.findViewById(id);
      if (buttonFabAddMember == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = rootView.findViewById(id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      // There is no lookup here, because the root itself serves as the main content. The cast
      // assumes the root is a CoordinatorLayout and throws ClassCastException otherwise, before
      // pager, tabLayout and toolbar are checked.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants.
      FrameLayout tabLayoutWrapper = rootView.findViewById(R.id.tabLayoutWrapper);

      // id was not updated for tabLayoutWrapper. A missing toolbar therefore still reports
      // R.id.toolbar, and a missing wrapper never reaches the throw.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityBandBinding((CoordinatorLayout) rootView, appbar, buttonFabAddMember,
          collapsingToolbarLayout, imageHeader, imageLogo, mainContent, pager, tabLayout,
          tabLayoutWrapper, toolbar);
    }
    // Example: with image_logo absent, the block exits holding R.id.image_logo and the message
    // ends with its resource name. pager, tabLayout and toolbar are then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
