/*
 * Declares the typed view fields and the view-model slot of activity_details_new's binding, plus
 * the static entry points that create one. The inflate overloads without a component use
 * DataBindingUtil's default component and pass the layout id to inflateInternal. bind passes the
 * same id to ViewDataBinding's bind, so either way the layout id decides which BindingImpl the
 * mapper builds. Subclasses fill the fields once, in the constructor, and implement setViewModel.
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
import androidx.viewpager.widget.ViewPager;

import com.dalnenia.teststation.R;
import com.dalnenia.teststation.ui.details.DetailsNewViewModel;

/**
 * Typed access to the views of activity_details_new, plus a DetailsNewViewModel.
 */
public abstract class ActivityDetailsNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected DetailsNewViewModel mViewModel;

  /**
   * _localFieldCount goes up to ViewDataBinding as the number of observables the binding can
   * watch. The view arguments are stored exactly as given, so a subclass's casts must follow this
   * order.
   */
  protected ActivityDetailsNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LinearLayout llTabs, TextView tvName, TextView tvSn, TextView tvStatus,
      TextView tvTitle, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llTabs = llTabs;
    this.tvName = tvName;
    this.tvSn = tvSn;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable DetailsNewViewModel viewModel);

  @Nullable
  public DetailsNewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityDetailsNewBinding)inflateInternal(inflater, R.layout.activity_details_new, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and attachToRoot false, the layout file's params for the root are not applied
    // until the root is added to a parent.
    return (ActivityDetailsNewBinding)inflateInternal(inflater, R.layout.activity_details_new, null, false, bindingComponent);
  }

  public static ActivityDetailsNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} for external use.
   */
  @Deprecated
  public static ActivityDetailsNewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The mapper throws if the view's root tag is not "layout/activity_details_new_0".
    return (ActivityDetailsNewBinding)bind(bindingComponent, view, R.layout.activity_details_new);
  }
}
