/*
 * Binds GoDeliveryActivity's fields to views found under a root view and sends clicks on four
 * views to its btn_start, back, nvi and call methods, reversing all of it in unbind. The
 * constructor assigns the fields and stores each clickable view privately. Unbind checks that it
 * has not already run, clears the target, nulls the fields and then detaches the stored listeners.
 * Construction must come before unbind, and unbind may be called only once.
 */
package com.obmetia.iov.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.view.MarqueeTextView;
import com.obmetia.iov.driver.view.SlideRightViewDragHelper;

public class GoDeliveryActivity_ViewBinding implements Unbinder {
  private GoDeliveryActivity target;

  private View btnStartView;

  private View imgBackView;

  private View rltNviView;

  private View rltPhoneView;

  @UiThread
  public GoDeliveryActivity_ViewBinding(GoDeliveryActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoDeliveryActivity_ViewBinding(final GoDeliveryActivity target, View source) {
    this.target = target;

    View view;
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'mapView'", MapView.class);
    // The dragHelper field is bound to the slidView id with type SlideRightViewDragHelper; the
    // layout's view class for that id must match, or the lookup fails.
    target.dragHelper = Utils.findRequiredViewAsType(source, R.id.slidView, "field 'dragHelper'", SlideRightViewDragHelper.class);
    // btn_start is both a Button field and the source of btn_start() clicks; the raw view is found
    // once, cast for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'btn_start'");
    target.btn_start = Utils.castView(view, R.id.btn_start, "field 'btn_start'", Button.class);
    btnStartView = view;
    // Debounced, so a quick second tap does not call btn_start() again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_start();
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.rlt_master = Utils.findRequiredViewAsType(source, R.id.rlt_master, "field 'rlt_master'", RelativeLayout.class);
    // tv_location is typed as MarqueeTextView, so the layout must use that view class for this id.
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", MarqueeTextView.class);
    target.img_start = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'img_start'", ImageView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_client_address = Utils.findRequiredViewAsType(source, R.id.tv_client_address, "field 'tv_client_address'", TextView.class);
    target.tv_need = Utils.findRequiredViewAsType(source, R.id.tv_need, "field 'tv_need'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.rlt_slide = Utils.findRequiredViewAsType(source, R.id.rlt_slide, "field 'rlt_slide'", RelativeLayout.class);
    // The back, navigation and phone views have no activity field; only the private references let
    // unbind clear their listeners.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_nvi, "method 'nvi'");
    rltNviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nvi();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_phone, "method 'call'");
    rltPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.call();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoDeliveryActivity target = this.target;
    // Fails on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field lets the views be released even if the activity object lives on.
    target.tv_tittle = null;
    target.mapView = null;
    target.dragHelper = null;
    target.btn_start = null;
    target.tv_tips = null;
    target.rlt_master = null;
    target.tv_location = null;
    target.img_start = null;
    target.tv_distance = null;
    target.tv_name = null;
    target.tv_client_address = null;
    target.tv_need = null;
    target.tv_mark = null;
    target.rlt_slide = null;

    // Detaching each listener releases the anonymous class holding target, so the view no longer
    // keeps the activity reachable.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    rltNviView.setOnClickListener(null);
    rltNviView = null;
    rltPhoneView.setOnClickListener(null);
    rltPhoneView = null;
  }
}
