/*
 * Wires MainActivity to its layout with ButterKnife: the constructor looks up each required view
 * by id, casts it and stores it into the activity's fields, then hooks the receipt button to
 * receipt() through a debouncing listener. unbind reverses this exactly once, nulling the fields
 * and the listener; a second call throws.
 */
package com.obmetia.iov.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.view.PageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View imgReceiptView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit source view, the activity window's decor view is searched, so any id in the
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.myDrawer = Utils.findRequiredViewAsType(source, R.id.myDrawer, "field 'myDrawer'", DrawerLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav, "field 'navigationView'", LinearLayout.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.pageView, "field 'pageView'", PageView.class);
    target.rlt_main = Utils.findRequiredViewAsType(source, R.id.rlt_main, "field 'rlt_main'", RelativeLayout.class);
    target.tv_today_num = Utils.findRequiredViewAsType(source, R.id.tv_today_num, "field 'tv_today_num'", TextView.class);
    target.tv_history_num = Utils.findRequiredViewAsType(source, R.id.tv_history_num, "field 'tv_history_num'", TextView.class);
    target.tv_history_money_num = Utils.findRequiredViewAsType(source, R.id.tv_history_money_num, "field 'tv_history_money_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_receipt, "method 'receipt'");
    // Kept so unbind can remove the listener.
    imgReceiptView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not open the
    // receipt screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.receipt();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target field doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myDrawer = null;
    target.toolBar = null;
    target.navigationView = null;
    target.pageView = null;
    target.rlt_main = null;
    target.tv_today_num = null;
    target.tv_history_num = null;
    target.tv_history_money_num = null;

    // Clearing the listener drops the anonymous class's hold on the activity.
    imgReceiptView.setOnClickListener(null);
    imgReceiptView = null;
  }
}
