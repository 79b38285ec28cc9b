/*
 * Binds the activity_apply_record layout to a typed object that holds five views and a bindable
 * ApplyRecordViewModel. The model is written only through the abstract setViewModel and read
 * through getViewModel. Every inflate and bind overload ends in inflateInternal or bind, keyed by
 * R.layout.activity_apply_record. The overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalnenia.teststation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.teststation.R;
import com.dalnenia.teststation.ui.applyrecord.ApplyRecordViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Abstract: a subclass supplies the resolved views through the constructor and implements
 * setViewModel.
 */
public abstract class ActivityApplyRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ApplyRecordViewModel mViewModel;

  /**
   * The views are assigned once. The parameter order must line up with the casts of the bindings
   * array in the subclass.
   */
  protected ActivityApplyRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      TextView tvRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation decides whether setting the model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ApplyRecordViewModel viewModel);

  @Nullable
  public ApplyRecordViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the tree stays detached.
   */
  @NonNull
  public static ActivityApplyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityApplyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast assumes that the binding for R.layout.activity_apply_record is of this type. A
    // mismatch throws ClassCastException.
    return (ActivityApplyRecordBinding)inflateInternal(inflater, R.layout.activity_apply_record, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityApplyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityApplyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent means the inflated root has no parent until the caller adds it.
    return (ActivityApplyRecordBinding)inflateInternal(inflater, R.layout.activity_apply_record, null, false, bindingComponent);
  }

  /**
   * The view must be the root of an activity_apply_record hierarchy.
   */
  public static ActivityApplyRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} for external use.
   */
  @Deprecated
  public static ActivityApplyRecordBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityApplyRecordBinding)bind(bindingComponent, view, R.layout.activity_apply_record);
  }
}
