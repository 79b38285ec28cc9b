/*
 * Keeps typed references to the six id'd views of activity_qrcode_add, with the two text fields
 * typed as EditText and the rest as plain View. It also holds the QrcodeAddViewModel set later
 * through setViewModel.
 */
package com.dalnenia.teststation.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.ui.qrcodeadd.QrcodeAddViewModel;

/**
 * Typed access to the views of activity_qrcode_add, plus its viewModel variable.
 */
public abstract class ActivityQrcodeAddBinding extends ViewDataBinding {
  @NonNull
  public final View btnBinding;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etImei;

  @NonNull
  public final View ivBack;

  @NonNull
  public final View ivCode;

  @NonNull
  public final View ivImei;

  /**
   * Stays null until setViewModel is called.
   */
  @Bindable
  protected QrcodeAddViewModel mViewModel;

  /**
   * The subclass supplies the views in slot order 1 to 6, which matches this parameter order. Each
   * field is final once assigned.
   */
  protected ActivityQrcodeAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnBinding, EditText etCode, EditText etImei, View ivBack, View ivCode, View ivImei) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBinding = btnBinding;
    this.etCode = etCode;
    this.etImei = etImei;
    this.ivBack = ivBack;
    this.ivCode = ivCode;
    this.ivImei = ivImei;
  }

  public abstract void setViewModel(@Nullable QrcodeAddViewModel viewModel);
}
