/*
 * Binds the seven view fields of a receipt list row holder by looking up each id in the row view,
 * and clears them again on unbind. The constructor must run before unbind, and unbind may run only
 * once per binding.
 */
package com.obmetia.iov.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetia.iov.driver.R;

public class ReceiptRecycleAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the binding as cleared.
   */
  private ReceiptRecycleAdapter.ItemHolder target;

  @UiThread
  public ReceiptRecycleAdapter$ItemHolder_ViewBinding(ReceiptRecycleAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // field name is used in that error message.
    target.btn_get = Utils.findRequiredViewAsType(source, R.id.btn_get, "field 'btn_get'", Button.class);
    target.rlt_money = Utils.findRequiredViewAsType(source, R.id.rlt_money, "field 'rlt_money'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_hurry = Utils.findRequiredViewAsType(source, R.id.tv_hurry, "field 'tv_hurry'", TextView.class);
    target.tv_needs = Utils.findRequiredViewAsType(source, R.id.tv_needs, "field 'tv_needs'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptRecycleAdapter.ItemHolder target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_get = null;
    target.rlt_money = null;
    target.tv_time = null;
    target.tv_money = null;
    target.tv_hurry = null;
    target.tv_needs = null;
    target.recyclerView = null;
  }
}
