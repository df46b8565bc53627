/*
 * Fills the six view fields of an AddressRecycleAdapter.ItemHolder from its item view and clears
 * them again in unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws if the
 * id is absent or the view has another class. The item layout must therefore hold all six ids with
 * matching view types.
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

public class AddressRecycleAdapter$ItemHolder_ViewBinding implements Unbinder {
  private AddressRecycleAdapter.ItemHolder target;

  @UiThread
  public AddressRecycleAdapter$ItemHolder_ViewBinding(AddressRecycleAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.img_green = Utils.findRequiredViewAsType(source, R.id.img_green, "field 'img_green'", ImageView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    // tv_distance is looked up under R.id.img_statue as a TextView, as its @BindView on the holder
    // says. The view with that id must be a TextView, or binding throws.
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.img_statue, "field 'tv_distance'", TextView.class);
    target.img_dec = Utils.findRequiredViewAsType(source, R.id.img_dec, "field 'img_dec'", ImageView.class);
    target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    target.rlt_item = Utils.findRequiredViewAsType(source, R.id.rlt_item, "field 'rlt_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressRecycleAdapter.ItemHolder target = this.target;
    // target is nulled right after this check, so a repeated unbind throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_green = null;
    target.tv_start = null;
    target.tv_distance = null;
    target.img_dec = null;
    target.tv_start_address = null;
    target.rlt_item = null;
  }
}
