/*
 * Concrete binding for row_conversation that locates its views once and passes them to the
 * superclass. An 11-slot array from mapBindings holds the outer FrameLayout at slot 0 and the ten
 * named views at 1 to 10. setVariable routes variable id 3 to setConversation, which only stores
 * the value, and executeBindings just clears the dirty flag.
 */
package com.melvirex.bandfriend.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.model.Conversation;

public class RowConversationBindingImpl extends RowConversationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the constructor's reads; for example text_center is slot 10 and
        // bindings[10] is passed as textCenter.
        sViewsWithIds.put(R.id.view_background, 1);
        sViewsWithIds.put(R.id.delete_icon, 2);
        sViewsWithIds.put(R.id.view_root, 3);
        sViewsWithIds.put(R.id.image_unread_indicator, 4);
        sViewsWithIds.put(R.id.image_friend_indicator, 5);
        sViewsWithIds.put(R.id.image_photo, 6);
        sViewsWithIds.put(R.id.text_top, 7);
        sViewsWithIds.put(R.id.text_friend_indicator, 8);
        sViewsWithIds.put(R.id.text_bottom, 9);
        sViewsWithIds.put(R.id.text_center, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public RowConversationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover the root at 0 plus the highest id slot, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RowConversationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's tag comes before setRootTag, which stores this binding on the view
        // for later lookup.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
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
        // 3 is the generated id of the conversation variable
        if (3 == variableId) {
            // Null is accepted; a non-Conversation value under id 3 throws ClassCastException.
            setConversation((com.melvirex.bandfriend.model.Conversation) variable);
        }
        else {
            // Ids not handled here return false so the caller can tell the variable is absent.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConversation(@Nullable Conversation Conversation) {
        // Stores the reference only; no dirty flag changes and no rebind is requested.
        this.mConversation = Conversation;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the lock; no view is updated from the conversation.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
