/*
 * Binds FirmOrderActivity's title, destination list, upload label, upload image, total and fee
 * labels and agency-pay button. It routes clicks on the upload image, agency-pay button, back icon
 * and confirm button to upload, btn_ds, back and btn_sure. Fields are assigned at construction,
 * and unbind nulls them and removes the four listeners.
 */
package com.obmetia.iov.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetia.iov.driver.R;

public class FirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a second call then throws the already-cleared exception.
   */
  private FirmOrderActivity target;

  /**
   * The views that carry listeners are kept here separately, because back and confirm have no
   * field on the activity.
   */
  private View imgUploadView;

  private View btnDsView;

  private View imgBackView;

  private View btnSureView;

  @UiThread
  public FirmOrderActivity_ViewBinding(FirmOrderActivity target) {
    // The decor view makes the lookup span the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmOrderActivity_ViewBinding(final FirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, naming the
    // field given in this string.
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_business_license_bg = Utils.findRequiredViewAsType(source, R.id.tv_business_license_bg, "field 'tv_business_license_bg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_upload, "field 'img_upload' and method 'upload'");
    target.img_upload = Utils.castView(view, R.id.img_upload, "field 'img_upload'", ImageView.class);
    imgUploadView = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap starts a single
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upload();
      }
    });
    target.tv_all_value = Utils.findRequiredViewAsType(source, R.id.tv_all_value, "field 'tv_all_value'", TextView.class);
    target.tv_manage_value = Utils.findRequiredViewAsType(source, R.id.tv_manage_value, "field 'tv_manage_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ds, "field 'btn_ds' and method 'btn_ds'");
    target.btn_ds = Utils.castView(view, R.id.btn_ds, "field 'btn_ds'", Button.class);
    btnDsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_ds();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // A debounced confirm keeps a quick double tap from sending confirmOrder twice.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'btn_sure'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_sure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tittle = null;
    target.recyclerView = null;
    target.tv_business_license_bg = null;
    target.img_upload = null;
    target.tv_all_value = null;
    target.tv_manage_value = null;
    target.btn_ds = null;

    // Clearing the listeners drops the anonymous classes' references to the activity.
    imgUploadView.setOnClickListener(null);
    imgUploadView = null;
    btnDsView.setOnClickListener(null);
    btnDsView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
