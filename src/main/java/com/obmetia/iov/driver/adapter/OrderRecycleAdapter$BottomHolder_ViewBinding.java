/*
 * Connects the four views of an OrderRecycleAdapter footer holder to their layout ids and releases
 * them again. ButterKnife.bind in the BottomHolder constructor creates this object with the footer
 * view as source.
 */
package com.obmetia.iov.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetia.iov.driver.R;

public class OrderRecycleAdapter$BottomHolder_ViewBinding implements Unbinder {
  private OrderRecycleAdapter.BottomHolder target;

  @UiThread
  public OrderRecycleAdapter$BottomHolder_ViewBinding(OrderRecycleAdapter.BottomHolder target,
          View source) {
    this.target = target;

    target.rlt_bottom = Utils.findRequiredViewAsType(source, R.id.rlt_bottom, "field 'rlt_bottom'", RelativeLayout.class);
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
    // view_left and view_right are plain View fields, so they are looked up without the type check
    // used for the two views above.
    target.view_left = Utils.findRequiredView(source, R.id.view_left, "field 'view_left'");
    target.view_right = Utils.findRequiredView(source, R.id.view_right, "field 'view_right'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRecycleAdapter.BottomHolder target = this.target;
    // A second unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlt_bottom = null;
    target.tv_bottom = null;
    target.view_left = null;
    target.view_right = null;
  }
}
