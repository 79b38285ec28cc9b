/*
 * Declares the typed view fields and view-model slot of activity_language's binding, plus the
 * static ways to create one. Each overload without a component delegates to its deprecated twin,
 * using DataBindingUtil's default component. That twin passes R.layout.activity_language to
 * inflateInternal or bind, so the mapper picks the implementation by that id. The fields are final
 * and set once in the constructor; setViewModel is left to the implementation.
 */
package com.dalnenia.teststation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.R;
import com.dalnenia.teststation.ui.language.LanguageViewModel;

/**
 * Typed access to the views of activity_language, plus a LanguageViewModel.
 */
public abstract class ActivityLanguageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RadioButton rbChinese;

  @NonNull
  public final RadioButton rbEnglish;

  @NonNull
  public final RadioButton rbSystem;

  @NonNull
  public final RadioGroup rgLanguage;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected LanguageViewModel mViewModel;

  /**
   * The view arguments are stored as given, so a subclass must pass them in this order.
   * _localFieldCount goes to ViewDataBinding as the number of observables the binding can watch.
   */
  protected ActivityLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RadioButton rbChinese, RadioButton rbEnglish, RadioButton rbSystem,
      RadioGroup rgLanguage, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rbChinese = rbChinese;
    this.rbEnglish = rbEnglish;
    this.rbSystem = rbSystem;
    this.rgLanguage = rgLanguage;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable LanguageViewModel viewModel);

  @Nullable
  public LanguageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root, but the binding is still what
    // comes back, not the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityLanguageBinding)inflateInternal(inflater, R.layout.activity_language, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, DataBindingComponent)} for external use.
   */
  @Deprecated
  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the layout file's params for the root are not applied until it is added to a
    // parent.
    return (ActivityLanguageBinding)inflateInternal(inflater, R.layout.activity_language, null, false, bindingComponent);
  }

  public static ActivityLanguageBinding bind(@NonNull View view) {
    // Throws if the view was not inflated from activity_language, because the mapper checks its
    // root tag against "layout/activity_language_0".
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} for external use.
   */
  @Deprecated
  public static ActivityLanguageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityLanguageBinding)bind(bindingComponent, view, R.layout.activity_language);
  }
}
