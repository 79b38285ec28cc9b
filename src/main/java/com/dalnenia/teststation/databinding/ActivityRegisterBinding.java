/*
 * Holds the five id'd views of activity_register, with the checkbox and phone field typed and the
 * rest as plain View, plus the RegisterViewModel set later through setViewModel.
 */
package com.dalnenia.teststation.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.ui.register.RegisterViewModel;

/**
 * Typed access to the views of activity_register, plus its viewModel variable.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final View btnLogin;

  @NonNull
  public final View btnXieyi;

  @NonNull
  public final View btnXieyiYinsi;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final EditText etPhone;

  /**
   * Stays null until setViewModel is called.
   */
  @Bindable
  protected RegisterViewModel mViewModel;

  /**
   * The subclass passes the views in slot order 1 to 5, matching this parameter order. Each field
   * is assigned once and stays final.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnLogin, View btnXieyi, View btnXieyiYinsi, CheckBox cb, EditText etPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnXieyi = btnXieyi;
    this.btnXieyiYinsi = btnXieyiYinsi;
    this.cb = cb;
    this.etPhone = etPhone;
  }

  public abstract void setViewModel(@Nullable RegisterViewModel viewModel);
}
