/*
 * Connects WalletActivity's views to its fields and click handling, searching a given root view by
 * id. Three views are stored on the activity's fields, and four get debouncing click listeners
 * that all call target.onViewClicked. The constructor keeps each clickable view so unbind can
 * later remove its listener, clear the fields and drop the target. unbind may run only once per
 * binding.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View view2131231361;

  private View view2131230829;

  private View view2131231659;

  private View view2131231657;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // The decor view is the search root here, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // This lookup is required: if the id is absent, an error is raised that quotes the description
    // string.
    view = Utils.findRequiredView(source, R.id.rl_wallet_record, "field 'rlWalletRecord' and method 'onViewClicked'");
    target.rlWalletRecord = Utils.castView(view, R.id.rl_wallet_record, "field 'rlWalletRecord'", RelativeLayout.class);
    // The view is kept so that unbind can remove its listener.
    view2131231361 = view;
    // The debouncing listener ignores clicks that arrive too close together. All four listeners
    // call the same handler, so onViewClicked must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_wallet_back, "field 'activityWalletBack' and method 'onViewClicked'");
    target.activityWalletBack = Utils.castView(view, R.id.activity_wallet_back, "field 'activityWalletBack'", RelativeLayout.class);
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view is only bound to a field and has no listener, so no reference to it is kept.
    target.tvWalletNum = Utils.findRequiredViewAsType(source, R.id.tv_wallet_num, "field 'tvWalletNum'", TextView.class);
    // The up and down views have listeners but no activity field, so the stored view is their only
    // reference.
    view = Utils.findRequiredView(source, R.id.tv_wallet_up, "method 'onViewClicked'");
    view2131231659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet_down, "method 'onViewClicked'");
    view2131231657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // target is nulled below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlWalletRecord = null;
    target.activityWalletBack = null;
    target.tvWalletNum = null;

    // Removing the listeners means the views no longer hold anonymous listeners that reference the
    // activity.
    view2131231361.setOnClickListener(null);
    view2131231361 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131231659.setOnClickListener(null);
    view2131231659 = null;
    view2131231657.setOnClickListener(null);
    view2131231657 = null;
  }
}
