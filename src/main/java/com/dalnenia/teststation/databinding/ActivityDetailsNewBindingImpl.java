/*
 * Builds the activity_details_new binding from an inflated view tree. mapBindings walks the tree
 * once, putting the root in slot 0 and each view listed in sViewsWithIds in its slot. The
 * constructor then hands slots 1 to 7 to the base class in its parameter order. Dirty flags are
 * set and cleared as usual but nothing tests them, so executeBindings changes no view.
 * setViewModel stores the model and requests no rebind.
 */
package com.dalnenia.teststation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalnenia.teststation.R;
import com.dalnenia.teststation.ui.details.DetailsNewViewModel;

/**
 * No layout expression reads the view model; the screen sets its views itself.
 */
public class ActivityDetailsNewBindingImpl extends ActivityDetailsNewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the LinearLayout root; the others are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_sn, 4);
        sViewsWithIds.put(R.id.tv_status, 5);
        sViewsWithIds.put(R.id.ll_tabs, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityDetailsNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length, covering slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDetailsNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (ViewPager) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it; setRootTag then ties the root
        // view back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit ever set here, and executeBindings tests no bit.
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
            setViewModel((DetailsNewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DetailsNewViewModel ViewModel) {
        // No dirty bit, notifyPropertyChanged call or rebind follows, so listeners on this
        // binding's viewModel property are not told of the change.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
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
