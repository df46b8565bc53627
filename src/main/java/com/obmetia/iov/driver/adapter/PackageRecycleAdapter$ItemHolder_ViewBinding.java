/*
 * Connects the four views of a PackageRecycleAdapter row holder to their layout ids and releases
 * them. ButterKnife.bind in the ItemHolder constructor creates this object with the row view as
 * source.
 */
package com.obmetia.iov.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetia.iov.driver.R;

public class PackageRecycleAdapter$ItemHolder_ViewBinding implements Unbinder {
  private PackageRecycleAdapter.ItemHolder target;

  @UiThread
  public PackageRecycleAdapter$ItemHolder_ViewBinding(PackageRecycleAdapter.ItemHolder target,
          View source) {
    this.target = target;

    // view_bottom is looked up as a plain View, since initBody only toggles its visibility.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.tv_order_des = Utils.findRequiredViewAsType(source, R.id.tv_order_des, "field 'tv_order_des'", TextView.class);
    target.tv_order_date = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tv_order_date'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageRecycleAdapter.ItemHolder target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_bottom = null;
    target.tv_order_des = null;
    target.tv_order_date = null;
    target.tv_money = null;
  }
}
