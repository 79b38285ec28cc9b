/*
 * Holds the four id'd views of activity_privacy as plain View references, plus the
 * PrivacyViewModel. The subclass fills in the views when it is constructed.
 */
package com.dalnenia.teststation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.ui.privacy.PrivacyViewModel;

/**
 * Typed access to the views of activity_privacy, plus its viewModel variable.
 */
public abstract class ActivityPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final View btnXieyi;

  @NonNull
  public final View btnXieyiYinsi;

  @NonNull
  public final View tvLeft;

  @NonNull
  public final View tvRight;

  /**
   * Stays null until setViewModel is called.
   */
  @Bindable
  protected PrivacyViewModel mViewModel;

  /**
   * Each reference is set once here and stays final. The subclass passes the views in slot order 1
   * to 4, matching this parameter order.
   */
  protected ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnXieyi, View btnXieyiYinsi, View tvLeft, View tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnXieyi = btnXieyi;
    this.btnXieyiYinsi = btnXieyiYinsi;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  public abstract void setViewModel(@Nullable PrivacyViewModel viewModel);
}
