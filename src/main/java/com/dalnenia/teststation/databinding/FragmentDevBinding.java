/*
 * Base binding for fragment_dev that holds its SmartRefreshLayout and a DeviceModel variable. The
 * generated subclass passes the mapped refresh view to the constructor and implements
 * setViewModel.
 */
package com.dalnenia.teststation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.ui.device.DeviceModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed access to the views of fragment_dev, plus its viewModel variable.
 */
public abstract class FragmentDevBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Stays null until setViewModel is called.
   */
  @Bindable
  protected DeviceModel mViewModel;

  protected FragmentDevBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once, from the mapped view array.
    this.refreshLayout = refreshLayout;
  }

  public abstract void setViewModel(@Nullable DeviceModel viewModel);
}
