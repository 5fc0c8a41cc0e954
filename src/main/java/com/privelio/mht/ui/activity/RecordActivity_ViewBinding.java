/*
 * Wires RecordActivity's views into its fields and sends clicks on five of them to one
 * onViewClicked(View) method, then undoes all of it in unbind. The constructor looks up each id
 * under a root view, casts it to the field's type and stores it on the target. For each clickable
 * view it also keeps the view in a field of its own, so that unbind can detach the listener later.
 * unbind works only once; a second call throws because target is already null.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is also how a repeated
   * unbind is detected.
   */
  private RecordActivity target;

  /**
   * Kept only so unbind can remove the back view's click listener; the four view fields below do
   * the same for their own buttons.
   */
  private View view2131230804;

  private View view2131230809;

  private View view2131230807;

  private View view2131230808;

  private View view2131230810;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // Uses the window's decor view as the search root, so each id may be anywhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is missing from source or has the wrong type, so a
    // layout without one of these views fails here instead of leaving a field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_record_back, "field 'activityRecordBack' and method 'onViewClicked'");
    target.activityRecordBack = Utils.castView(view, R.id.activity_record_back, "field 'activityRecordBack'", RelativeLayout.class);
    view2131230804 = view;
    // The listener ignores a click that arrives before the previous one has been handled. It
    // passes the clicked view on, so that onViewClicked can tell the five buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_record_video_redpacket, "field 'activityRecordVideoRedpacket' and method 'onViewClicked'");
    target.activityRecordVideoRedpacket = Utils.castView(view, R.id.activity_record_video_redpacket, "field 'activityRecordVideoRedpacket'", TextView.class);
    view2131230809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_record_pay, "field 'activityRecordPay' and method 'onViewClicked'");
    target.activityRecordPay = Utils.castView(view, R.id.activity_record_pay, "field 'activityRecordPay'", TextView.class);
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_record_top_up, "field 'activityRecordTopUp' and method 'onViewClicked'");
    target.activityRecordTopUp = Utils.castView(view, R.id.activity_record_top_up, "field 'activityRecordTopUp'", TextView.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_record_withdrawal, "field 'activityRecordWithdrawal' and method 'onViewClicked'");
    target.activityRecordWithdrawal = Utils.castView(view, R.id.activity_record_withdrawal, "field 'activityRecordWithdrawal'", TextView.class);
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.activity_record, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.activityRecordBack = null;
    target.activityRecordVideoRedpacket = null;
    target.activityRecordPay = null;
    target.activityRecordTopUp = null;
    target.activityRecordWithdrawal = null;
    target.rootLayout = null;

    // Removing the listeners stops the anonymous classes, which hold the activity, from being
    // reached through the views.
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
  }
}
