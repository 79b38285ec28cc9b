/*
 * Wires activity_config's views to a ConfigViewModel through Android data binding. The constructor
 * collects the views into a slot array, hands them to the superclass, clears the mapping tags and
 * calls invalidateAll to schedule the first pass. setViewModel and invalidateAll each set a dirty
 * bit under the object lock and request a rebind. executeBindings then takes and clears those bits
 * and, if either is set, attaches the model's back command to ivBack.
 */
package com.dalnenia.teststation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.R;
import com.dalnenia.teststation.ui.paramconfig.ConfigViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.widget.SwitchButton;

/**
 * Binds activity_config's views to a ConfigViewModel. The only expression is the back button's
 * click command; slots 1 to 26 are those of activity_config_auto.
 */
public class ActivityConfigBindingImpl extends ActivityConfigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slot 0 is the root, found by its
        // layout tag; ivBack is found by its binding_1 tag or by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.fl_front, 2);
        sViewsWithIds.put(R.id.rl_title, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.ll_left, 5);
        sViewsWithIds.put(R.id.et_hour, 6);
        sViewsWithIds.put(R.id.tv_hour, 7);
        sViewsWithIds.put(R.id.et_minute, 8);
        sViewsWithIds.put(R.id.tv_minute, 9);
        sViewsWithIds.put(R.id.ll_right, 10);
        sViewsWithIds.put(R.id.sb, 11);
        sViewsWithIds.put(R.id.sp_leixing, 12);
        sViewsWithIds.put(R.id.ll_bleft, 13);
        sViewsWithIds.put(R.id.tv_vtitle, 14);
        sViewsWithIds.put(R.id.tv_jiezhititle, 15);
        sViewsWithIds.put(R.id.et_jiezhi, 16);
        sViewsWithIds.put(R.id.tv_chongmantitle, 17);
        sViewsWithIds.put(R.id.et_chongman, 18);
        sViewsWithIds.put(R.id.tv_huifutitle, 19);
        sViewsWithIds.put(R.id.et_huifu, 20);
        sViewsWithIds.put(R.id.ll_bright, 21);
        sViewsWithIds.put(R.id.tv_mtitle, 22);
        sViewsWithIds.put(R.id.tv_jiancetitle, 23);
        sViewsWithIds.put(R.id.sp_jiance, 24);
        sViewsWithIds.put(R.id.tv_shuchu, 25);
        sViewsWithIds.put(R.id.sp_shuchu, 26);
        sViewsWithIds.put(R.id.rl_root, 27);
        sViewsWithIds.put(R.id.ll_root, 28);
        sViewsWithIds.put(R.id.keyboardPlace, 29);
        sViewsWithIds.put(R.id.tv_right, 30);
    }

    public ActivityConfigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the array length, covering slots 0 through 30.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing in the model is observed. The casts follow parameter
        // position, not slot order, so slot 18 comes first.
        super(bindingComponent, root, 0
            , (EditText) bindings[18]
            , (EditText) bindings[6]
            , (EditText) bindings[20]
            , (EditText) bindings[16]
            , (EditText) bindings[8]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[28]
            , (ConstraintLayout) bindings[27]
            , (RelativeLayout) bindings[3]
            , (SwitchButton) bindings[11]
            , (Spinner) bindings[24]
            , (Spinner) bindings[12]
            , (Spinner) bindings[26]
            , (TextView) bindings[17]
            , (TextView) bindings[7]
            , (TextView) bindings[19]
            , (TextView) bindings[23]
            , (TextView) bindings[15]
            , (TextView) bindings[9]
            , (TextView) bindings[22]
            , (TextView) bindings[30]
            , (TextView) bindings[25]
            , (TextView) bindings[4]
            , (TextView) bindings[14]
            );
        // The binding tag that located ivBack during mapping has done its job, so it is cleared.
        this.ivBack.setTag(null);
        root.setTag(null);
        // Marks the root with this binding now that the layout tag above is gone.
        setRootTag(root);
        // Schedules the first pass, so ivBack gets its command, null if setViewModel is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is replaced. That is harmless:
                // 0x1 becomes 0x2, and 0x2 & 0x3 is still nonzero.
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
        // 4 is the viewModel variable's id. Any other id returns false, telling the caller this
        // layout has no such variable.
        if (4 == variableId) {
            setViewModel((ConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConfigViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the @Bindable viewModel property; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no observable change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change during this pass sets
            // bits again and causes another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass uses the same one.
        ConfigViewModel viewModel = mViewModel;
        BindingCommand viewModelBackOnClickCommand = null;

        // 0x3 covers a new model (0x1) and full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                // With no model the command stays null, and ivBack is given a null click command.
                if (viewModel != null) {
                    viewModelBackOnClickCommand = viewModel.backOnClickCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.onClickCommand(this.ivBack, viewModelBackOnClickCommand, false);
        }
    }
    /**
     * Every bit is set so hasPendingBindings is true from construction; invalidateAll in the
     * constructor then sets it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
