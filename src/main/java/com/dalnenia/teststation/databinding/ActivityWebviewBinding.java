/*
 * Abstract binding for activity_webview. It holds the WebviewViewModel variable and leaves
 * setViewModel and the binding work to a subclass.
 */
package com.dalnenia.teststation.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.ui.webview.WebviewViewModel;

/**
 * Typed access to the views of activity_webview, plus its viewModel variable.
 */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @Bindable
  protected WebviewViewModel mViewModel;

  /**
   * _localFieldCount is how many observables the subclass watches.
   */
  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable WebviewViewModel viewModel);
}
