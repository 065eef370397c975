/*
 * Binding for fragment_discover2 that wires the two image buttons to the view model. The
 * constructor maps the view tree into a six-slot array, clears the tags on the bound views and
 * creates two click callbacks. It then calls invalidateAll so that the first executeBindings pass
 * attaches the listeners. Clicks return through _internalCallbackOnClick, which calls
 * musiciansSelected or bandsSelected on the current view model, while mDirtyFlags, guarded by
 * synchronized(this), records pending work.
 */
package com.melvirex.bandfriend.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.melvirex.bandfriend.R;

public class FragmentDiscover2BindingImpl extends FragmentDiscover2Binding implements com.melvirex.bandfriend.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views bound by id alone get slots 3 to 5 in the bindings array. Slots 0 to 2 hold the
        // root and the two buttons, which the constructor reads at those indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardViewMusicians, 3);
        sViewsWithIds.put(R.id.cardViewBands, 4);
        sViewsWithIds.put(R.id.guideline, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public FragmentDiscover2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDiscover2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes buttonBands and slot 1 becomes buttonMusicians. The card views come from
        // the id-mapped slots 4 and 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            );
        this.buttonBands.setTag(null);
        this.buttonMusicians.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.melvirex.bandfriend.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.melvirex.bandfriend.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the variable id that setViewModel reports through notifyPropertyChanged.
        // Any other id returns false and stores nothing.
        if (6 == variableId) {
            setViewModel((com.melvirex.bandfriend.search.DiscoverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.melvirex.bandfriend.search.DiscoverViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // executeBindings does no work for this bit, because the listeners read mViewModel
            // when clicked. A new model therefore takes effect on the next click without
            // rebinding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs during the pass marks
        // work for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melvirex.bandfriend.search.DiscoverViewModel viewModel = mViewModel;
        // Listeners are set only on a full rebind, as after construction or invalidateAll. A pass
        // triggered by setViewModel alone leaves them as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            this.buttonBands.setOnClickListener(mCallback2);
            this.buttonMusicians.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.melvirex.bandfriend.search.DiscoverViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // mViewModel was read once into a local, so the null check and the call use the same
        // reference. With no model set, a click does nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.musiciansSelected();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.bandsSelected();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
