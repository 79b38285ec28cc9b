/*
 * Declares typed view references and a view-model slot for the activity_config layout. It has
 * three more views than the backup variant: a keyboard placeholder, a relative-layout root and a
 * right-side text view. Static inflate and bind helpers ask the library to inflate the layout or
 * bind an existing view, then cast the returned binding to this abstract type. Subclass
 * constructors supply the views. The ConfigViewModel sits in mViewModel, written through the
 * abstract setViewModel and read through getViewModel.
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

public abstract class ActivityConfigBinding extends ViewDataBinding {

    /**
     * Each view reference is final and set once by the constructor, so an instance always refers
     * to the same views.
     */
    public final EditText etChongman;
    public final EditText etHour;
    public final EditText etHuifu;
    public final EditText etJiezhi;
    public final EditText etMinute;
    public final ImageView flFront;
    public final ImageView ivBack;
    /**
     * Linear layout named as the keyboard's place; it is held like every other view, with no
     * behavior attached here.
     */
    public final LinearLayout keyboardPlace;
    public final LinearLayout llBleft;
    public final LinearLayout llBright;
    public final LinearLayout llLeft;
    public final LinearLayout llRight;
    /**
     * Separate from rlRoot below: llRoot is a RelativeLayout, while rlRoot is a ConstraintLayout.
     */
    public final RelativeLayout llRoot;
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
    public final TextView tvRight;
    public final TextView tvShuchu;
    public final TextView tvTitle;
    public final TextView tvVtitle;

    /**
     * The long parameter list follows field order. A subclass must pass views in exactly this
     * order, or views of the same type, such as the many TextViews, end up in the wrong fields
     * without any cast error.
     */
    protected ActivityConfigBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etChongman, EditText etHour, EditText etHuifu, EditText etJiezhi, EditText etMinute, ImageView flFront, ImageView ivBack, LinearLayout keyboardPlace, LinearLayout llBleft, LinearLayout llBright, LinearLayout llLeft, LinearLayout llRight, RelativeLayout llRoot, ConstraintLayout rlRoot, RelativeLayout rlTitle, SwitchButton sb, Spinner spJiance, Spinner spLeixing, Spinner spShuchu, TextView tvChongmantitle, TextView tvHour, TextView tvHuifutitle, TextView tvJiancetitle, TextView tvJiezhititle, TextView tvMinute, TextView tvMtitle, TextView tvRight, TextView tvShuchu, TextView tvTitle, TextView tvVtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etChongman = etChongman;
        this.etHour = etHour;
        this.etHuifu = etHuifu;
        this.etJiezhi = etJiezhi;
        this.etMinute = etMinute;
        this.flFront = flFront;
        this.ivBack = ivBack;
        this.keyboardPlace = keyboardPlace;
        this.llBleft = llBleft;
        this.llBright = llBright;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.llRoot = llRoot;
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
        this.tvRight = tvRight;
        this.tvShuchu = tvShuchu;
        this.tvTitle = tvTitle;
        this.tvVtitle = tvVtitle;
    }

    /**
     * Implemented by a subclass, which is expected to store the model and trigger a rebind.
     */
    public abstract void setViewModel(@Nullable ConfigViewModel viewModel);

    @Nullable
    public ConfigViewModel getViewModel() {
        return mViewModel;
    }

    @Bindable
    protected ConfigViewModel mViewModel;

    public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_config under root; attachToRoot chooses whether the new view is added
        // to that parent. The cast holds only if the library binds this layout to this class.
        return (ActivityConfigBinding)ViewDataBinding.<ActivityConfigBinding>inflateInternal(inflater, R.layout.activity_config, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent layout params are applied to
        // the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityConfigBinding)ViewDataBinding.<ActivityConfigBinding>inflateInternal(inflater, R.layout.activity_config, null, false, component);
    }
    public static ActivityConfigBinding bind(@NonNull View view) {
        // Binds a view that is already inflated; it should be the root of activity_config, since
        // that layout id is passed on below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityConfigBinding bind(@NonNull View view, @Nullable Object component) {
        // The library returns a general binding for the view and layout id, which is cast to this
        // type.
        return (ActivityConfigBinding)bind(component, view, R.layout.activity_config);
    }
}
