/*
 * Implements the band row binding. A static table maps twelve view ids to array slots, the
 * constructor passes those slots to the superclass fields, and a dirty-flag long tracks pending
 * work. setVariable routes the band variable to setBand. setBand stores the Band, sets flag 0x1,
 * notifies observers of BR.band and asks for a rebind. executeBindings takes and clears the flags
 * under the object lock, so hasPendingBindings turns false after each pass.
 */
package com.melvirex.bandfriend.databinding;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class RowBandBindingImpl extends RowBandBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root FrameLayout, so ids are numbered from 1. For example, R.id.text_name
        // is slot 5 and R.id.view_skill_icons is slot 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.image_header, 2);
        sViewsWithIds.put(R.id.image_logo, 3);
        sViewsWithIds.put(R.id.image_private_indicator, 4);
        sViewsWithIds.put(R.id.text_name, 5);
        sViewsWithIds.put(R.id.text_music_styles, 6);
        sViewsWithIds.put(R.id.text_member_since, 7);
        sViewsWithIds.put(R.id.view_location, 8);
        sViewsWithIds.put(R.id.text_city, 9);
        sViewsWithIds.put(R.id.text_distance, 10);
        sViewsWithIds.put(R.id.view_skills, 11);
        sViewsWithIds.put(R.id.view_skill_icons, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public RowBandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 covers the root plus the twelve mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RowBandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order. For instance, textCity comes from
        // bindings[9] and rootView from bindings[1], while bindings[0] stays here as mboundView0.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later bind on the same view finds it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets both bits: 0x1 for band and 0x2 for the whole-layout flag. The first pass
                // therefore treats everything as changed.
                mDirtyFlags = 0x3L;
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
        // Only BR.band is accepted, and every other id returns false. A non-null object that is
        // not a Band fails the cast with ClassCastException. Null passes through as a cleared
        // band.
        if (BR.band == variableId) {
            setBand((com.melvirex.bandfriend.model.Band) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBand(@Nullable com.melvirex.bandfriend.model.Band band) {
        this.mBand = band;
        synchronized(this) {
            // ORs so that other pending bits survive. For example, flags 0x2 become 0x3 after a
            // band is set, and 0 becomes 0x1.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that the band property changed. The rebind request
        // follows so the view work is scheduled.
        notifyPropertyChanged(BR.band);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields (the local field count passed up is 0), so no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes under the lock that setBand and invalidateAll use. A band set
            // during a pass leaves 0x1 set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): band
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
