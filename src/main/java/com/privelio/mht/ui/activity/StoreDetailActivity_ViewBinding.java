/*
 * Binds StoreDetailActivity's nine annotated view fields to views found by id and clears them
 * again on unbind. No click listeners are attached here; the activity sets its own in initView.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  private StoreDetailActivity target;

  /**
   * Searches the activity's whole decor view, so the content view must already be set when this
   * runs.
   */
  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the id is missing from the
    // layout or the view is not of the given class.
    target.tvTodaySeen = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_today_seen, "field 'tvTodaySeen'", TextView.class);
    target.tvTotalSeen = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_total_seen, "field 'tvTotalSeen'", TextView.class);
    target.tvTodayDownload = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_today_download, "field 'tvTodayDownload'", TextView.class);
    target.tvTotalDownload = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_total_download, "field 'tvTotalDownload'", TextView.class);
    target.tvTodayMoney = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_today_money, "field 'tvTodayMoney'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_time, "field 'tvTime'", TextView.class);
    target.rlStoreBack = Utils.findRequiredViewAsType(source, R.id.rl_store_back, "field 'rlStoreBack'", RelativeLayout.class);
    target.cancelCashTv = Utils.findRequiredViewAsType(source, R.id.tv_cancel_cash, "field 'cancelCashTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.tvTodaySeen = null;
    target.tvTotalSeen = null;
    target.tvTodayDownload = null;
    target.tvTotalDownload = null;
    target.tvTodayMoney = null;
    target.tvTotalMoney = null;
    target.tvTime = null;
    target.rlStoreBack = null;
    target.cancelCashTv = null;
  }
}
