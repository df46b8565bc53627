/*
 * Connects EditPersonActivity's labels, LoadingView and avatar image to their layout views. It
 * wires four click targets to the activity's handlers: the avatar to pickHead(), back to back(),
 * the name row to editName() and the sex row to chooseSex(). unbind() nulls every field and
 * removes every listener it set, so the views stop holding the activity. A second call throws
 * IllegalStateException.
 */
package com.obmetia.iov.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;

public class EditPersonActivity_ViewBinding implements Unbinder {
  private EditPersonActivity target;

  private View viewImgHead;

  private View viewImgBack;

  private View viewRltName;

  private View viewRltSex;

  @UiThread
  public EditPersonActivity_ViewBinding(EditPersonActivity target) {
    // Looks up every id under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonActivity_ViewBinding(final EditPersonActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent or has another view
    // type. The quoted text names the field in that message.
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    target.tv_sex_value = Utils.findRequiredViewAsType(source, R.id.tv_sex_value, "field 'tv_sex_value'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_name_value = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tv_name_value'", TextView.class);
    target.tv_phone_value = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tv_phone_value'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    // img_head is both a bound field and a click target. The view is found once, cast to ImageView
    // for the field, and kept in viewImgHead so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'pickHead'");
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", ImageView.class);
    viewImgHead = view;
    // Debounced so a second tap before the first is handled does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The name row and the sex row are kept only as click targets and are not assigned to any
    // activity field.
    view = Utils.findRequiredView(source, R.id.rlt_name, "method 'editName'");
    viewRltName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editName();
      }
    });
    // A quick double tap here would otherwise open two sex popups, each dimming the background.
    view = Utils.findRequiredView(source, R.id.rlt_sex, "method 'chooseSex'");
    viewRltSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseSex();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonActivity target = this.target;
    // The first unbind() sets target to null, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tittle = null;
    target.tv_sex_value = null;
    target.tv_name = null;
    target.tv_num = null;
    target.tv_name_value = null;
    target.tv_phone_value = null;
    target.loadingView = null;
    target.img_head = null;

    // Listeners are removed through the stored view references, which are the only handles to the
    // two rows that have no activity field.
    viewImgHead.setOnClickListener(null);
    viewImgHead = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewRltName.setOnClickListener(null);
    viewRltName = null;
    viewRltSex.setOnClickListener(null);
    viewRltSex = null;
  }
}
