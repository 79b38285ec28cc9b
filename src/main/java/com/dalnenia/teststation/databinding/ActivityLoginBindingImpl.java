/*
 * Links activity_login's inflated views to the binding. mapBindings finds five slots; four are
 * passed up as typed fields, and the root in slot 0 is kept privately. setViewModel only stores
 * the model. A bind pass only resets mDirtyFlags, which invalidateAll sets and hasPendingBindings
 * checks under the instance lock.
 */
package com.dalnenia.teststation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.R;
import com.dalnenia.teststation.ui.login.LoginViewModel;

/**
 * No layout expression reads the view model; the screen sets its views itself.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the LinearLayout root; the others are found by id.
        sViewsWithIds = new SparseIntArray();
        // The numbers are slot indices: et_phone lands in slot 1 and is read back from bindings[1]
        // below.
        sViewsWithIds.put(R.id.et_phone, 1);
        sViewsWithIds.put(R.id.et_password, 2);
        sViewsWithIds.put(R.id.btn_login, 3);
        sViewsWithIds.put(R.id.tv_register, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is that of the base constructor, not the slots: btn_login from slot 3 comes first
        // and et_phone from slot 1 comes third.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (EditText) bindings[2]
            , (EditText) bindings[1]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared after mapping, so setRootTag can put this binding there
        // instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 0x2. Called from the constructor, this replaces the all-ones
                // starting value.
                mDirtyFlags = 0x2L;
        }
        // Asks the base class to schedule a pass that ends in executeBindings, which clears the
        // flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit means a pass is still owed; the flags stay 0x2 from construction
            // until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 4 is accepted; other ids return false. A non-LoginViewModel value for id 4
        // throws at the cast.
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        // Stores the reference only; no flag is set, no listener is notified and no rebind is
        // scheduled.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // With no cases in the switch, every field change returns false and none causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has nothing to write to views, so resetting the flags completes it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
