/*
 * Binds FinishDistributionActivity's order-detail and go-home text views and its right-hand
 * button, and routes their clicks to goDetail, goMain and back. Construction must happen after the
 * layout is set, because every lookup is required and fails on a missing id. unbind undoes this
 * work once.
 */
package com.obmetia.iov.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetia.iov.driver.R;

public class FinishDistributionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it first so that a second unbind call hits the already-cleared
   * check.
   */
  private FinishDistributionActivity target;

  private View tvOrderDetailView;

  private View tvGoMainView;

  private View btnRightView;

  @UiThread
  public FinishDistributionActivity_ViewBinding(FinishDistributionActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishDistributionActivity_ViewBinding(final FinishDistributionActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the error thrown when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_order_detail, "field 'tv_order_detail' and method 'goDetail'");
    target.tv_order_detail = Utils.castView(view, R.id.tv_order_detail, "field 'tv_order_detail'", TextView.class);
    tvOrderDetailView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap calls goDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_main, "field 'tv_go_main' and method 'goMain'");
    target.tv_go_main = Utils.castView(view, R.id.tv_go_main, "field 'tv_go_main'", TextView.class);
    tvGoMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMain();
      }
    });
    // This button has no field on the activity; only the view is kept, so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'back'");
    btnRightView = view;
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
    FinishDistributionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_detail = null;
    target.tv_go_main = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    tvOrderDetailView.setOnClickListener(null);
    tvOrderDetailView = null;
    tvGoMainView.setOnClickListener(null);
    tvGoMainView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
