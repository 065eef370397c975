/*
 * Binds the musician-search fragment layout: a FrameLayout root holding two included layouts for
 * loading and no-results, a swipe-refresh container and a RecyclerView. The public constructor
 * maps the view tree into a five-slot array, and the private constructor casts the slots into
 * fields and then marks everything dirty. Dirty state lives in mDirtyFlags under the instance
 * lock. Bits 0 and 1 record changes reported by the two included bindings, and bit 2 forces a full
 * rebind. Invalidation, the lifecycle owner and pending-binding checks are forwarded to both
 * included bindings so they stay in step with this one.
 */
package com.melvirex.bandfriend.databinding;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentMusicianSearchBindingImpl extends FragmentMusicianSearchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots in all: the root at 0, the two includes at 1 and 2, and the ID-only views at
        // 3 and 4. The include entry hangs both included layouts under slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"view_loading", "view_no_results"},
            new int[] {1, 2},
            new int[] {R.layout.view_loading,
                R.layout.view_no_results});
        // Each ID maps to the array slot the private constructor reads, so swipeRefreshLayout
        // lands at 3 and recyclerView at 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentMusicianSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 must cover every index used in sIncludes and sViewsWithIds, or the slot
        // casts below would read past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMusicianSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one per included binding, and it matches the ids 0 and 1
        // handled in onFieldChange.
        super(bindingComponent, root, 2
            , (com.melvirex.bandfriend.databinding.ViewLoadingBinding) bindings[1]
            , (com.melvirex.bandfriend.databinding.ViewNoResultsBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.melvirex.bandfriend.ui.views.BandFriendSwipeRefreshLayout) bindings[3]
            );
        // The root's tag is cleared, and setRootTag then associates this binding with root so
        // later bind calls on that view find it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the includes as contained bindings routes their change reports back through
        // onFieldChange.
        setContainedBinding(this.loadingView);
        setContainedBinding(this.noResultsView);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of the full-rebind bit 0x4 drops any per-include bits, because
                // a full rebind already covers them.
                mDirtyFlags = 0x4L;
        }
        // The included bindings are invalidated too, so one call refreshes the whole tree.
        loadingView.invalidateAll();
        noResultsView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or either include still has unflushed work; the lock is
        // released before the includes are queried.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
        // This layout declares no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the owner down keeps the included bindings on the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        loadingView.setLifecycleOwner(lifecycleOwner);
        noResultsView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the registration order: 0 is loadingView and 1 is noResultsView,
        // and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingView((com.melvirex.bandfriend.databinding.ViewLoadingBinding) object, fieldId);
            case 1 :
                return onChangeNoResultsView((com.melvirex.bandfriend.databinding.ViewNoResultsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingView(com.melvirex.bandfriend.databinding.ViewLoadingBinding LoadingView, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0 (0x1); any other property id returns
        // false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoResultsView(com.melvirex.bandfriend.databinding.ViewNoResultsBinding NoResultsView, int fieldId) {
        // The same rule applies to the second include, using bit 1 (0x2).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed under the lock, so a flag set after this point is kept for the
        // next pass and not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout binds no expressions of its own, so the pass only flushes the included
        // bindings.
        executeBindingsOn(loadingView);
        executeBindingsOn(noResultsView);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loadingView
        flag 1 (0x2L): noResultsView
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
