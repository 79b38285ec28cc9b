/*
 * Resolves the views of activity_advise into an 8-slot array and wires the click command of the
 * view model to tvBack. Dirty bit 0x1 marks a new view model and bit 0x2 marks a full
 * invalidation. setViewModel sets bit 0x1 and requests a rebind. executeBindings takes and clears
 * the flags, and when either bit is set it reads backOnClickCommand and applies it to tvBack. For
 * example, construction leaves the flags at 0x2, and 0x2 & 0x3 is not 0, so the first pass binds
 * tvBack, with a null command if no model is set yet.
 */
package com.dalnenia.teststation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.dalnenia.teststation.R;
import com.dalnenia.teststation.ui.advise.AdviseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityAdviseBindingImpl extends ActivityAdviseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 2 to 7. Slot 0 is the root and slot 1 is tvBack; tvBack has no entry in this
     * map and is found by mapBindings from its binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_toolbar, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.ed_content, 4);
        sViewsWithIds.put(R.id.btn_count, 5);
        sViewsWithIds.put(R.id.snpl_photos, 6);
        sViewsWithIds.put(R.id.btn_save, 7);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityAdviseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, tvBack and the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAdviseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (Button) bindings[7]
            , (EditText) bindings[4]
            , (RelativeLayout) bindings[2]
            , (BGASortableNinePhotoLayout) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        // The root is kept in a private field because the parent class exposes no field for it.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings used to find these two views.
        this.tvBack.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with only 0x2, the bit that executeBindings
                // tests together with 0x1.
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
        // Returns false for any id other than 4, so a caller can tell the variable does not belong
        // to this layout.
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((AdviseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock before requesting a rebind, so the next executeBindings sees the
     * change. notifyPropertyChanged(4) tells listeners of that property about the change.
     */
    public void setViewModel(@Nullable AdviseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change made while the bindings run sets
        // new bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand viewModelBackOnClickCommand = null;
        // Reads the field once into a local so the null check and the use see the same object.
        AdviseViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.backOnClickCommand
                    viewModelBackOnClickCommand = viewModel.backOnClickCommand;
                }
                ViewAdapter.onClickCommand(this.tvBack, viewModelBackOnClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
