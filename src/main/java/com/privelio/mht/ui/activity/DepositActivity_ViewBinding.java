/*
 * ButterKnife binding for DepositActivity: finds the back layout, balance text and recharge button
 * in the decor view, stores them in the activity's fields, and sends clicks on all three to
 * onViewClicked through debouncing listeners. The views are also kept here so that unbind can
 * detach the listeners after clearing the fields.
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

public class DepositActivity_ViewBinding implements Unbinder {
  private DepositActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the two fields below serve
   * the same purpose.
   */
  private View rlDepositBackView;

  private View tvDepositNumView;

  private View tvDepositRechargeView;

  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_deposit_back, "field 'rlDepositBack' and method 'onViewClicked'");
    target.rlDepositBack = Utils.castView(view, R.id.rl_deposit_back, "field 'rlDepositBack'", RelativeLayout.class);
    rlDepositBackView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The balance text also gets a listener, though onViewClicked has no case for its id.
    view = Utils.findRequiredView(source, R.id.tv_deposit_num, "field 'tvDepositNum' and method 'onViewClicked'");
    target.tvDepositNum = Utils.castView(view, R.id.tv_deposit_num, "field 'tvDepositNum'", TextView.class);
    tvDepositNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deposit_recharge, "field 'tvDepositRecharge' and method 'onViewClicked'");
    target.tvDepositRecharge = Utils.castView(view, R.id.tv_deposit_recharge, "field 'tvDepositRecharge'", TextView.class);
    tvDepositRechargeView = view;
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
    DepositActivity target = this.target;
    // Calling unbind twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDepositBack = null;
    target.tvDepositNum = null;
    target.tvDepositRecharge = null;

    // Clearing the listeners drops their hold on the activity through target.
    rlDepositBackView.setOnClickListener(null);
    rlDepositBackView = null;
    tvDepositNumView.setOnClickListener(null);
    tvDepositNumView = null;
    tvDepositRechargeView.setOnClickListener(null);
    tvDepositRechargeView = null;
  }
}
