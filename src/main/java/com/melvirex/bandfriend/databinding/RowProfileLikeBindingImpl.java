/*
 * Connects the views of one profile-like row to typed fields. It hands thirteen id-to-slot entries
 * to mapBindings, then casts each filled slot into the inherited constructor. A ProfileLike can be
 * set as its one variable, but executeBindings writes nothing to the views and only resets
 * mDirtyFlags. invalidateAll, hasPendingBindings and executeBindings all use the flags inside
 * synchronized(this).
 */
package com.melvirex.bandfriend.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvirex.bandfriend.R;

public class RowProfileLikeBindingImpl extends RowProfileLikeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_background, 1);
        sViewsWithIds.put(R.id.delete_icon, 2);
        sViewsWithIds.put(R.id.view_root, 3);
        sViewsWithIds.put(R.id.image_unread_indicator, 4);
        sViewsWithIds.put(R.id.image_friend_indicator, 5);
        sViewsWithIds.put(R.id.image_photo, 6);
        sViewsWithIds.put(R.id.view_upper_box, 7);
        sViewsWithIds.put(R.id.text_name, 8);
        sViewsWithIds.put(R.id.text_friend_indicator, 9);
        sViewsWithIds.put(R.id.text_skills, 10);
        sViewsWithIds.put(R.id.image_location_indicator, 11);
        sViewsWithIds.put(R.id.text_location, 12);
        sViewsWithIds.put(R.id.text_age, 13);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces this with
     * 0x2L before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public RowProfileLikeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: the root at index 0 plus the thirteen indexes listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private RowProfileLikeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the parent that no observable fields are tracked, which is why onFieldChange
        // can return false. Slots are passed in the parent's parameter order, not index order; for
        // example, slot 2 (delete_icon) comes first and slot 1 (view_background) comes eleventh.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[11]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[10]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[7]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag on the root FrameLayout before setRootTag records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, so the flags go from -1 to 0x2L.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 5 is accepted. Any other id leaves variableSet false, so the caller
        // learns that this binding does not hold that variable.
        if (5 == variableId) {
            setProfileLike((com.melvirex.bandfriend.model.ProfileLike) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProfileLike(@Nullable com.melvirex.bandfriend.model.ProfileLike ProfileLike) {
        // Only stores the reference in the inherited field. No dirty bit is set and no rebind is
        // requested here.
        this.mProfileLike = ProfileLike;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is written. Resetting the flags to zero is what makes hasPendingBindings report
        // false after a rebind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
