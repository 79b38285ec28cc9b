/*
 * Exposes the views of the activity_details_normal layout as final fields and holds the
 * DetailsNormalViewModel that the layout's bindings read. Callers get an instance only through the
 * static inflate or bind factories, which pass the layout id to ViewDataBinding and return the
 * concrete subclass it builds. That subclass fills every field through the protected constructor
 * and implements setViewModel. After creation a caller sets the view model so the bindings have
 * something to read, and getViewModel returns whatever was last stored, null until then.
 */
package com.dalnenia.teststation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.teststation.R;
import com.dalnenia.teststation.ui.details.DetailsNormalViewModel;

import me.goldze.mvvmhabit.widget.RoundImageView;
import me.goldze.mvvmhabit.widget.ScaleImageTextButton;
import me.goldze.mvvmhabit.widget.SignalView;

public abstract class ActivityDetailsNormalBinding extends ViewDataBinding {
  @NonNull
  public final ScaleImageTextButton btnSet;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivSim;

  @NonNull
  public final RoundImageView ivStation;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SignalView signal;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDischarge;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvVoltage;

  /**
   * Written by the subclass's setViewModel and returned unchanged by getViewModel; it stays null
   * until the first call.
   */
  @Bindable
  protected DetailsNormalViewModel mViewModel;

  /**
   * Each view argument is stored as given in the field of the same name; _localFieldCount goes to
   * ViewDataBinding and sets how many observable fields the subclass can register.
   */
  protected ActivityDetailsNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScaleImageTextButton btnSet, ImageView ivBack, ImageView ivHead, ImageView ivSim,
      RoundImageView ivStation, LinearLayout llBottom, LinearLayout llLeft, LinearLayout llRight,
      RecyclerView recyclerView, SignalView signal, TextView tvAddress, TextView tvDischarge,
      TextView tvEdit, TextView tvLink, TextView tvName, TextView tvNo, TextView tvRecharge,
      TextView tvTemp, TextView tvTitle, TextView tvType, TextView tvVoltage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSet = btnSet;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.ivSim = ivSim;
    this.ivStation = ivStation;
    this.llBottom = llBottom;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.recyclerView = recyclerView;
    this.signal = signal;
    this.tvAddress = tvAddress;
    this.tvDischarge = tvDischarge;
    this.tvEdit = tvEdit;
    this.tvLink = tvLink;
    this.tvName = tvName;
    this.tvNo = tvNo;
    this.tvRecharge = tvRecharge;
    this.tvTemp = tvTemp;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvVoltage = tvVoltage;
  }

  public abstract void setViewModel(@Nullable DetailsNormalViewModel viewModel);

  @Nullable
  public DetailsNormalViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDetailsNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component from DataBindingUtil, which is null unless one
    // was set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailsNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned binding's
    // root view is not added to it.
    return ViewDataBinding.<ActivityDetailsNormalBinding>inflateInternal(inflater, R.layout.activity_details_normal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetailsNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailsNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root gets no layout parameters from a
    // container and the caller must add it to a hierarchy.
    return ViewDataBinding.<ActivityDetailsNormalBinding>inflateInternal(inflater, R.layout.activity_details_normal, null, false, component);
  }

  public static ActivityDetailsNormalBinding bind(@NonNull View view) {
    // view should be the root of an inflated activity_details_normal layout, since the result is
    // cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailsNormalBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDetailsNormalBinding)bind(component, view, R.layout.activity_details_normal);
  }
}
