/*
 * Implements ToolbarBinding without variables. It maps the layout's views into a two-slot array,
 * passes them to the superclass, and tracks a single dirty bit. invalidateAll sets the bit and
 * requests a rebind, executeBindings clears it without touching any view, and hasPendingBindings
 * reports whether it is set.
 */
package com.melvirex.bandfriend.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvirex.bandfriend.R;

public class ToolbarBindingImpl extends ToolbarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps R.id.toolbar to slot 1 of the array that mapBindings fills. Slot 0 holds the root
   * AppBarLayout, which is why the array size is 2.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
  }

  public ToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.google.android.material.appbar.AppBarLayout) bindings[0]
      , (androidx.appcompat.widget.Toolbar) bindings[1]
      );
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  /**
   * Returns true for any id and stores nothing, as this class has no variable fields.
   */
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
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set. The constructor's invalidateAll narrows it to 1, so a new binding
   * reports pending bindings until executeBindings resets it to 0. Every access holds the instance
   * lock.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
