/*
 * Binds ReceiptActivity's views from a layout tree and wires two clicks to it: btn_right calls
 * update and img_back calls back. The constructor looks up each view by id and stores the typed
 * view in the activity's field. It also keeps the two clickable views in its own fields. unbind
 * must then be called once to null the activity's fields and detach both listeners.
 */
package com.obmetia.iov.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.view.PageView;

public class ReceiptActivity_ViewBinding implements Unbinder {
  private ReceiptActivity target;

  private View btnRightView;
  private View imgBackView;

  @UiThread
  public ReceiptActivity_ViewBinding(ReceiptActivity target) {
    // With only the activity given, the search root is the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiptActivity_ViewBinding(final ReceiptActivity target, View source) {
    this.target = target;

    View view;
    target.pageView = Utils.findRequiredViewAsType(source, R.id.pageView, "field 'pageView'", PageView.class);
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    // The description string goes into the exception message if the id is not found in the tree.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'update'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", Button.class);
    // Kept here so unbind can still remove the listener after target.btn_right has been nulled.
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update();
      }
    });
    target.ln_main = Utils.findRequiredViewAsType(source, R.id.ln_main, "field 'ln_main'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'back'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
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
    ReceiptActivity target = this.target;
    // A second call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageView = null;
    target.tv_tittle = null;
    target.btn_right = null;
    target.ln_main = null;
    target.img_back = null;

    btnRightView.setOnClickListener(null);
    btnRightView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
