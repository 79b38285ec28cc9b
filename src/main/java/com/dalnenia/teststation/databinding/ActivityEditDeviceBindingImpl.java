package com.dalnenia.teststation.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.amap.api.maps.MapView;
import com.dalnenia.teststation.R;
import com.dalnenia.teststation.ui.editdevice.EditDeviceViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Expressions: android:text="@={viewModel.nameValue}" on et_name, likewise zhaqheight, zhahheight,
 * qudao, latValue and lonValue on their EditTexts (two-way); android:text="@{...}" of is_jieruleida
 * on isjieruleida and of irriinfo on tv_irriinfo; onClickCommand="@{viewModel.backOnClickCommand}"
 * on tv_back. Dirty bits: 0x1 to 0x80 are the eight text fields (local field ids 0 to 7, in the
 * order of mBoundTexts), 0x100 a new view model, 0x200 full invalidation.
 */
public class ActivityEditDeviceBindingImpl extends ActivityEditDeviceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, found by its layout tag; the other views are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_save, 1);
        sViewsWithIds.put(R.id.btn_sousuo, 2);
        sViewsWithIds.put(R.id.et_lat, 3);
        sViewsWithIds.put(R.id.et_lon, 4);
        sViewsWithIds.put(R.id.et_name, 5);
        sViewsWithIds.put(R.id.et_qudao, 6);
        sViewsWithIds.put(R.id.et_zhahheight, 7);
        sViewsWithIds.put(R.id.et_zhaqheight, 8);
        sViewsWithIds.put(R.id.isjieruleida, 9);
        sViewsWithIds.put(R.id.ll_irriinfo, 10);
        sViewsWithIds.put(R.id.ll_isjieruleida, 11);
        sViewsWithIds.put(R.id.ll_qudao, 12);
        sViewsWithIds.put(R.id.ll_zhahheight, 13);
        sViewsWithIds.put(R.id.ll_zhaqheight, 14);
        sViewsWithIds.put(R.id.mapView, 15);
        sViewsWithIds.put(R.id.rl_toolbar, 16);
        sViewsWithIds.put(R.id.snpl_photos, 17);
        sViewsWithIds.put(R.id.tv_back, 18);
        sViewsWithIds.put(R.id.tv_irriinfo, 19);
        sViewsWithIds.put(R.id.tv_title, 20);
    }

    /**
     * The views showing the view model's text fields, indexed by the local field id that watches
     * each field (see textField).
     */
    @NonNull
    private final TextView[] mBoundTexts;

    public ActivityEditDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityEditDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (EditText) bindings[3]
            , (EditText) bindings[4]
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (EditText) bindings[7]
            , (EditText) bindings[8]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (MapView) bindings[15]
            , (RelativeLayout) bindings[16]
            , (BGASortableNinePhotoLayout) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            );
        root.setTag(null);
        mBoundTexts = new TextView[] {etName, etZhaqheight, etZhahheight, isjieruleida, tvIrriinfo, etQudao, etLat, etLon};
        for (int localFieldId = 0; localFieldId < mBoundTexts.length; localFieldId++) {
            if (mBoundTexts[localFieldId] instanceof EditText) {
                bindTextBack(localFieldId);
            }
        }
        setRootTag(root);
        invalidateAll();
    }

    private static ObservableField<String> textField(EditDeviceViewModel viewModel, int localFieldId) {
        switch (localFieldId) {
            case 0: return viewModel.nameValue;
            case 1: return viewModel.zhaqheight;
            case 2: return viewModel.zhahheight;
            case 3: return viewModel.is_jieruleida;
            case 4: return viewModel.irriinfo;
            case 5: return viewModel.qudao;
            case 6: return viewModel.latValue;
            default: return viewModel.lonValue;
        }
    }

    /**
     * The inverse half of a two-way binding: text typed into the view is set on its field.
     */
    private void bindTextBack(final int localFieldId) {
        mBoundTexts[localFieldId].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                EditDeviceViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    ObservableField<String> field = textField(viewModel, localFieldId);
                    if (!TextUtils.equals(s, field.get())) {
                        field.set(s.toString());
                    }
                }
            }
        });
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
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
            setViewModel((EditDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable EditDeviceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the whole-value change (field id 0) of an ObservableField is bound.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditDeviceViewModel viewModel = mViewModel;
        for (int localFieldId = 0; localFieldId < mBoundTexts.length; localFieldId++) {
            if ((dirtyFlags & ((1L << localFieldId) | 0x300L)) != 0) {
                ObservableField<String> field = viewModel == null ? null : textField(viewModel, localFieldId);
                // A new model moves the watch from the old model's field to this one.
                updateRegistration(localFieldId, field);
                String text = field == null ? null : field.get();
                TextView view = mBoundTexts[localFieldId];
                // Unchanged text is left alone, which keeps an EditText's cursor where it is.
                if (!TextUtils.equals(view.getText(), text == null ? "" : text)) {
                    view.setText(text);
                }
            }
        }
        if ((dirtyFlags & 0x300L) != 0) {
            ViewAdapter.onClickCommand(this.tvBack, viewModel == null ? null : viewModel.backOnClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
