/*
 * Fills the five view fields of a MessageAdapter.ItemHolder from its item view and clears them in
 * unbind. Any missing id, or a view of the wrong class, makes the lookup throw. unbind runs once;
 * a second call throws.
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

public class MessageAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ItemHolder target;

  @UiThread
  public MessageAdapter$ItemHolder_ViewBinding(MessageAdapter.ItemHolder target, View source) {
    this.target = target;

    // view_top is a plain View, so it uses findRequiredView without a type check.
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rlt_item = Utils.findRequiredViewAsType(source, R.id.rlt_item, "field 'rlt_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ItemHolder target = this.target;
    // target is cleared right after, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_top = null;
    target.tv_tittle = null;
    target.tv_des = null;
    target.tv_time = null;
    target.rlt_item = null;
  }
}
