/*
 * Resolves a layout resource id to the binding class for that layout. A static block fills a
 * SparseArray keyed by layout id with one LayoutEntry per layout. Each entry holds the layout's
 * name, the root tag built from that name, and a constructor reference. getDataBinder looks up the
 * entry, checks the inflated root's tag against it, and only then builds the binding. Ids missing
 * from the table give null, not an error.
 */
package com.dalnenia.teststation;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.teststation.databinding.*;

/**
 * Maps each data-binding layout to its BindingImpl. The inflated root must carry the tag
 * "layout/<name>_0"; any other tag means the layout does not match the binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Matches a BindingImpl constructor that takes a component and a root view, so each table line
   * can pass SomeBindingImpl::new.
   */
  private interface BindingFactory {
    ViewDataBinding create(DataBindingComponent bindingComponent, View root);
  }

  private static final class LayoutEntry {
    final String name;
    final String tag;
    final BindingFactory factory;

    LayoutEntry(String name, BindingFactory factory) {
      this.name = name;
      // For "activity_login" this gives "layout/activity_login_0", the tag that getDataBinder
      // expects on the root view.
      this.tag = "layout/" + name + "_0";
      this.factory = factory;
    }
  }

  /**
   * Filled once in the class initializer; a second add for the same id replaces the earlier entry.
   */
  private static final SparseArray<LayoutEntry> INTERNAL_LAYOUT_ID_LOOKUP = new SparseArray<>();

  static {
    // One line per layout: add(R.layout.<name>, "<name>", <Binding>Impl::new);
    add(R.layout.activity_add_device, "activity_add_device", ActivityAddDeviceBindingImpl::new);
    add(R.layout.activity_advise, "activity_advise", ActivityAdviseBindingImpl::new);
    add(R.layout.activity_apply_record, "activity_apply_record", ActivityApplyRecordBindingImpl::new);
    add(R.layout.activity_config, "activity_config", ActivityConfigBindingImpl::new);
    add(R.layout.activity_config_auto, "activity_config_auto", ActivityConfigAutoBindingImpl::new);
    add(R.layout.activity_config_bak, "activity_config_bak", ActivityConfigBakBindingImpl::new);
    add(R.layout.activity_details_new, "activity_details_new", ActivityDetailsNewBindingImpl::new);
    add(R.layout.activity_details_normal, "activity_details_normal", ActivityDetailsNormalBindingImpl::new);
    add(R.layout.activity_edit_device, "activity_edit_device", ActivityEditDeviceBindingImpl::new);
    add(R.layout.activity_language, "activity_language", ActivityLanguageBindingImpl::new);
    add(R.layout.activity_login, "activity_login", ActivityLoginBindingImpl::new);
    add(R.layout.activity_main, "activity_main", ActivityMainBindingImpl::new);
    add(R.layout.activity_privacy, "activity_privacy", ActivityPrivacyBindingImpl::new);
    add(R.layout.activity_qrcode_add, "activity_qrcode_add", ActivityQrcodeAddBindingImpl::new);
    add(R.layout.activity_qrcode_record, "activity_qrcode_record", ActivityQrcodeRecordBindingImpl::new);
    add(R.layout.activity_register, "activity_register", ActivityRegisterBindingImpl::new);
    add(R.layout.activity_webview, "activity_webview", ActivityWebviewBindingImpl::new);
    add(R.layout.fragment_dev, "fragment_dev", FragmentDevBindingImpl::new);
    add(R.layout.fragment_device, "fragment_device", FragmentDeviceBindingImpl::new);
    add(R.layout.fragment_person, "fragment_person", FragmentPersonBindingImpl::new);
    add(R.layout.fragment_user, "fragment_user", FragmentUserBindingImpl::new);
  }

  private static void add(int layoutId, String name, BindingFactory factory) {
    INTERNAL_LAYOUT_ID_LOOKUP.put(layoutId, new LayoutEntry(name, factory));
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layout id returns null before the view is examined.
    LayoutEntry entry = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (entry == null) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // String.equals compares against the tag's value, so a tag that is not a String fails here as
    // well. For example, a root tagged "layout/activity_main_0" passed with
    // R.layout.activity_login is rejected with both names in the message.
    if (!entry.tag.equals(tag)) {
      throw new IllegalArgumentException("The tag for " + entry.name + " is invalid. Received: " + tag);
    }
    // The factory receives the view unchanged; mapping its children to fields is left to the
    // BindingImpl constructor.
    return entry.factory.create(component, view);
  }
}
