/*
 * Connects BindingAccountActivity's annotated fields and click handlers to the views in its
 * layout, and undoes that in unbind(). The constructor looks up the title and both password
 * fields, then wires the back image to back() and the finish button to submit(). unbind() nulls
 * those fields and listeners so the views stop referring to the activity.
 */
package com.obmetia.iov.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetia.iov.driver.R;

public class BindingAccountActivity_ViewBinding implements Unbinder {
  private BindingAccountActivity target;

  private View viewImgBack;

  private View viewBtnFinish;

  @UiThread
  public BindingAccountActivity_ViewBinding(BindingAccountActivity target) {
    // The one-argument form searches the activity window's whole decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingAccountActivity_ViewBinding(final BindingAccountActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws IllegalStateException, and the quoted text
    // names the field in that message.
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    target.edt_pay = Utils.findRequiredViewAsType(source, R.id.edt_pay, "field 'edt_pay'", EditText.class);
    target.edt_pay_again = Utils.findRequiredViewAsType(source, R.id.edt_pay_again, "field 'edt_pay_again'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    viewImgBack = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled on the main thread, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'submit'");
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingAccountActivity target = this.target;
    // A second call to unbind() fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tittle = null;
    target.edt_pay = null;
    target.edt_pay_again = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
  }
}
