/*
 * Binds PackageActivity's views by id from a root view into the activity's fields. It routes the
 * btn_cash and img_back clicks to btn_cash() and back(). unbind() reverses all of it, and only
 * once, because the target is cleared first and a second call throws.
 */
package com.obmetia.iov.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;

public class PackageActivity_ViewBinding implements Unbinder {
  private PackageActivity target;

  /**
   * Stored only so unbind() can detach the cash-out click listener.
   */
  private View btnCashView;

  private View imgBackView;

  @UiThread
  public PackageActivity_ViewBinding(PackageActivity target) {
    // Searches the whole window decor view, so each bound id must be present in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageActivity_ViewBinding(final PackageActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class makes findRequiredViewAsType throw, and the quoted text
    // names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.pageView, "field 'pageView'", ViewPager.class);
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", RelativeLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    // The same view fills the btn_cash field and also triggers the btn_cash() method.
    view = Utils.findRequiredView(source, R.id.btn_cash, "field 'btn_cash' and method 'btn_cash'");
    target.btn_cash = Utils.castView(view, R.id.btn_cash, "field 'btn_cash'", Button.class);
    btnCashView = view;
    // The debouncing listener drops fast repeat taps, so one double tap cannot open the cash-out
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_cash();
      }
    });
    // The back view is never stored on the activity; it is kept here only to remove its listener
    // later.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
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
    PackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind() fail at the check above.
    this.target = null;

    target.tabLayout = null;
    target.pageView = null;
    target.tv_tittle = null;
    target.head = null;
    target.loadingView = null;
    target.btn_cash = null;

    // The anonymous listeners hold the activity, so removing them lets the views release it.
    btnCashView.setOnClickListener(null);
    btnCashView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
