/*
 * Binds activity_webview to a WebviewViewModel using two dirty bits: setViewModel sets 0x1 and
 * invalidateAll sets 0x2. Any set bit counts as a pending binding until executeBindings sets the
 * flags back to 0. The constructor maps only the root view, replaces its layout tag with this
 * binding and queues a first pass. Every access to mDirtyFlags happens under the instance lock,
 * because the setters and the rebind pass may run on different threads.
 */
package com.dalnenia.teststation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.ui.webview.WebviewViewModel;

/**
 * activity_webview has no binding expressions, so executeBindings only clears the dirty flags.
 */
public class ActivityWebviewBindingImpl extends ActivityWebviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public ActivityWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With a count of 1 and no id table, the root is the only view that gets mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // The layout tag is cleared once mapped; setRootTag then marks the root with this binding.
        root.setTag(null);
        setRootTag(root);
        // Queues an initial pass even before any variable is set.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((WebviewViewModel) variable);
        }
        else {
            // Any other id returns false, which tells the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable WebviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding under the same id 4, then schedules the pass.
        notifyPropertyChanged(4);
        super.requestRebind();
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
