/*
 * Connects MyPackageFragment's pageView field to the view with id pageView under the given root,
 * and clears it again on unbind. findRequiredViewAsType requires that view to exist and be a
 * PageView.
 */
package com.obmetia.iov.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.view.PageView;

public class MyPackageFragment_ViewBinding implements Unbinder {
  private MyPackageFragment target;

  @UiThread
  public MyPackageFragment_ViewBinding(MyPackageFragment target, View source) {
    this.target = target;

    target.pageView = Utils.findRequiredViewAsType(source, R.id.pageView, "field 'pageView'", PageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPackageFragment target = this.target;
    // Nulling target before clearing the field makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageView = null;
  }
}
