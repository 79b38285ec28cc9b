/*
 * Binds the activity_config_auto layout to a typed object holding 27 views and a bindable
 * ConfigViewModel. The views cover five EditTexts, three Spinners, a SwitchButton, ImageViews,
 * LinearLayouts and TextViews, plus a ConstraintLayout root. The abstract setViewModel is left to
 * a subclass, and getViewModel reads the stored field. Every inflate and bind overload ends in
 * inflateInternal or bind, keyed by R.layout.activity_config_auto. The overloads that take no
 * component use DataBindingUtil.getDefaultComponent().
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

/**
 * Abstract: a subclass resolves the 27 views and passes them to the constructor in declaration
 * order.
 */
public abstract class ActivityConfigAutoBinding extends ViewDataBinding {
  @NonNull
  public final EditText etChongman;

  @NonNull
  public final EditText etHour;

  @NonNull
  public final EditText etHuifu;

  @NonNull
  public final EditText etJiezhi;

  @NonNull
  public final EditText etMinute;

  @NonNull
  public final ImageView flFront;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBleft;

  @NonNull
  public final LinearLayout llBright;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  /**
   * Typed as a ConstraintLayout: code that treats this view as a RelativeLayout fails its cast.
   */
  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * The type comes from the mvvmhabit widget package rather than the Android framework.
   */
  @NonNull
  public final SwitchButton sb;

  /**
   * The three Spinners hold no adapter here; their items must be set by the code that uses the
   * binding.
   */
  @NonNull
  public final Spinner spJiance;

  @NonNull
  public final Spinner spLeixing;

  @NonNull
  public final Spinner spShuchu;

  @NonNull
  public final TextView tvChongmantitle;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvHuifutitle;

  @NonNull
  public final TextView tvJiancetitle;

  @NonNull
  public final TextView tvJiezhititle;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvMtitle;

  @NonNull
  public final TextView tvShuchu;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVtitle;

  @Bindable
  protected ConfigViewModel mViewModel;

  /**
   * Twenty-seven views plus the parent's three arguments. Each parameter must match the subclass's
   * casts by position, because a swap between two views of the same type, such as two EditTexts,
   * compiles but binds the wrong view.
   */
  protected ActivityConfigAutoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etChongman, EditText etHour, EditText etHuifu, EditText etJiezhi, EditText etMinute,
      ImageView flFront, ImageView ivBack, LinearLayout llBleft, LinearLayout llBright,
      LinearLayout llLeft, LinearLayout llRight, ConstraintLayout rlRoot, RelativeLayout rlTitle,
      SwitchButton sb, Spinner spJiance, Spinner spLeixing, Spinner spShuchu, TextView tvChongmantitle,
      TextView tvHour, TextView tvHuifutitle, TextView tvJiancetitle, TextView tvJiezhititle,
      TextView tvMinute, TextView tvMtitle, TextView tvShuchu, TextView tvTitle, TextView tvVtitle) {
    // The parent is set up before the fields, and each field is then written exactly once.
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
   * The subclass defines whether storing the model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ConfigViewModel viewModel);

  @Nullable
  public ConfigViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root only provides
   * layout parameters.
   */
  @NonNull
  public static ActivityConfigAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityConfigAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast assumes that the binding for R.layout.activity_config_auto is this type. Anything
    // else throws ClassCastException.
    return (ActivityConfigAutoBinding)inflateInternal(inflater, R.layout.activity_config_auto, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityConfigAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityConfigAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and false leave the inflated root detached.
    return (ActivityConfigAutoBinding)inflateInternal(inflater, R.layout.activity_config_auto, null, false, bindingComponent);
  }

  /**
   * The view must be the root of an activity_config_auto hierarchy for the cast in the
   * two-argument bind to hold.
   */
  public static ActivityConfigAutoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} for external use.
   */
  @Deprecated
  public static ActivityConfigAutoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityConfigAutoBinding)bind(bindingComponent, view, R.layout.activity_config_auto);
  }
}
