package com.dalnenia.teststation;

/**
 * Ids of the bindable properties and layout variables. viewModel is 4 because the bindings and
 * every initVariableId() use that number.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 4;
}
