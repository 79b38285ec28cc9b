/*
 * Gives typed access to the bottom tab navigation view of activity_main and keeps the
 * BaseViewModel passed to setViewModel.
 */
package com.dalnenia.teststation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * Typed access to the views of activity_main, plus its viewModel variable.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final PageNavigationView pagerBottomTab;

  /**
   * Stays null until setViewModel is called.
   */
  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * The navigation view is found and cast by the subclass; the field is final, so it is fixed for
   * the binding's life.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PageNavigationView pagerBottomTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pagerBottomTab = pagerBottomTab;
  }

  /**
   * The subclass stores the model, sets a dirty bit, notifies listeners of property 4 and requests
   * a rebind.
   */
  public abstract void setViewModel(@Nullable BaseViewModel viewModel);
}
