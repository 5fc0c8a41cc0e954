/*
 * Binds ScanBigActivity's image field and sends clicks on the save text and the back layout to its
 * onViewClicked(View). It keeps both clickable views so unbind() can detach their listeners. The
 * one-argument constructor searches the activity's decor view. A second unbind() throws
 * IllegalStateException.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class ScanBigActivity_ViewBinding implements Unbinder {
  private ScanBigActivity target;

  private View tvScanBigView;

  private View rlScanBackView;

  @UiThread
  public ScanBigActivity_ViewBinding(ScanBigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanBigActivity_ViewBinding(final ScanBigActivity target, View source) {
    this.target = target;

    View view;
    target.ivScanBig = Utils.findRequiredViewAsType(source, R.id.iv_scan_big, "field 'ivScanBig'", ImageView.class);
    // This id gets only a listener and fills no field on the activity, so the view is kept here
    // only for unbind().
    view = Utils.findRequiredView(source, R.id.tv_scan_big, "method 'onViewClicked'");
    tvScanBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scan_back, "method 'onViewClicked'");
    rlScanBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanBigActivity target = this.target;
    // target is null only after an earlier unbind(), so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScanBig = null;

    // Removing the listeners drops their captured reference to the activity.
    tvScanBigView.setOnClickListener(null);
    tvScanBigView = null;
    rlScanBackView.setOnClickListener(null);
    rlScanBackView = null;
  }
}
