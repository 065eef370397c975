/*
 * Concrete binding for fragment_user_notifications. It maps the view tree into five slots and
 * wires the two included layouts as contained bindings. Invalidation, lifecycle and
 * pending-binding checks are passed on to those included bindings. Dirty state is the bit set
 * mDirtyFlags, guarded by synchronizing on this: bit 0 is noResultsView, bit 1 is loadingView and
 * bit 2 is a full rebind. The constructor ends with invalidateAll, which sets the rebind bit and
 * calls requestRebind. executeBindings then clears the flags and runs the included bindings'
 * pending work.
 */
package com.melvirex.bandfriend.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvirex.bandfriend.R;

public class FragmentUserNotificationsBindingImpl extends FragmentUserNotificationsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root FrameLayout, 1 and 2 the included layouts, and 3 and 4 the
        // views with ids. The first argument of setIncludes, 0, places both includes inside slot
        // 0's view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"view_loading", "view_no_results"},
            new int[] {1, 2},
            new int[] {R.layout.view_loading,
                R.layout.view_no_results});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentUserNotificationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills a five-element array at the indices set up in
        // the static block. The private constructor then reads that array by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentUserNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count. It matches the two localFieldId values handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.melvirex.bandfriend.databinding.ViewLoadingBinding) bindings[1]
            , (com.melvirex.bandfriend.databinding.ViewNoResultsBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.melvirex.bandfriend.ui.views.BandFriendSwipeRefreshLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared after mapping. setRootTag then stores this binding on the root
        // so the view can be traced back to it.
        this.mboundView0.setTag(null);
        // Links each included binding to this one as its container, before the first invalidateAll
        // reaches them.
        setContainedBinding(this.loadingView);
        setContainedBinding(this.noResultsView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending child bits are replaced by bit 2 alone.
                // hasPendingBindings still returns true.
                mDirtyFlags = 0x4L;
        }
        // Both included bindings are invalidated as well, so a full rebind also refreshes their
        // layouts.
        loadingView.invalidateAll();
        noResultsView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks each included binding when this one has no dirty bits.
        if (loadingView.hasPendingBindings()) {
            return true;
        }
        if (noResultsView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for any id and ignores the value.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed on so the included bindings use the same owner as this
        // binding.
        loadingView.setLifecycleOwner(lifecycleOwner);
        noResultsView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 maps to noResultsView and 1 to loadingView. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeNoResultsView((com.melvirex.bandfriend.databinding.ViewNoResultsBinding) object, fieldId);
            case 1 :
                return onChangeLoadingView((com.melvirex.bandfriend.databinding.ViewLoadingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoResultsView(com.melvirex.bandfriend.databinding.ViewNoResultsBinding NoResultsView, int fieldId) {
        // Field id 0 stands for a change of all properties.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingView(com.melvirex.bandfriend.databinding.ViewLoadingBinding LoadingView, int fieldId) {
        // Sets bit 1 (0x2) and returns true to request a rebind. Any other fieldId returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the work starts, so a change made during
            // execution sets fresh bits.
            mDirtyFlags = 0;
        }
        // Only the included bindings have work to run. This layout binds no expressions of its
        // own.
        executeBindingsOn(loadingView);
        executeBindingsOn(noResultsView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noResultsView
        flag 1 (0x2L): loadingView
        flag 2 (0x4L): null
    flag mapping end*/
}
