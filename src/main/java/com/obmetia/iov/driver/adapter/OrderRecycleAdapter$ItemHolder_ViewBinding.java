/*
 * Connects the eight views of an OrderRecycleAdapter order row holder to their layout ids and
 * releases them. ButterKnife.bind in the ItemHolder constructor creates this object with the row
 * view as source. After that, OrderRecycleAdapter.initItem writes texts and listeners into these
 * fields. Each lookup is required, so a row layout lacking one of the ids fails when the holder is
 * created rather than when it is bound.
 */
package com.obmetia.iov.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetia.iov.driver.R;

public class OrderRecycleAdapter$ItemHolder_ViewBinding implements Unbinder {
  private OrderRecycleAdapter.ItemHolder target;

  @UiThread
  public OrderRecycleAdapter$ItemHolder_ViewBinding(OrderRecycleAdapter.ItemHolder target,
          View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_statue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tv_statue'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.tv_money_des = Utils.findRequiredViewAsType(source, R.id.tv_money_des, "field 'tv_money_des'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.rlt_item = Utils.findRequiredViewAsType(source, R.id.rlt_item, "field 'rlt_item'", RelativeLayout.class);
    // This nested list receives a fresh MyOrderListAdapter on every bind of the row.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_ds = Utils.findRequiredViewAsType(source, R.id.tv_ds, "field 'tv_ds'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRecycleAdapter.ItemHolder target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_statue = null;
    target.tv_btn = null;
    target.tv_money_des = null;
    target.tv_money = null;
    target.rlt_item = null;
    target.recyclerView = null;
    target.tv_ds = null;
  }
}
