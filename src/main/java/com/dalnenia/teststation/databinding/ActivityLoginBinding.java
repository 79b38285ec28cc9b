/*
 * Holds typed references to the four views of activity_login that carry ids, plus the
 * LoginViewModel the screen supplies. Each static inflate and bind overload ends in the base
 * class's inflateInternal or bind with R.layout.activity_login and casts the result, so callers
 * get this type without handling the layout id. Overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.dalnenia.teststation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.R;
import com.dalnenia.teststation.ui.login.LoginViewModel;

/**
 * Typed access to the views of activity_login, plus a LoginViewModel.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvRegister;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; it is null until a model
   * is set.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * The views arrive already found and cast by the subclass. The fields are final, so they stay
   * fixed for the binding's life.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, EditText etPassword, EditText etPhone, TextView tvRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.tvRegister = tvRegister;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null if nothing has been stored.
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component currently set as default on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds because inflateInternal builds the binding that belongs to
    // R.layout.activity_login.
    return (ActivityLoginBinding)inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the new view tree is attached nowhere; the caller must
    // place getRoot() itself.
    return (ActivityLoginBinding)inflateInternal(inflater, R.layout.activity_login, null, false, bindingComponent);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // Binds views already inflated from activity_login instead of inflating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} for external use.
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view is expected to come from activity_login, since the result is cast to this binding
    // type.
    return (ActivityLoginBinding)bind(bindingComponent, view, R.layout.activity_login);
  }
}
