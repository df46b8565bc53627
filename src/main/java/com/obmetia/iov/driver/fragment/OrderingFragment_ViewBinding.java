/*
 * Binds the pageView field of OrderingFragment to the view with id R.id.pageView inside the source
 * view, failing if that view is missing or of another type, and clears the field again in unbind.
 */
package com.obmetia.iov.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.view.PageView;

public class OrderingFragment_ViewBinding implements Unbinder {
  private OrderingFragment target;

  @UiThread
  public OrderingFragment_ViewBinding(OrderingFragment target, View source) {
    this.target = target;

    target.pageView = Utils.findRequiredViewAsType(source, R.id.pageView, "field 'pageView'", PageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderingFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageView = null;
  }
}
