/*
 * Backs ActivityDetailsNormalBinding for one layout: it maps the inflated view tree into an array,
 * hands the views to the parent constructor, and keeps the back button and station image in step
 * with a DetailsNormalViewModel. Each state change sets bits in mDirtyFlags under the instance
 * lock and requests a rebind; executeBindings later takes and clears those bits and updates only
 * the views that depend on them. The view model's deviceObj field is observed as local field 0, so
 * a change to its content refreshes the image without touching the click handler.
 */
package com.dalnenia.teststation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.R;

public class ActivityDetailsNormalBindingImpl extends ActivityDetailsNormalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the slot that mapBindings fills for that view; slots 0 to 2 are absent
        // because the root, ivBack and ivStation are found through tags instead, which is why
        // those three tags are reset in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_edit, 4);
        sViewsWithIds.put(R.id.tv_link, 5);
        sViewsWithIds.put(R.id.iv_sim, 6);
        sViewsWithIds.put(R.id.signal, 7);
        sViewsWithIds.put(R.id.iv_head, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.tv_type, 10);
        sViewsWithIds.put(R.id.tv_no, 11);
        sViewsWithIds.put(R.id.tv_voltage, 12);
        sViewsWithIds.put(R.id.tv_address, 13);
        sViewsWithIds.put(R.id.ll_left, 14);
        sViewsWithIds.put(R.id.tv_temp, 15);
        sViewsWithIds.put(R.id.ll_right, 16);
        sViewsWithIds.put(R.id.tv_recharge, 17);
        sViewsWithIds.put(R.id.ll_bottom, 18);
        sViewsWithIds.put(R.id.tv_discharge, 19);
        sViewsWithIds.put(R.id.recyclerView, 20);
        sViewsWithIds.put(R.id.btn_set, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bit 0x1 means deviceObj's content changed, 0x2 means a new view model was set, and 0x4 means
     * everything must be rebound; starting at -1 keeps hasPendingBindings true before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityDetailsNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the size of the bindings array, one slot for each index 0 to 21 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityDetailsNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 leaves room for exactly one observed field, deviceObj, registered at index 0 in
        // executeBindings.
        super(bindingComponent, root, 1
            , (me.goldze.mvvmhabit.widget.ScaleImageTextButton) bindings[21]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (me.goldze.mvvmhabit.widget.RoundImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (me.goldze.mvvmhabit.widget.SignalView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags that located these three views are not needed once the views are in the array,
        // so they are reset to null.
        this.mboundView0.setTag(null);
        this.ivBack.setTag(null);
        this.ivStation.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding for that view
        // returns this instance.
        setRootTag(root);
        // Forces a first full bind, so both bound views are set even if no view model is ever
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: 0x4 alone falls inside both masks in executeBindings,
                // so every bound view is refreshed and any earlier bits would add nothing.
                mDirtyFlags = 0x4L;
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
        // Returns false for any id other than 4 so a caller can tell the variable is not part of
        // this layout; a non-null value under id 4 that is not a DetailsNormalViewModel throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // 4 is the id of the "viewModel" binding variable
        if (4 == variableId) {
            setViewModel((com.dalnenia.teststation.ui.details.DetailsNormalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalnenia.teststation.ui.details.DetailsNormalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 matches both the click mask 0x6 and the image mask 0x7, so the next pass
            // refreshes both views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the only local field, viewModel.deviceObj as registered in
                // executeBindings; any other index reports no change.
                return onChangeViewModelDeviceObj((androidx.databinding.ObservableField<me.goldze.mvvmhabit.entity.SolarBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDeviceObj(androidx.databinding.ObservableField<me.goldze.mvvmhabit.entity.SolarBean> ViewModelDeviceObj, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is how a whole-value change such as ObservableField.set is reported;
            // returning true makes the base class schedule a rebind, while other field ids are
            // ignored.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing inside the lock means a change that arrives during the rest of
            // this method sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDeviceObjAvatar = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBackOnClickCommand = null;
        androidx.databinding.ObservableField<me.goldze.mvvmhabit.entity.SolarBean> viewModelDeviceObj = null;
        com.dalnenia.teststation.ui.details.DetailsNormalViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.entity.SolarBean viewModelDeviceObjGet = null;

        // Any dirty bit reaches here; for example flags 0x1 after deviceObj.set re-read the bean
        // and its avatar, while 0x1 & 0x6 is 0, so the click handler below is left as it was.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.backOnClickCommand
                    viewModelBackOnClickCommand = viewModel.backOnClickCommand;
                    // read viewModel.deviceObj
                    viewModelDeviceObj = viewModel.deviceObj;
                }
                // Moves the observer onto the current deviceObj, or drops it when there is no view
                // model, so a replaced view model's field stops triggering rebinds.
                updateRegistration(0, viewModelDeviceObj);


                if (viewModelDeviceObj != null) {
                    // read viewModel.deviceObj.get()
                    viewModelDeviceObjGet = viewModelDeviceObj.get();
                }


                // A null view model, field or bean leaves the avatar null, and that null is still
                // passed to setImageUri below.
                if (viewModelDeviceObjGet != null) {
                    // read viewModel.deviceObj.get().avatar
                    viewModelDeviceObjAvatar = viewModelDeviceObjGet.getAvatar();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With no view model the command is null and is passed through as null.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivBack, viewModelBackOnClickCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.dalnenia.teststation.ui.webview.WebviewViewModel.setImageUri(this.ivStation, viewModelDeviceObjAvatar, 0);
        }
    }
}
