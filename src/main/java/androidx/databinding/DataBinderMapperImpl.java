package androidx.databinding;

import android.view.View;

/**
 * The mapper DataBindingUtil loads: it hands every lookup to the app module's mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private final DataBinderMapper appMapper = new com.dalnenia.teststation.DataBinderMapperImpl();

  DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    return appMapper.getDataBinder(bindingComponent, view, layoutId);
  }
}
