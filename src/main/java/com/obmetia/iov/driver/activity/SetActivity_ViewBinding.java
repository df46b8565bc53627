/*
 * Connects SetActivity to its layout. The constructor looks up the title view and the four
 * clickable views in the given root and stores the title in the activity's field. It also installs
 * debounced click listeners that call back, setLogin, goPay and out. The clickable views are kept
 * in fields so unbind can detach their listeners later. Binding is one-shot: unbind clears the
 * target and every reference, and a second call throws.
 */
package com.obmetia.iov.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetia.iov.driver.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View imgBackView;

  private View rltLoginView;

  private View rltPayView;

  private View tvOutLoginView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    // findRequiredView throws when the id is missing from the root, and the description string
    // names the method in that failure message.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    imgBackView = view;
    // The debouncing listener drops a second click that arrives in the same frame, so a double tap
    // does not call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_login, "method 'setLogin'");
    rltLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_pay, "method 'goPay'");
    rltPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_login, "method 'out'");
    tvOutLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.out();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // Clearing target before releasing anything makes a repeated unbind stop at this check instead
    // of calling setOnClickListener on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tittle = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    rltLoginView.setOnClickListener(null);
    rltLoginView = null;
    rltPayView.setOnClickListener(null);
    rltPayView = null;
    tvOutLoginView.setOnClickListener(null);
    tvOutLoginView = null;
  }
}
