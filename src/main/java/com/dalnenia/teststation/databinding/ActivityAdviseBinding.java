/*
 * Binds the activity_advise layout to a typed object that exposes seven views and one bindable
 * AdviseViewModel. The view model is written only through the abstract setViewModel, which the
 * concrete subclass implements so that it marks the binding dirty. getViewModel simply reads the
 * stored field. Every inflate and bind overload ends in inflateInternal or bind, keyed by
 * R.layout.activity_advise. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalnenia.teststation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.dalnenia.teststation.R;
import com.dalnenia.teststation.ui.advise.AdviseViewModel;

public abstract class ActivityAdviseBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCount;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edContent;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final BGASortableNinePhotoLayout snplPhotos;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the subclass's setViewModel and read by its executeBindings. It is null until a
   * view model is set.
   */
  @Bindable
  protected AdviseViewModel mViewModel;

  /**
   * The views are assigned once. The parameter order must match the casts of the bindings array in
   * the subclass.
   */
  protected ActivityAdviseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCount, Button btnSave, EditText edContent, RelativeLayout rlToolbar,
      BGASortableNinePhotoLayout snplPhotos, TextView tvBack, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCount = btnCount;
    this.btnSave = btnSave;
    this.edContent = edContent;
    this.rlToolbar = rlToolbar;
    this.snplPhotos = snplPhotos;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the model and schedule a rebind, so that view state derived from it is
   * refreshed.
   */
  public abstract void setViewModel(@Nullable AdviseViewModel viewModel);

  @Nullable
  public AdviseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAdviseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityAdviseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast assumes that the binding registered for R.layout.activity_advise is this type. Any
    // other type fails with ClassCastException.
    return (ActivityAdviseBinding)inflateInternal(inflater, R.layout.activity_advise, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAdviseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityAdviseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Uses a null parent and false, so the inflated root is not attached anywhere.
    return (ActivityAdviseBinding)inflateInternal(inflater, R.layout.activity_advise, null, false, bindingComponent);
  }

  public static ActivityAdviseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} for external use.
   */
  @Deprecated
  public static ActivityAdviseBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The given view must be the root of an activity_advise hierarchy.
    return (ActivityAdviseBinding)bind(bindingComponent, view, R.layout.activity_advise);
  }
}
