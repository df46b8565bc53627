/*
 * Connects GetOrderDetailActivity's fields to views found under a root view, sends clicks on seven
 * views to its handler methods, and undoes both in unbind. The constructor fills the activity's
 * fields and keeps a private reference to each clickable view. Some of those views (back,
 * location, accept and the two contact rows) have no activity field, so unbind needs these
 * references to detach their listeners. The binding owns the target reference: the constructor
 * sets it and unbind clears it, so construction must come first and unbind may run only once.
 */
package com.obmetia.iov.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;

public class GetOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and whose methods receive clicks; it is null after unbind,
   * which is how a second unbind is detected.
   */
  private GetOrderDetailActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners, even when the activity has
   * no field for them.
   */
  private View imgSkipView;

  private View rltMoreView;

  private View imgBackView;

  private View imgLocationView;

  private View btnAcceptView;

  private View rltContactView;

  private View rltAcceptView;

  @UiThread
  public GetOrderDetailActivity_ViewBinding(GetOrderDetailActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetOrderDetailActivity_ViewBinding(final GetOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the quoted field if the id is absent
    // under source or the view is of another type, so the layout and these fields must stay in
    // step.
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    // img_skip is both a field and a click target: it is looked up untyped once, cast for the
    // field, and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.img_skip, "field 'img_skip' and method 'skip'");
    target.img_skip = Utils.castView(view, R.id.img_skip, "field 'img_skip'", ImageView.class);
    imgSkipView = view;
    // Debounced listener: a click that arrives right after another is dropped, so a double tap
    // does not run skip() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skip();
      }
    });
    target.ln_detail = Utils.findRequiredViewAsType(source, R.id.ln_detail, "field 'ln_detail'", LinearLayout.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", ImageView.class);
    // The mapView field is bound to the route_map id, not to an id matching the field name.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'mapView'", MapView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_contact_value = Utils.findRequiredViewAsType(source, R.id.tv_contact_value, "field 'tv_contact_value'", TextView.class);
    target.tv_use_value = Utils.findRequiredViewAsType(source, R.id.tv_use_value, "field 'tv_use_value'", TextView.class);
    target.tv_model_value = Utils.findRequiredViewAsType(source, R.id.tv_model_value, "field 'tv_model_value'", TextView.class);
    target.tv_ask_value = Utils.findRequiredViewAsType(source, R.id.tv_ask_value, "field 'tv_ask_value'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_commit_time = Utils.findRequiredViewAsType(source, R.id.tv_commit_time, "field 'tv_commit_time'", TextView.class);
    target.tv_count_value = Utils.findRequiredViewAsType(source, R.id.tv_count_value, "field 'tv_count_value'", TextView.class);
    target.tv_mark_value = Utils.findRequiredViewAsType(source, R.id.tv_mark_value, "field 'tv_mark_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_more, "field 'rlt_more' and method 'more'");
    target.rlt_more = Utils.castView(view, R.id.rlt_more, "field 'rlt_more'", RelativeLayout.class);
    rltMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tv_accept_value = Utils.findRequiredViewAsType(source, R.id.tv_accept_value, "field 'tv_accept_value'", TextView.class);
    // From here on the views are only click targets, so no activity field is assigned; the private
    // reference is the only handle unbind has to them.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_location, "method 'clickLocation'");
    imgLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'accept'");
    btnAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accept();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_contact, "method 'callContact'");
    rltContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_accept, "method 'callAccept'");
    rltAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callAccept();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetOrderDetailActivity target = this.target;
    // A second unbind finds target already null and fails instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    // Nulling every bound field lets the views be released even if the activity object lives on.
    target.tv_tittle = null;
    target.img_skip = null;
    target.ln_detail = null;
    target.btn_right = null;
    target.mapView = null;
    target.recyclerView = null;
    target.tv_contact_value = null;
    target.tv_use_value = null;
    target.tv_model_value = null;
    target.tv_ask_value = null;
    target.tv_order_num = null;
    target.tv_commit_time = null;
    target.tv_count_value = null;
    target.tv_mark_value = null;
    target.rlt_more = null;
    target.loadingView = null;
    target.scrollView = null;
    target.tv_accept_value = null;

    // Removing each listener drops the anonymous class that captures target, so the view no longer
    // keeps the activity reachable; each stored view reference is then cleared.
    imgSkipView.setOnClickListener(null);
    imgSkipView = null;
    rltMoreView.setOnClickListener(null);
    rltMoreView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgLocationView.setOnClickListener(null);
    imgLocationView = null;
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
    rltContactView.setOnClickListener(null);
    rltContactView = null;
    rltAcceptView.setOnClickListener(null);
    rltAcceptView = null;
  }
}
