/*
 * Binds MainActivity's views from an inflated layout and wires its two header buttons, then undoes
 * all of it in unbind. The constructor looks up the frame and title views by id and stores them in
 * the activity's fields. It attaches debouncing click listeners to the back and logout views that
 * call the matching activity methods. Those two views are kept so unbind can detach the listeners.
 * Call unbind once: a second call finds target null and throws.
 */
package com.pelrotix.reception.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrotix.reception.R;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;
  private View viewBack;
  private View viewLogout;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;
    // A missing id or a view of another type throws here, and the quoted field name identifies the
    // culprit in that error.
    target.flWebView = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'flWebView'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'toBack$app_receptionRelease'");
    // Ignores a click that arrives while an earlier click on any bound view is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack$app_receptionRelease();
      }
    });
    // Kept only so unbind can remove the listener later.
    viewBack = view;
    view = Utils.findRequiredView(source, R.id.iv_logout, "method 'toLogout$app_receptionRelease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogout$app_receptionRelease();
      }
    });
    viewLogout = view;
  }

  /**
   * Releases what the constructor bound: the two fields and the two click listeners.
   */
  @Override
  public void unbind() {
    target.flWebView = null;
    target.tvTitle = null;
    target = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
