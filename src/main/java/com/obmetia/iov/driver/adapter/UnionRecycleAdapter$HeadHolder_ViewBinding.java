/*
 * Binds the five view fields of a union head-row holder to views found by id in the row view, and
 * clears them on unbind. The constructor must run first, and after unbind the binding cannot be
 * unbound again.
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

public class UnionRecycleAdapter$HeadHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the binding as cleared.
   */
  private UnionRecycleAdapter.HeadHolder target;

  @UiThread
  public UnionRecycleAdapter$HeadHolder_ViewBinding(UnionRecycleAdapter.HeadHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of the wrong type, naming the field in the error.
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    target.rlt_item = Utils.findRequiredViewAsType(source, R.id.rlt_item, "field 'rlt_item'", RelativeLayout.class);
    target.tv_nvi = Utils.findRequiredViewAsType(source, R.id.tv_nvi, "field 'tv_nvi'", TextView.class);
    target.img_statue = Utils.findRequiredViewAsType(source, R.id.img_statue, "field 'img_statue'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionRecycleAdapter.HeadHolder target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_start = null;
    target.tv_start_address = null;
    target.rlt_item = null;
    target.tv_nvi = null;
    target.img_statue = null;
  }
}
