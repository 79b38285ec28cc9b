/*
 * Binds the activity_add_device layout to a typed object that holds five of its views in final
 * fields. Every inflate and bind overload ends in the library's inflateInternal or bind, keyed by
 * R.layout.activity_add_device. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). The class declares no bindable variable, so callers only
 * read the views.
 */
package com.dalnenia.teststation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.teststation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Abstract: the concrete subclass resolves the views and passes them up through the constructor.
 */
public abstract class ActivityAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final TextView tvStatus;

  /**
   * Each view is assigned once here and never reassigned. The parameter order must match the order
   * in which the subclass casts its bindings array, or a view lands in the wrong field.
   */
  protected ActivityAddDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RelativeLayout rlRoot, RelativeLayout rlTime,
      RecyclerView rvDevices, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rlRoot = rlRoot;
    this.rlTime = rlTime;
    this.rvDevices = rvDevices;
    this.tvStatus = tvStatus;
  }

  /**
   * A non-null root with attachToRoot true adds the inflated tree to root. With false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast assumes that the binding built for R.layout.activity_add_device is of this type. A
    // different layout would throw ClassCastException.
    return (ActivityAddDeviceBinding)inflateInternal(inflater, R.layout.activity_add_device, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with a null parent and no attach, so the root view has no parent until the caller
    // adds it.
    return (ActivityAddDeviceBinding)inflateInternal(inflater, R.layout.activity_add_device, null, false, bindingComponent);
  }

  /**
   * The view must be the root of an activity_add_device hierarchy for the cast in the two-argument
   * bind to hold.
   */
  public static ActivityAddDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} for external use.
   */
  @Deprecated
  public static ActivityAddDeviceBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityAddDeviceBinding)bind(bindingComponent, view, R.layout.activity_add_device);
  }
}
