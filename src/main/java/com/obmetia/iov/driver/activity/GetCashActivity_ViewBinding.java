/*
 * Binds GetCashActivity's tip text, amount field and layout from the layout into the activity's
 * fields, and wires the take button to showPopuWindow and the back text to back. The constructor
 * keeps the two clickable views so that unbind can later detach their listeners. unbind can run
 * only once, because a second call finds the target already cleared and throws.
 */
package com.obmetia.iov.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetia.iov.driver.R;

public class GetCashActivity_ViewBinding implements Unbinder {
  private GetCashActivity target;

  private View btnTakeView;
  private View tvBackView;

  @UiThread
  public GetCashActivity_ViewBinding(GetCashActivity target) {
    // The window's decor view is used as the root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetCashActivity_ViewBinding(final GetCashActivity target, View source) {
    this.target = target;

    View view;
    target.tv_tips_cash = Utils.findRequiredViewAsType(source, R.id.tv_tips_cash, "field 'tv_tips_cash'", TextView.class);
    target.edt_money = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edt_money'", EditText.class);
    target.rlt_layout = Utils.findRequiredViewAsType(source, R.id.rlt_layout, "field 'rlt_layout'", RelativeLayout.class);
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // handler in that error message.
    view = Utils.findRequiredView(source, R.id.btn_take, "method 'showPopuWindow'");
    btnTakeView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap calls showPopuWindow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPopuWindow();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    tvBackView = view;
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
    GetCashActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail at once instead of working
    // on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tips_cash = null;
    target.edt_money = null;
    target.rlt_layout = null;

    // The listeners are removed because the anonymous listeners still point at the activity
    // through target.
    btnTakeView.setOnClickListener(null);
    btnTakeView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
