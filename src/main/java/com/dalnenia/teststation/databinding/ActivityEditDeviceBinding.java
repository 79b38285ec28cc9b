/*
 * Exposes the views of the activity_edit_device layout as final fields, among them a MapView and a
 * BGASortableNinePhotoLayout, and holds the EditDeviceViewModel that the layout's bindings read.
 * Instances come only from the static inflate and bind factories, which pass the layout id to
 * ViewDataBinding and return the concrete subclass it creates. That subclass fills every field
 * through the protected constructor and implements setViewModel. A caller sets the view model
 * after creation; getViewModel returns the last one set, or null before any.
 */
package com.dalnenia.teststation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.amap.api.maps.MapView;
import com.dalnenia.teststation.R;
import com.dalnenia.teststation.ui.editdevice.EditDeviceViewModel;

public abstract class ActivityEditDeviceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSousuo;

  @NonNull
  public final EditText etLat;

  @NonNull
  public final EditText etLon;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etQudao;

  @NonNull
  public final EditText etZhahheight;

  @NonNull
  public final EditText etZhaqheight;

  @NonNull
  public final TextView isjieruleida;

  @NonNull
  public final LinearLayout llIrriinfo;

  @NonNull
  public final LinearLayout llIsjieruleida;

  @NonNull
  public final LinearLayout llQudao;

  @NonNull
  public final LinearLayout llZhahheight;

  @NonNull
  public final LinearLayout llZhaqheight;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final BGASortableNinePhotoLayout snplPhotos;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvIrriinfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set by the subclass's setViewModel and read back unchanged by getViewModel; null until the
   * first call.
   */
  @Bindable
  protected EditDeviceViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass may
   * register; each view argument is stored as given under the same name.
   */
  protected ActivityEditDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, Button btnSousuo, EditText etLat, EditText etLon, EditText etName,
      EditText etQudao, EditText etZhahheight, EditText etZhaqheight, TextView isjieruleida,
      LinearLayout llIrriinfo, LinearLayout llIsjieruleida, LinearLayout llQudao,
      LinearLayout llZhahheight, LinearLayout llZhaqheight, MapView mapView,
      RelativeLayout rlToolbar, BGASortableNinePhotoLayout snplPhotos, TextView tvBack,
      TextView tvIrriinfo, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.btnSousuo = btnSousuo;
    this.etLat = etLat;
    this.etLon = etLon;
    this.etName = etName;
    this.etQudao = etQudao;
    this.etZhahheight = etZhahheight;
    this.etZhaqheight = etZhaqheight;
    this.isjieruleida = isjieruleida;
    this.llIrriinfo = llIrriinfo;
    this.llIsjieruleida = llIsjieruleida;
    this.llQudao = llQudao;
    this.llZhahheight = llZhahheight;
    this.llZhaqheight = llZhaqheight;
    this.mapView = mapView;
    this.rlToolbar = rlToolbar;
    this.snplPhotos = snplPhotos;
    this.tvBack = tvBack;
    this.tvIrriinfo = tvIrriinfo;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable EditDeviceViewModel viewModel);

  @Nullable
  public EditDeviceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which is null unless one was set
    // application-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated tree; only when attachToRoot is true is the
    // tree also added to root.
    return ViewDataBinding.<ActivityEditDeviceBinding>inflateInternal(inflater, R.layout.activity_edit_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, like the three-argument overload, but with no parent at all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a container and the
    // caller must add it to a hierarchy itself.
    return ViewDataBinding.<ActivityEditDeviceBinding>inflateInternal(inflater, R.layout.activity_edit_device, null, false, component);
  }

  public static ActivityEditDeviceBinding bind(@NonNull View view) {
    // view should be the root of an inflated activity_edit_device layout, since the result is cast
    // to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it; component may be
    // null, in which case none is used.
    return (ActivityEditDeviceBinding)bind(component, view, R.layout.activity_edit_device);
  }
}
