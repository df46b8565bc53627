/*
 * Binds the eight view fields of a union body-row holder to views found by id in the row view, and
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

public class UnionRecycleAdapter$BodyHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the binding as cleared.
   */
  private UnionRecycleAdapter.BodyHolder target;

  @UiThread
  public UnionRecycleAdapter$BodyHolder_ViewBinding(UnionRecycleAdapter.BodyHolder target,
      View source) {
    this.target = target;

    // The two connector lines are looked up as plain View, with no type check.
    target.view_top_line = Utils.findRequiredView(source, R.id.view_top_line, "field 'view_top_line'");
    target.view_line_bottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'view_line_bottom'");
    // Typed lookups throw if the id is absent or the view's class does not match; the quoted field
    // name appears in that error.
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    target.img_statue = Utils.findRequiredViewAsType(source, R.id.img_statue, "field 'img_statue'", ImageView.class);
    target.tv_nvi = Utils.findRequiredViewAsType(source, R.id.tv_nvi, "field 'tv_nvi'", TextView.class);
    target.img_green = Utils.findRequiredViewAsType(source, R.id.img_green, "field 'img_green'", ImageView.class);
    target.rlt_item = Utils.findRequiredViewAsType(source, R.id.rlt_item, "field 'rlt_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionRecycleAdapter.BodyHolder target = this.target;
    // A second unbind fails here because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference so the holder no longer holds on to the row's views.
    target.view_top_line = null;
    target.view_line_bottom = null;
    target.tv_start = null;
    target.tv_end_address = null;
    target.img_statue = null;
    target.tv_nvi = null;
    target.img_green = null;
    target.rlt_item = null;
  }
}
