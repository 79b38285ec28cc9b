/*
 * Binds activity_register's views. mapBindings fills six slots; slots 1 to 5 go to the base class,
 * and the root at slot 0 gets this binding as its tag. setViewModel ORs in dirty bit 0x1, notifies
 * property 4 and requests a rebind. invalidateAll sets the flags to exactly 0x2. The pass that
 * follows only clears mDirtyFlags, and hasPendingBindings reports true until it has run.
 */
package com.dalnenia.teststation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.R;
import com.dalnenia.teststation.ui.register.RegisterViewModel;

/**
 * activity_register has no binding expressions, so executeBindings only clears the dirty flags.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, found by its layout tag; the other views are found by id.
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the bindings[] indices cast in the constructor.
        sViewsWithIds.put(R.id.btn_login, 1);
        sViewsWithIds.put(R.id.btn_xieyi, 2);
        sViewsWithIds.put(R.id.btn_xieyi_yinsi, 3);
        sViewsWithIds.put(R.id.cb, 4);
        sViewsWithIds.put(R.id.et_phone, 5);
    }

    public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order 1 to 5 matches the base parameters. cb must be a CheckBox and et_phone an
        // EditText, or the casts fail.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[2]
            , (View) bindings[3]
            , (CheckBox) bindings[4]
            , (EditText) bindings[5]
            );
        // The layout tag is cleared once mapped; setRootTag then marks the root with this binding.
        root.setTag(null);
        // Tags the root with this binding after its layout tag is cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags outright, so a pending 0x1 becomes 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 4 goes to setViewModel; any other id returns false and changes nothing.
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable RegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2. Example: construction leaves 0x2, setViewModel makes it 0x3,
            // and the next pass resets it to 0.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 4, the viewModel variable.
        notifyPropertyChanged(4);
        // Schedules the pass that clears the flags.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are reset; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
