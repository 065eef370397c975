/*
 * Concrete binding for the search-preferences layout: it wires the LinearLayout root and three
 * ID'd views and accepts a viewModel variable. setViewModel, called directly or through
 * setVariable with BR.viewModel, stores the model, sets dirty bit 0, notifies property observers
 * and schedules a rebind. Bit 1 marks a full invalidation. executeBindings takes and clears the
 * flags under the lock but applies no expressions, so the model is only held for getViewModel
 * callers.
 */
package com.melvirex.bandfriend.databinding;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentSearchPreferencesBindingImpl extends FragmentSearchPreferencesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots: close 1, apply 2, recyclerView 3; slot 0 is the root.
        sViewsWithIds.put(R.id.button_close, 1);
        sViewsWithIds.put(R.id.button_apply, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentSearchPreferencesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSearchPreferencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order is apply, close, list, so the slots are read as 2, 1, 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 sets both bits: viewModel (0x1) and the full-rebind bit (0x2).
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
        // Only BR.viewModel is accepted; any other id returns false to report that the variable
        // does not belong to this layout. A non-null value of another type fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.melvirex.bandfriend.search.SearchPreferencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.melvirex.bandfriend.search.SearchPreferencesViewModel viewModel) {
        // The field is assigned before the flag and the notification, so listeners that call
        // getViewModel see the new value.
        this.mViewModel = viewModel;
        synchronized(this) {
            // OR keeps any bits that are already pending.
            mDirtyFlags |= 0x1L;
        }
        // Fires the viewModel property callback on this binding before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
