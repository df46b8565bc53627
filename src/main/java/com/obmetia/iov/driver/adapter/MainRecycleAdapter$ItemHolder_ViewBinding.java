/*
 * Fills the six view fields of a MainRecycleAdapter.ItemHolder from its item view and clears them
 * in unbind. Utils.findRequiredViewAsType throws if an id is missing or the view has another
 * class. layout_main_adapter_item must therefore hold all six ids with these types.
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

public class MainRecycleAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MainRecycleAdapter.ItemHolder target;

  @UiThread
  public MainRecycleAdapter$ItemHolder_ViewBinding(MainRecycleAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.rlt_address = Utils.findRequiredViewAsType(source, R.id.rlt_address, "field 'rlt_address'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_hurry = Utils.findRequiredViewAsType(source, R.id.tv_hurry, "field 'tv_hurry'", TextView.class);
    // This nested RecyclerView later receives an AddressRecycleAdapter for the order's stops.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_order_statue = Utils.findRequiredViewAsType(source, R.id.tv_order_statue, "field 'tv_order_statue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRecycleAdapter.ItemHolder target = this.target;
    // Nulling target after this check makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlt_address = null;
    target.tv_time = null;
    target.tv_order_type = null;
    target.tv_hurry = null;
    target.recyclerView = null;
    target.tv_order_statue = null;
  }
}
