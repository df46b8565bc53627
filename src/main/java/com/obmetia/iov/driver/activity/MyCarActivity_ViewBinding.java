/*
 * Binds MyCarActivity's sixteen view fields, including the LoadingView, car image and photo pager,
 * and connects the back image's click to back. unbind nulls every field and removes the listener.
 * Lookups run against the given source view; the one-argument constructor uses the window's decor
 * view. A lookup throws when a required id is missing or has the wrong type.
 */
package com.obmetia.iov.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;

public class MyCarActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, which makes a second unbind call detectable.
   */
  private MyCarActivity target;

  /**
   * Only the back image gets a listener, so it is the only view kept for cleanup.
   */
  private View imgBackView;

  @UiThread
  public MyCarActivity_ViewBinding(MyCarActivity target) {
    // Convenience form that searches the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCarActivity_ViewBinding(final MyCarActivity target, View source) {
    this.target = target;

    View view;
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    target.tv_ele_count = Utils.findRequiredViewAsType(source, R.id.tv_ele_count, "field 'tv_ele_count'", TextView.class);
    target.tv_km_count = Utils.findRequiredViewAsType(source, R.id.tv_km_count, "field 'tv_km_count'", TextView.class);
    target.tv_wb_count = Utils.findRequiredViewAsType(source, R.id.tv_wb_count, "field 'tv_wb_count'", TextView.class);
    target.tv_alarm_value = Utils.findRequiredViewAsType(source, R.id.tv_alarm_value, "field 'tv_alarm_value'", TextView.class);
    target.tv_location_value = Utils.findRequiredViewAsType(source, R.id.tv_location_value, "field 'tv_location_value'", TextView.class);
    target.tv_plate_value = Utils.findRequiredViewAsType(source, R.id.tv_plate_value, "field 'tv_plate_value'", TextView.class);
    target.tv_vin_value = Utils.findRequiredViewAsType(source, R.id.tv_vin_value, "field 'tv_vin_value'", TextView.class);
    target.tv_model_value = Utils.findRequiredViewAsType(source, R.id.tv_model_value, "field 'tv_model_value'", TextView.class);
    target.tv_op_value = Utils.findRequiredViewAsType(source, R.id.tv_op_value, "field 'tv_op_value'", TextView.class);
    target.tv_fleet_value = Utils.findRequiredViewAsType(source, R.id.tv_fleet_value, "field 'tv_fleet_value'", TextView.class);
    target.tv_contact_value = Utils.findRequiredViewAsType(source, R.id.tv_contact_value, "field 'tv_contact_value'", TextView.class);
    target.tv_contact_num_value = Utils.findRequiredViewAsType(source, R.id.tv_contact_num_value, "field 'tv_contact_num_value'", TextView.class);
    // Field types must match the layout. LoadingView and RollPagerView come from libraries, and a
    // mismatch fails here at bind time rather than on first use.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.img_car = Utils.findRequiredViewAsType(source, R.id.img_car, "field 'img_car'", ImageView.class);
    target.rollpager = Utils.findRequiredViewAsType(source, R.id.rollpager, "field 'rollpager'", RollPagerView.class);
    // img_back has no field; only its click is bound, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    imgBackView = view;
    // The debouncing listener drops repeat clicks that arrive too quickly, so back runs once per
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCarActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so they can be collected
    // even if the activity object lives on.
    target.tv_tittle = null;
    target.tv_ele_count = null;
    target.tv_km_count = null;
    target.tv_wb_count = null;
    target.tv_alarm_value = null;
    target.tv_location_value = null;
    target.tv_plate_value = null;
    target.tv_vin_value = null;
    target.tv_model_value = null;
    target.tv_op_value = null;
    target.tv_fleet_value = null;
    target.tv_contact_value = null;
    target.tv_contact_num_value = null;
    target.loadingView = null;
    target.img_car = null;
    target.rollpager = null;

    // Removing the listener breaks the view's reference to the activity through the anonymous
    // handler.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
