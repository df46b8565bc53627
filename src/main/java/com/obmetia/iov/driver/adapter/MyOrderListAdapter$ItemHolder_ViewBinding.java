/*
 * Connects the three views of a MyOrderListAdapter row holder to their layout ids and later
 * releases them. ButterKnife.bind in the ItemHolder constructor creates this object with the row
 * view as source. The constructor fills the holder's fields, and unbind clears them again.
 */
package com.obmetia.iov.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetia.iov.driver.R;

public class MyOrderListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MyOrderListAdapter.ItemHolder target;

  @UiThread
  public MyOrderListAdapter$ItemHolder_ViewBinding(MyOrderListAdapter.ItemHolder target,
          View source) {
    this.target = target;

    target.img_green = Utils.findRequiredViewAsType(source, R.id.img_green, "field 'img_green'", ImageView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.rlt_item = Utils.findRequiredViewAsType(source, R.id.rlt_item, "field 'rlt_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderListAdapter.ItemHolder target = this.target;
    // Clearing target before the fields means a second unbind call fails here instead of running
    // the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_green = null;
    target.tv_start = null;
    target.rlt_item = null;
  }
}
