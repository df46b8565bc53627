/*
 * Binds ReceivablesActivity's views and click handlers from a layout tree: tv_type calls
 * changeType, img_back calls back and btn_finish calls close. Views that have activity fields are
 * stored there as typed views. The three clickable views are also held here so unbind can detach
 * their listeners. unbind may run only once and nulls both sets of references.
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

import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;

public class ReceivablesActivity_ViewBinding implements Unbinder {
  private ReceivablesActivity target;

  private View tvTypeView;
  private View imgBackView;
  private View btnFinishView;

  @UiThread
  public ReceivablesActivity_ViewBinding(ReceivablesActivity target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivablesActivity_ViewBinding(final ReceivablesActivity target, View source) {
    this.target = target;

    View view;
    target.tv_pay_des = Utils.findRequiredViewAsType(source, R.id.tv_pay_des, "field 'tv_pay_des'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'changeType'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
    // finished with the previous one, so a quick double tap calls changeType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeType();
      }
    });
    target.img_r_code = Utils.findRequiredViewAsType(source, R.id.img_r_code, "field 'img_r_code'", ImageView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    // Only a listener is bound for img_back and btn_finish. The activity has no fields for them,
    // so these references are the only way unbind reaches them.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'close'");
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivablesActivity target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pay_des = null;
    target.tv_type = null;
    target.img_r_code = null;
    target.tv_pay = null;
    target.loadingView = null;

    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
