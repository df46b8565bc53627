/*
 * Fills the view fields of a UnionSheetActivity and wires its back-button click, then undoes both
 * in unbind. The one-argument constructor searches the window's decor view, so it must run after
 * the content view is set. Each lookup goes through Utils.findRequiredViewAsType or
 * findRequiredView, which throw if the id is absent or the view has another class. unbind may run
 * only once per binding.
 */
package com.obmetia.iov.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.obmetia.iov.driver.R;

public class UnionSheetActivity_ViewBinding implements Unbinder {
  private UnionSheetActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View imgBackView;

  @UiThread
  public UnionSheetActivity_ViewBinding(UnionSheetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionSheetActivity_ViewBinding(final UnionSheetActivity target, View source) {
    this.target = target;

    View view;
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'mapView'", MapView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    imgBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionSheetActivity target = this.target;
    // target is cleared right after this check, so a second unbind finds null and throws instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tittle = null;
    target.recyclerView = null;
    target.mapView = null;
    target.tv_tips = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
