/*
 * Declares typed view references and a view-model slot for the activity_config_bak layout, leaving
 * dirty tracking and rebinding to a subclass. Static inflate and bind helpers ask the library to
 * inflate the layout or bind an existing view, and cast the returned binding to this type. The
 * subclass constructor feeds each mapped view into the protected constructor here. Callers then
 * give a ConfigViewModel to setViewModel; getViewModel reads the same mViewModel field the
 * subclass writes.
 */
package com.dalnenia.teststation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.R;
import com.dalnenia.teststation.ui.paramconfig.ConfigViewModel;

import me.goldze.mvvmhabit.widget.SwitchButton;

public abstract class ActivityConfigBakBinding extends ViewDataBinding {

    /**
     * Each view reference is set once by the constructor and is final, so a binding stays tied to
     * the views it was built with.
     */
    public final EditText etChongman;
    public final EditText etHour;
    public final EditText etHuifu;
    public final EditText etJiezhi;
    public final EditText etMinute;
    public final ImageView flFront;
    public final ImageView ivBack;
    public final LinearLayout llBleft;
    public final LinearLayout llBright;
    public final LinearLayout llLeft;
    public final LinearLayout llRight;
    /**
     * Root view of the layout; the subclass fills it from slot 0.
     */
    public final ConstraintLayout rlRoot;
    public final RelativeLayout rlTitle;
    public final SwitchButton sb;
    public final Spinner spJiance;
    public final Spinner spLeixing;
    public final Spinner spShuchu;
    public final TextView tvChongmantitle;
    public final TextView tvHour;
    public final TextView tvHuifutitle;
    public final TextView tvJiancetitle;
    public final TextView tvJiezhititle;
    public final TextView tvMinute;
    public final TextView tvMtitle;
    public final TextView tvShuchu;
    public final TextView tvTitle;
    public final TextView tvVtitle;

    /**
     * Parameters come in field order, not layout order. The subclass casts each argument from its
     * slot, so any change to this list must be mirrored in that cast list.
     */
    protected ActivityConfigBakBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etChongman, EditText etHour, EditText etHuifu, EditText etJiezhi, EditText etMinute, ImageView flFront, ImageView ivBack, LinearLayout llBleft, LinearLayout llBright, LinearLayout llLeft, LinearLayout llRight, ConstraintLayout rlRoot, RelativeLayout rlTitle, SwitchButton sb, Spinner spJiance, Spinner spLeixing, Spinner spShuchu, TextView tvChongmantitle, TextView tvHour, TextView tvHuifutitle, TextView tvJiancetitle, TextView tvJiezhititle, TextView tvMinute, TextView tvMtitle, TextView tvShuchu, TextView tvTitle, TextView tvVtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etChongman = etChongman;
        this.etHour = etHour;
        this.etHuifu = etHuifu;
        this.etJiezhi = etJiezhi;
        this.etMinute = etMinute;
        this.flFront = flFront;
        this.ivBack = ivBack;
        this.llBleft = llBleft;
        this.llBright = llBright;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.rlRoot = rlRoot;
        this.rlTitle = rlTitle;
        this.sb = sb;
        this.spJiance = spJiance;
        this.spLeixing = spLeixing;
        this.spShuchu = spShuchu;
        this.tvChongmantitle = tvChongmantitle;
        this.tvHour = tvHour;
        this.tvHuifutitle = tvHuifutitle;
        this.tvJiancetitle = tvJiancetitle;
        this.tvJiezhititle = tvJiezhititle;
        this.tvMinute = tvMinute;
        this.tvMtitle = tvMtitle;
        this.tvShuchu = tvShuchu;
        this.tvTitle = tvTitle;
        this.tvVtitle = tvVtitle;
    }

    /**
     * The subclass stores the model in mViewModel, sets its dirty bit, reports the change and
     * requests a rebind.
     */
    public abstract void setViewModel(@Nullable ConfigViewModel viewModel);

    @Nullable
    public ConfigViewModel getViewModel() {
        return mViewModel;
    }

    @Bindable
    protected ConfigViewModel mViewModel;

    public static ActivityConfigBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to whatever default component DataBindingUtil holds, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityConfigBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_config_bak under the given parent; attachToRoot decides whether the
        // new view is added to that parent. The cast succeeds only if the library binds that
        // layout to this class.
        return (ActivityConfigBakBinding)ViewDataBinding.<ActivityConfigBakBinding>inflateInternal(inflater, R.layout.activity_config_bak, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityConfigBakBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityConfigBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityConfigBakBinding)ViewDataBinding.<ActivityConfigBakBinding>inflateInternal(inflater, R.layout.activity_config_bak, null, false, component);
    }
    public static ActivityConfigBakBinding bind(@NonNull View view) {
        // Binds a view that is already inflated; it should be the root of activity_config_bak, as
        // that layout id is passed on below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityConfigBakBinding bind(@NonNull View view, @Nullable Object component) {
        // The library returns a general binding for the view and layout id, so it is cast to this
        // class.
        return (ActivityConfigBakBinding)bind(component, view, R.layout.activity_config_bak);
    }
}
