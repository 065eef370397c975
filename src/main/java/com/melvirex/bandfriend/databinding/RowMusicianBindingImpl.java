/*
 * Concrete binding for row_musician. It fills the base fields from mapBindings and shows the name
 * and skills of the current Profile in two text views. Two dirty bits drive updates: 0x1 is set by
 * setProfile, and 0x2 is set by invalidateAll. Each path calls requestRebind, and executeBindings
 * takes and clears the flags under the lock and then reads the profile. Only textName and
 * textSkills change with data. The other views are only looked up and exposed.
 */
package com.melvirex.bandfriend.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.model.Profile;
import com.melvirex.bandfriend.model.UserSkills;

import de.hdodenhof.circleimageview.CircleImageView;

public class RowMusicianBindingImpl extends RowMusicianBinding 
            {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The FrameLayout from slot 0, kept private because the base type has no field for it.
     */
    @NonNull
    private final FrameLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Gives fixed slots 3 to 13 to views found by id. Slots 1 and 2 hold textName and
        // textSkills, which are not in this map.
        sViewsWithIds.put(R.id.view_background, 3);
        sViewsWithIds.put(R.id.delete_icon, 4);
        sViewsWithIds.put(R.id.view_root, 5);
        sViewsWithIds.put(R.id.image_unread_indicator, 6);
        sViewsWithIds.put(R.id.image_friend_indicator, 7);
        sViewsWithIds.put(R.id.image_photo, 8);
        sViewsWithIds.put(R.id.view_upper_box, 9);
        sViewsWithIds.put(R.id.text_friend_indicator, 10);
        sViewsWithIds.put(R.id.image_location_indicator, 11);
        sViewsWithIds.put(R.id.text_location, 12);
        sViewsWithIds.put(R.id.text_age, 13);
    }
    /**
     * All bits set at start, so the first executeBindings pass sees both bits and fills the text
     * views.
     */
    private long mDirtyFlags = -1L;

    public RowMusicianBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: 0 for the root FrameLayout, 1 and 2 for textName and textSkills, and 3
        // to 13 from the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private RowMusicianBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (ImageView) bindings[11]
            , (CircleImageView) bindings[8]
            , (ImageView) bindings[6]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[5]
            , (LinearLayout) bindings[9]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags on the two expression-bound text views after mapBindings has found them.
        this.textName.setTag(null);
        this.textSkills.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, dropping any pending 0x1; both bits lead to the
                // same full update in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the same id that setProfile passes to notifyPropertyChanged. Any other id is
        // refused, and false is returned.
        if (4 == variableId) {
            setProfile((Profile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfile(@Nullable Profile Profile) {
        this.mProfile = Profile;
        synchronized(this) {
            // OR keeps any pending invalidateAll bit. For example, 0x2 becomes 0x3, and both cases
            // still pass the 0x3 test in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the variable changed, then schedules the rebind
        // that will read the new profile.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags inside the lock. A setProfile that runs after
            // this point sets 0x1 again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local variable, so both text views use the same profile even if
        // setProfile runs during the pass.
        Profile profile = mProfile;
        String profileDisplayName = null;
        UserSkills profileUserSkills = null;
        String profileUserSkillsDisplayStringForSkills = null;

        // True if either bit is set. For example, after setProfile only, 0x1 & 0x3 = 1; after
        // invalidateAll only, 0x2 & 0x3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {



                // If the profile is null, both strings stay null and the two text views are set to
                // null.
                if (profile != null) {
                    // read profile.displayName()
                    profileDisplayName = profile.displayName();
                    // read profile.userSkills
                    profileUserSkills = profile.getUserSkills();
                }


                // A profile without skills gives null for the skills text, but the name is still
                // shown.
                if (profileUserSkills != null) {
                    // read profile.userSkills.displayStringForSkills()
                    profileUserSkillsDisplayStringForSkills = profileUserSkills.displayStringForSkills();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Applied whenever a bit is set, with no check for an unchanged value, so null values
            // are also pushed to the views.
            TextViewBindingAdapter.setText(this.textName, profileDisplayName);
            TextViewBindingAdapter.setText(this.textSkills, profileUserSkillsDisplayStringForSkills);
        }
    }
}
