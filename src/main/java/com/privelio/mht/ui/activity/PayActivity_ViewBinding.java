/*
 * Fills PayActivity's seven annotated view fields from a root view, which is the window's decor
 * view by default, and clears them again in unbind. No click listener is set here, since
 * PayActivity sets its own in initView.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view has another type.
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.yueNumberTv = Utils.findRequiredViewAsType(source, R.id.yueNumberTv, "field 'yueNumberTv'", TextView.class);
    target.yueLayout = Utils.findRequiredViewAsType(source, R.id.yueLayout, "field 'yueLayout'", ConstraintLayout.class);
    target.yueCheckIv = Utils.findRequiredViewAsType(source, R.id.yueCheckIv, "field 'yueCheckIv'", ImageView.class);
    target.aliLayout = Utils.findRequiredViewAsType(source, R.id.aliLayout, "field 'aliLayout'", ConstraintLayout.class);
    target.aliCheckIv = Utils.findRequiredViewAsType(source, R.id.aliCheckIv, "field 'aliCheckIv'", ImageView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // unbind works only once: the target reference is dropped first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTv = null;
    target.yueNumberTv = null;
    target.yueLayout = null;
    target.yueCheckIv = null;
    target.aliLayout = null;
    target.aliCheckIv = null;
    target.btnSure = null;
  }
}
