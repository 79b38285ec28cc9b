/*
 * Holds typed references to the five id'd views of activity_qrcode_record, including the
 * RecyclerView and the SmartRefreshLayout around it, plus the QrcodeRecordViewModel. The static
 * inflate and bind overloads all end in the base class's inflateInternal or bind with
 * R.layout.activity_qrcode_record and cast the result, so callers get this type directly. The
 * overloads without a component argument use DataBindingUtil's default component.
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
import com.dalnenia.teststation.ui.qrcoderecord.QrcodeRecordViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed access to the views of activity_qrcode_record, plus a QrcodeRecordViewModel.
 */
public abstract class ActivityQrcodeRecordBinding extends ViewDataBinding {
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

  /**
   * Filled by the subclass's setViewModel and returned by getViewModel; it is null until set.
   */
  @Bindable
  protected QrcodeRecordViewModel mViewModel;

  /**
   * Receives views already found and cast by the subclass; all five fields are final once assigned
   * here.
   */
  protected ActivityQrcodeRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      TextView tvRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable QrcodeRecordViewModel viewModel);

  @Nullable
  public QrcodeRecordViewModel getViewModel() {
    // Returns the model last stored by setViewModel, or null.
    return mViewModel;
  }

  @NonNull
  public static ActivityQrcodeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with whatever default component DataBindingUtil currently holds, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityQrcodeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.activity_qrcode_record and returns its binding; that
    // layout is what makes the cast valid.
    return (ActivityQrcodeRecordBinding)inflateInternal(inflater, R.layout.activity_qrcode_record, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityQrcodeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityQrcodeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the returned root is detached; the caller must
    // add getRoot() to a container or set it as content.
    return (ActivityQrcodeRecordBinding)inflateInternal(inflater, R.layout.activity_qrcode_record, null, false, bindingComponent);
  }

  public static ActivityQrcodeRecordBinding bind(@NonNull View view) {
    // Wraps an already-inflated activity_qrcode_record view instead of inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} for external use.
   */
  @Deprecated
  public static ActivityQrcodeRecordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view should come from activity_qrcode_record, since the result is cast to this type.
    return (ActivityQrcodeRecordBinding)bind(bindingComponent, view, R.layout.activity_qrcode_record);
  }
}
