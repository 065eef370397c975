/*
 * Maps 27 layout resource ids and view tags to their binding classes for the AndroidX data binding
 * runtime. A layout resource id is first turned into a local id from 1 to 27 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The single-view getDataBinder then checks the root view's tag against
 * the expected "layout/<name>_0" string before it builds the matching binding. getLayoutId goes
 * the other way, from a tag string to a resource id, and convertBrIdToString turns BR variable ids
 * into names. An unknown layout id, tag or BR id gives null or 0 instead of an exception.
 */
package com.melvirex.bandfriend;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvirex.bandfriend.databinding.ActivityPostDetailsBindingImpl;
import com.melvirex.bandfriend.databinding.FragmentAboutBindingImpl;
import com.melvirex.bandfriend.databinding.FragmentDiscover2BindingImpl;
import com.melvirex.bandfriend.databinding.FragmentFeedMenuBindingImpl;
import com.melvirex.bandfriend.databinding.FragmentFollowersBindingImpl;
import com.melvirex.bandfriend.databinding.FragmentInboxBindingImpl;
import com.melvirex.bandfriend.databinding.FragmentMusicianSearchBindingImpl;
import com.melvirex.bandfriend.databinding.FragmentPostDetailsBindingImpl;
import com.melvirex.bandfriend.databinding.FragmentProfileBindingImpl;
import com.melvirex.bandfriend.databinding.FragmentSearchPreferencesBindingImpl;
import com.melvirex.bandfriend.databinding.FragmentUserNotificationsBindingImpl;
import com.melvirex.bandfriend.databinding.HeaderTitleBindingImpl;
import com.melvirex.bandfriend.databinding.RowAboutHeaderItemBindingImpl;
import com.melvirex.bandfriend.databinding.RowAboutListItemBindingImpl;
import com.melvirex.bandfriend.databinding.RowBandBindingImpl;
import com.melvirex.bandfriend.databinding.RowBandMemberBindingImpl;
import com.melvirex.bandfriend.databinding.RowBandMemberRequestBindingImpl;
import com.melvirex.bandfriend.databinding.RowConversationBindingImpl;
import com.melvirex.bandfriend.databinding.RowCopyrightListItemBindingImpl;
import com.melvirex.bandfriend.databinding.RowLoadMoreBindingImpl;
import com.melvirex.bandfriend.databinding.RowLoadingProgressBindingImpl;
import com.melvirex.bandfriend.databinding.RowMusicianBindingImpl;
import com.melvirex.bandfriend.databinding.RowProfileLikeBindingImpl;
import com.melvirex.bandfriend.databinding.RowProfileListItemBindingImpl;
import com.melvirex.bandfriend.databinding.ToolbarBindingImpl;
import com.melvirex.bandfriend.databinding.ViewLoadingBindingImpl;
import com.melvirex.bandfriend.databinding.ViewNoResultsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static, filled once during class initialization and only
 * read afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 stays free
   * to mean the layout is not registered here.
   */
  private static final int LAYOUT_ACTIVITYPOSTDETAILS = 1;

  private static final int LAYOUT_FRAGMENTABOUT = 2;

  private static final int LAYOUT_FRAGMENTDISCOVER2 = 3;

  private static final int LAYOUT_FRAGMENTFEEDMENU = 4;

  private static final int LAYOUT_FRAGMENTFOLLOWERS = 5;

  private static final int LAYOUT_FRAGMENTINBOX = 6;

  private static final int LAYOUT_FRAGMENTMUSICIANSEARCH = 7;

  private static final int LAYOUT_FRAGMENTPOSTDETAILS = 8;

  private static final int LAYOUT_FRAGMENTPROFILE = 9;

  private static final int LAYOUT_FRAGMENTSEARCHPREFERENCES = 10;

  private static final int LAYOUT_FRAGMENTUSERNOTIFICATIONS = 11;

  private static final int LAYOUT_HEADERTITLE = 12;

  private static final int LAYOUT_ROWABOUTHEADERITEM = 13;

  private static final int LAYOUT_ROWABOUTLISTITEM = 14;

  private static final int LAYOUT_ROWBAND = 15;

  private static final int LAYOUT_ROWBANDMEMBER = 16;

  private static final int LAYOUT_ROWBANDMEMBERREQUEST = 17;

  private static final int LAYOUT_ROWCONVERSATION = 18;

  private static final int LAYOUT_ROWCOPYRIGHTLISTITEM = 19;

  private static final int LAYOUT_ROWLOADMORE = 20;

  private static final int LAYOUT_ROWLOADINGPROGRESS = 21;

  private static final int LAYOUT_ROWMUSICIAN = 22;

  private static final int LAYOUT_ROWPROFILELIKE = 23;

  private static final int LAYOUT_ROWPROFILELISTITEM = 24;

  private static final int LAYOUT_TOOLBAR = 25;

  private static final int LAYOUT_VIEWLOADING = 26;

  private static final int LAYOUT_VIEWNORESULTS = 27;

  /**
   * Turns an R.layout resource id into the local constant the getDataBinder switch works on;
   * SparseIntArray keeps both keys and values as primitive ints. The 27 passed in only sizes the
   * array, so it still grows if more layouts are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Adding a layout takes four matching edits: a new local constant, a put in this block, a case
    // in the getDataBinder switch and a tag entry in InnerLayoutIdLookup. A layout left out of
    // this block makes getDataBinder return null even when its binding class exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_post_details, LAYOUT_ACTIVITYPOSTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover2, LAYOUT_FRAGMENTDISCOVER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_menu, LAYOUT_FRAGMENTFEEDMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_followers, LAYOUT_FRAGMENTFOLLOWERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox, LAYOUT_FRAGMENTINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_musician_search, LAYOUT_FRAGMENTMUSICIANSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_post_details, LAYOUT_FRAGMENTPOSTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_preferences, LAYOUT_FRAGMENTSEARCHPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_notifications, LAYOUT_FRAGMENTUSERNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_title, LAYOUT_HEADERTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_about_header_item, LAYOUT_ROWABOUTHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_about_list_item, LAYOUT_ROWABOUTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_band, LAYOUT_ROWBAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_band_member, LAYOUT_ROWBANDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_band_member_request, LAYOUT_ROWBANDMEMBERREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_conversation, LAYOUT_ROWCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_copyright_list_item, LAYOUT_ROWCOPYRIGHTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_load_more, LAYOUT_ROWLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_loading_progress, LAYOUT_ROWLOADINGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_musician, LAYOUT_ROWMUSICIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_profile_like, LAYOUT_ROWPROFILELIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_profile_list_item, LAYOUT_ROWPROFILELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_loading, LAYOUT_VIEWLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_results, LAYOUT_VIEWNORESULTS);
  }

  /**
   * Builds the binding for a layout with one root view, or returns null when layoutId is not one
   * of the 27 registered layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.row_band gives 15, while an unregistered resource id gives 0 and falls
    // straight through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A registered layout whose root view has no tag counts as an error, not a miss: it throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local id from 1 to 27 has a case, so after a successful lookup control leaves the
      // switch only by returning a binding or by throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPOSTDETAILS: {
          // The tag is compared with String.equals, so only the exact "_0" string matches. Any
          // other value, including the same name with a different suffix, is rejected with an
          // IllegalArgumentException that shows the tag it received.
          if("layout/activity_post_details_0".equals(tag)) {
            return new ActivityPostDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_post_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOVER2: {
          if("layout/fragment_discover2_0".equals(tag)) {
            return new FragmentDiscover2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discover2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDMENU: {
          if("layout/fragment_feed_menu_0".equals(tag)) {
            return new FragmentFeedMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWERS: {
          if("layout/fragment_followers_0".equals(tag)) {
            return new FragmentFollowersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_followers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINBOX: {
          if("layout/fragment_inbox_0".equals(tag)) {
            return new FragmentInboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inbox is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMUSICIANSEARCH: {
          if("layout/fragment_musician_search_0".equals(tag)) {
            return new FragmentMusicianSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_musician_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOSTDETAILS: {
          if("layout/fragment_post_details_0".equals(tag)) {
            return new FragmentPostDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_post_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHPREFERENCES: {
          if("layout/fragment_search_preferences_0".equals(tag)) {
            return new FragmentSearchPreferencesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_preferences is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERNOTIFICATIONS: {
          if("layout/fragment_user_notifications_0".equals(tag)) {
            return new FragmentUserNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERTITLE: {
          if("layout/header_title_0".equals(tag)) {
            return new HeaderTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWABOUTHEADERITEM: {
          if("layout/row_about_header_item_0".equals(tag)) {
            return new RowAboutHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_about_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWABOUTLISTITEM: {
          if("layout/row_about_list_item_0".equals(tag)) {
            return new RowAboutListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_about_list_item is invalid. Received: " + tag);
        }
        // Worked trace: layoutId R.layout.row_band looks up to 15, and a root view tagged
        // "layout/row_band_0" yields a RowBandBindingImpl built from that view and component.
        case  LAYOUT_ROWBAND: {
          if("layout/row_band_0".equals(tag)) {
            return new RowBandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_band is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWBANDMEMBER: {
          if("layout/row_band_member_0".equals(tag)) {
            return new RowBandMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_band_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWBANDMEMBERREQUEST: {
          if("layout/row_band_member_request_0".equals(tag)) {
            return new RowBandMemberRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_band_member_request is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCONVERSATION: {
          if("layout/row_conversation_0".equals(tag)) {
            return new RowConversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_conversation is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCOPYRIGHTLISTITEM: {
          if("layout/row_copyright_list_item_0".equals(tag)) {
            return new RowCopyrightListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_copyright_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLOADMORE: {
          if("layout/row_load_more_0".equals(tag)) {
            return new RowLoadMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_load_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLOADINGPROGRESS: {
          if("layout/row_loading_progress_0".equals(tag)) {
            return new RowLoadingProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_loading_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWMUSICIAN: {
          if("layout/row_musician_0".equals(tag)) {
            return new RowMusicianBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_musician is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPROFILELIKE: {
          if("layout/row_profile_like_0".equals(tag)) {
            return new RowProfileLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_profile_like is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPROFILELISTITEM: {
          if("layout/row_profile_list_item_0".equals(tag)) {
            return new RowProfileListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_profile_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADING: {
          if("layout/view_loading_0".equals(tag)) {
            return new ViewLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_loading is invalid. Received: " + tag);
        }
        // Last case, local id 27. A new layout needs its own case like this one, with a tag string
        // that matches its key in InnerLayoutIdLookup.
        case  LAYOUT_VIEWNORESULTS: {
          if("layout/view_no_results_0".equals(tag)) {
            return new ViewNoResultsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_no_results is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId was not found in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for bindings built from an array of root views; a null or empty array returns null
   * before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and a null tag on a registered layout throws, just as
      // in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that gets past the tag check still ends here with null, because no branch builds
    // a binding from a view array.
    return null;
  }

  /**
   * Reverse of the tag check: a tag string gives its R.layout id, and null or an unrecognized tag
   * gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example "layout/toolbar_0" yields R.layout.toolbar, while "layout/toolbar_1" is not a
    // key and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key makes HashMap.get return null; the null check turns that into 0 so the
    // unboxing never throws a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR id back to its variable name, e.g. 4 gives "profile"; ids outside 0 to 6 give null,
   * since SparseArray.get returns null for keys it does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list that holds one new instance of the data binding library's
   * base-adapters mapper; the capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Its table is built the first time sKeys is read, because the JVM initializes a nested class
   * only on first use. Its entries must mirror the BR constants: a BR id added without a put here
   * makes convertBrIdToString return null for that id.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "band");
      sKeys.put(2, "bandMemberRequest");
      sKeys.put(3, "conversation");
      sKeys.put(4, "profile");
      sKeys.put(5, "profileLike");
      sKeys.put(6, "viewModel");
    }
  }

  /**
   * Tag-to-layout table read only by getLayoutId; as a private nested class it is initialized the
   * first time getLayoutId reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Keys must be exactly the tag strings tested in the getDataBinder switch, so that
      // getLayoutId and getDataBinder agree on every layout.
      sKeys.put("layout/activity_post_details_0", R.layout.activity_post_details);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_discover2_0", R.layout.fragment_discover2);
      sKeys.put("layout/fragment_feed_menu_0", R.layout.fragment_feed_menu);
      sKeys.put("layout/fragment_followers_0", R.layout.fragment_followers);
      sKeys.put("layout/fragment_inbox_0", R.layout.fragment_inbox);
      sKeys.put("layout/fragment_musician_search_0", R.layout.fragment_musician_search);
      sKeys.put("layout/fragment_post_details_0", R.layout.fragment_post_details);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_search_preferences_0", R.layout.fragment_search_preferences);
      sKeys.put("layout/fragment_user_notifications_0", R.layout.fragment_user_notifications);
      sKeys.put("layout/header_title_0", R.layout.header_title);
      sKeys.put("layout/row_about_header_item_0", R.layout.row_about_header_item);
      sKeys.put("layout/row_about_list_item_0", R.layout.row_about_list_item);
      sKeys.put("layout/row_band_0", R.layout.row_band);
      sKeys.put("layout/row_band_member_0", R.layout.row_band_member);
      sKeys.put("layout/row_band_member_request_0", R.layout.row_band_member_request);
      sKeys.put("layout/row_conversation_0", R.layout.row_conversation);
      sKeys.put("layout/row_copyright_list_item_0", R.layout.row_copyright_list_item);
      sKeys.put("layout/row_load_more_0", R.layout.row_load_more);
      sKeys.put("layout/row_loading_progress_0", R.layout.row_loading_progress);
      sKeys.put("layout/row_musician_0", R.layout.row_musician);
      sKeys.put("layout/row_profile_like_0", R.layout.row_profile_like);
      sKeys.put("layout/row_profile_list_item_0", R.layout.row_profile_list_item);
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
      sKeys.put("layout/view_loading_0", R.layout.view_loading);
      sKeys.put("layout/view_no_results_0", R.layout.view_no_results);
    }
  }
}
