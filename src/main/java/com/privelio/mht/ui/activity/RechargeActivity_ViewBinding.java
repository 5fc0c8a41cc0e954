/*
 * Finds RechargeActivity's four required views under a root view and assigns them to its fields; a
 * missing view or a wrong type throws. unbind sets the fields to null again and throws if it is
 * called a second time.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The decor view is used as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.activityRechargeBack = Utils.findRequiredViewAsType(source, R.id.activity_recharge_back, "field 'activityRechargeBack'", RelativeLayout.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.tv_recharge_down, "field 'btn'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.editRecharge = Utils.findRequiredViewAsType(source, R.id.et_recharge_edit, "field 'editRecharge'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind call reaches the guard above.
    this.target = null;

    target.activityRechargeBack = null;
    target.btn = null;
    target.tvBalance = null;
    target.editRecharge = null;
  }
}
