/*
 * Fills the ActivityConfigBakBinding fields for the activity_config_bak views and keeps the back
 * image's click in step with a ConfigViewModel. The constructor maps 27 views into slots, casts
 * each into the superclass constructor, clears two mapping tags and schedules a full first pass.
 * setViewModel and invalidateAll set bits in mDirtyFlags under the object's lock and request a
 * rebind. executeBindings takes and clears those bits, then passes the model's back command, or
 * null, to the click adapter.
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

public class ActivityConfigBakBindingImpl extends ActivityConfigBakBinding {

    /**
     * No included sub-layouts exist for this binding, so null goes to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives every listed view id a fixed slot from 2 to 26. The root at slot 0 and the back
        // image at slot 1 are filled by mapBindings without a table entry.
        sViewsWithIds = new SparseIntArray();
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
    }

    public ActivityConfigBakBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 covers slots 0 through 26. The table, this count and the casts below must change
        // together when a view is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityConfigBakBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because nothing observable is watched. The casts follow the superclass
        // parameter order, pulling each view from its slot: for example, etHour is slot 6 and
        // spShuchu is slot 26.
        super(bindingComponent, root, 0
            , (EditText) bindings[18]
            , (EditText) bindings[6]
            , (EditText) bindings[20]
            , (EditText) bindings[16]
            , (EditText) bindings[8]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[10]
            , (ConstraintLayout) bindings[0]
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
            , (TextView) bindings[25]
            , (TextView) bindings[4]
            , (TextView) bindings[14]
            );
        // The two views located by tag during mapping have their tags cleared. The root is then
        // tagged with this binding.
        this.ivBack.setTag(null);
        this.rlRoot.setTag(null);
        setRootTag(root);
        // Forces a first pass so the click command is bound even before a view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags with 0x2 is enough because that bit alone makes the next
                // pass rebind everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; the read is locked like the writers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the view model's variable id, matching notifyPropertyChanged below. Unknown ids
        // return false with no change, and a wrong value type fails the cast.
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
            // Sets bit 0x1 without dropping a pending 0x2. Example: flags 0x2 become 0x3, and the
            // next pass sees 0x3 & 0x3 != 0 and rebinds once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so field changes never call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so bits set by a setter during the pass
        // survive for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConfigViewModel viewModel = mViewModel;
        BindingCommand viewModelBackOnClickCommand = null;

        // Either the view-model bit or the full-rebind bit triggers reading the command. With a
        // null model the command stays null and is still handed to the adapter.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelBackOnClickCommand = viewModel.backOnClickCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.onClickCommand(this.ivBack, viewModelBackOnClickCommand, false);
        }
    }
    /**
     * All bits set at first; the constructor's invalidateAll reduces this to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
