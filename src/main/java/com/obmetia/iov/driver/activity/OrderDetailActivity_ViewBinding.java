/*
 * Binds the order-detail screen's views and click handlers onto an OrderDetailActivity, and undoes
 * that binding later. The constructor looks up every view by id in the given root and writes it
 * into the activity's fields. It wires the tv_check_order and img_back clicks to checkOrder() and
 * back(). unbind() must come after the constructor, and only once: it clears the activity's
 * fields, detaches both click listeners and drops the references this object holds, so a second
 * call throws.
 */
package com.obmetia.iov.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;

/**
 * Holds the activity until unbind(); a null target marks the binding as already cleared.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Kept only so unbind() can remove the click listener from this view later.
   */
  private View tvCheckOrderView;

  private View imgBackView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // own content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType lookup throws if the id is missing or the view has a different
    // class, and the quoted description names the field in that error.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerAddress, "field 'recyclerView'", RecyclerView.class);
    target.tv_contact_value = Utils.findRequiredViewAsType(source, R.id.tv_contact_value, "field 'tv_contact_value'", TextView.class);
    target.tv_use_value = Utils.findRequiredViewAsType(source, R.id.tv_use_value, "field 'tv_use_value'", TextView.class);
    target.tv_model_value = Utils.findRequiredViewAsType(source, R.id.tv_model_value, "field 'tv_model_value'", TextView.class);
    target.tv_ask_value = Utils.findRequiredViewAsType(source, R.id.tv_ask_value, "field 'tv_ask_value'", TextView.class);
    target.tv_mark_value = Utils.findRequiredViewAsType(source, R.id.tv_mark_value, "field 'tv_mark_value'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_commit_time = Utils.findRequiredViewAsType(source, R.id.tv_commit_time, "field 'tv_commit_time'", TextView.class);
    target.tv_finish_time = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tv_finish_time'", TextView.class);
    target.tv_count_value = Utils.findRequiredViewAsType(source, R.id.tv_count_value, "field 'tv_count_value'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.rlt_comment = Utils.findRequiredViewAsType(source, R.id.rlt_comment, "field 'rlt_comment'", RelativeLayout.class);
    // One lookup serves both the field and the checkOrder() click, so the description names both.
    view = Utils.findRequiredView(source, R.id.tv_check_order, "field 'tv_check_order' and method 'checkOrder'");
    target.tv_check_order = Utils.castView(view, R.id.tv_check_order, "field 'tv_check_order'", TextView.class);
    tvCheckOrderView = view;
    // The debouncing listener ignores rapid repeat taps, so checkOrder() is not fired twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkOrder();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.tv_agency = Utils.findRequiredViewAsType(source, R.id.tv_agency, "field 'tv_agency'", TextView.class);
    target.tv_agency_value = Utils.findRequiredViewAsType(source, R.id.tv_agency_value, "field 'tv_agency_value'", TextView.class);
    // img_back only needs a click handler, so the view is kept here but not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Builds a list of exactly five ImageViews in the order img_1 to img_5, so index 0 is img_1
    // and index 4 is img_5. All five ids must exist or the lookup throws.
    target.imageViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_1, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_2, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_3, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_4, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_5, "field 'imageViewList'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means any later unbind() call hits the check above and
    // throws.
    this.target = null;

    target.top = null;
    target.tv_tittle = null;
    target.recyclerView = null;
    target.tv_contact_value = null;
    target.tv_use_value = null;
    target.tv_model_value = null;
    target.tv_ask_value = null;
    target.tv_mark_value = null;
    target.tv_order_num = null;
    target.tv_commit_time = null;
    target.tv_finish_time = null;
    target.tv_count_value = null;
    target.tv_comment = null;
    target.rlt_comment = null;
    target.tv_check_order = null;
    target.loadingView = null;
    target.tv_agency = null;
    target.tv_agency_value = null;
    target.imageViewList = null;

    // The listeners capture the activity, so detaching them stops the views from keeping it
    // reachable.
    tvCheckOrderView.setOnClickListener(null);
    tvCheckOrderView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
