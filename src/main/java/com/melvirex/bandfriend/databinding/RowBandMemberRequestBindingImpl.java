/*
 * Concrete binding for row_band_member_request that finds its ten views once through mapBindings
 * and stores the BandMemberRequest variable. Here the layout root is itself the RelativeLayout
 * viewRoot in slot 0, so no separate root field is kept. setVariable routes the variable id to
 * setBandMemberRequest, which only stores the value, and executeBindings clears the dirty flag
 * without touching any view.
 */
package com.melvirex.bandfriend.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.model.BandMemberRequest;

public class RowBandMemberRequestBindingImpl extends RowBandMemberRequestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 9 line up with the constructor's reads; for example text_bottom is slot 5 and
        // bindings[5] becomes textBottom.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_friend_indicator, 1);
        sViewsWithIds.put(R.id.image_photo, 2);
        sViewsWithIds.put(R.id.view_content, 3);
        sViewsWithIds.put(R.id.text_top, 4);
        sViewsWithIds.put(R.id.text_bottom, 5);
        sViewsWithIds.put(R.id.text_center, 6);
        sViewsWithIds.put(R.id.view_buttons, 7);
        sViewsWithIds.put(R.id.button_deny, 8);
        sViewsWithIds.put(R.id.button_approve, 9);
    }

    public RowBandMemberRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 plus the nine ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RowBandMemberRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // viewRoot is the root view of this layout, so its tag is cleared before setRootTag
        // attaches this binding to it.
        this.viewRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero flag makes hasPendingBindings report true until executeBindings runs.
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
        // 2 is the generated id of the bandMemberRequest variable
        if (2 == variableId) {
            // Null passes through the cast, but a value of another type under id 2 throws
            // ClassCastException.
            setBandMemberRequest((com.melvirex.bandfriend.model.BandMemberRequest) variable);
        }
        else {
            // An unknown id returns false so the caller knows this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBandMemberRequest(@Nullable BandMemberRequest BandMemberRequest) {
        // Only stores the reference for getBandMemberRequest; it sets no dirty flag and requests
        // no rebind.
        this.mBandMemberRequest = BandMemberRequest;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag under the lock; no view is updated from the request.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
