/*
 * Binds the language screen's views to this binding. The constructor maps the inflated tree into
 * seven slots, passes six of them to the base class, tags the root and marks the binding dirty.
 * setViewModel only keeps the model reference. Each bind pass only resets mDirtyFlags, which
 * hasPendingBindings reads under the same instance lock that invalidateAll and executeBindings
 * use.
 */
package com.dalnenia.teststation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.R;
import com.dalnenia.teststation.ui.language.LanguageViewModel;

/**
 * No layout expression reads the view model; the screen sets its views itself.
 */
public class ActivityLanguageBindingImpl extends ActivityLanguageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the LinearLayout root; the others are found by id.
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot index in the array that mapBindings returns; the constructor's
        // casts must use the same indices, or a view ends up in the wrong field or fails its cast.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.rg_language, 3);
        sViewsWithIds.put(R.id.rb_system, 4);
        sViewsWithIds.put(R.id.rb_english, 5);
        sViewsWithIds.put(R.id.rb_chinese, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the slot count: the root in slot 0 plus the six ids above, so indices 0 to 6
        // are valid.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: rb_chinese sits in slot 6
        // but is passed second. The 0 means no observable fields are tracked, which leaves
        // onFieldChange nothing to handle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[4]
            , (RadioGroup) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once it has been mapped, so setRootTag can store this
        // binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bit is dropped. During construction this
                // replaces the all-ones starting value with 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings runs, because only
            // that method sets the flags back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 4 is accepted; any other id returns false so the caller knows this binding has
        // no such variable. A value of the wrong type for id 4 fails at the cast.
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((LanguageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LanguageViewModel ViewModel) {
        // Keeps the reference only; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // The switch has no cases, so the result is always false and no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; after it hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
