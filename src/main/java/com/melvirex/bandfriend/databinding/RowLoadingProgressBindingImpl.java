/*
 * Concrete binding for row_loading_progress. It fills the progress bar field from mapBindings and
 * keeps the root LinearLayout privately. The layout has nothing to bind, so the one dirty flag
 * only shows a pending rebind: it is set at construction and by invalidateAll, each of which calls
 * requestRebind, and it is cleared when executeBindings runs.
 */
package com.melvirex.bandfriend.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvirex.bandfriend.R;

public class RowLoadingProgressBindingImpl extends RowLoadingProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout boundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the progress bar in slot 1 of the bindings array.
        sViewsWithIds.put(R.id.progressBar1, 1);
    }
    /**
     * Starts as all ones, so a pending rebind is reported before the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public RowLoadingProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root LinearLayout and 1 for the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RowLoadingProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[1]
            );
        this.boundView0 = (LinearLayout) bindings[0];
        // Removes the tag mapBindings used to find the root, so setRootTag can then attach this
        // binding to it.
        this.boundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing them in, since this binding has one flag
                // only.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial all-ones value, means a rebind is pending.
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
            // Only resets the flag; there is no view state to update.
            mDirtyFlags = 0;
        }
    }
}
