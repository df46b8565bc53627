/*
 * Wires MessageActivity to its layout with ButterKnife: the title and PageView fields are looked
 * up as required views, and the back button calls back() through a debouncing listener. unbind
 * nulls those fields and the listener, and throws if called a second time.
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
import com.obmetia.iov.driver.view.PageView;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View imgBackView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // The decor view makes the whole window the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.pageView, "field 'pageView'", PageView.class);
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
    MessageActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tittle = null;
    target.pageView = null;

    // Removing the listener releases the activity captured by the anonymous listener.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
