/*
 * Concrete binding for row_load_more that hands the views found by mapBindings to
 * RowLoadMoreBinding's fields. The layout binds no expressions, so the dirty flag only records
 * that a rebind was requested. Construction and invalidateAll set the flag and call requestRebind,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package com.melvirex.bandfriend.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvirex.bandfriend.R;

public class RowLoadMoreBindingImpl extends RowLoadMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the text view's id to slot 1 of the bindings array that mapBindings fills.
        sViewsWithIds.put(R.id.textView1, 1);
    }
    /**
     * All bits set at start, so hasPendingBindings returns true until the first executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;

    public RowLoadMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 1 for textView1 from the id map above, and index 0 for the view that
        // becomes viewLoadMoreComments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RowLoadMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // Clears the tag that mapBindings read on this view, before setRootTag stores this binding
        // on the root.
        this.viewLoadMoreComments.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing needs updating, so a pass only resets the flag, and hasPendingBindings then
            // returns false.
            mDirtyFlags = 0;
        }
    }
}
