/*
 * Abstract binding for fragment_person that holds a UserModel variable; a subclass supplies
 * setViewModel and the binding logic.
 */
package com.dalnenia.teststation.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.ui.user.UserModel;

/**
 * Typed access to the views of fragment_person, plus its viewModel variable.
 */
public abstract class FragmentPersonBinding extends ViewDataBinding {
  @Bindable
  protected UserModel mViewModel;

  /**
   * _localFieldCount is the number of observables the subclass watches.
   */
  protected FragmentPersonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable UserModel viewModel);
}
