/*
 * Binds RecordDetailActivity's seven annotated views to its fields and sends clicks on the back
 * view to onViewClicked(), then clears all of them in unbind. Only the back view has a listener,
 * so it alone is kept in a field for unbind to detach. A second unbind throws because target is
 * already null.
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

public class RecordDetailActivity_ViewBinding implements Unbinder {
  private RecordDetailActivity target;

  private View view2131230806;

  @UiThread
  public RecordDetailActivity_ViewBinding(RecordDetailActivity target) {
    // Searches the decor view, so the ids may be anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDetailActivity_ViewBinding(final RecordDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is absent, naming the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.activity_record_detail_back, "field 'activityRecordDetailBack' and method 'onViewClicked'");
    target.activityRecordDetailBack = Utils.castView(view, R.id.activity_record_detail_back, "field 'activityRecordDetailBack'", RelativeLayout.class);
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike RecordActivity's binding, this call passes no view, which matches the no-argument
        // onViewClicked.
        target.onViewClicked();
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'balanceTv'", TextView.class);
    target.orderTv = Utils.findRequiredViewAsType(source, R.id.orderTv, "field 'orderTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.stateTv, "field 'stateTv'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityRecordDetailBack = null;
    target.titleLayout = null;
    target.balanceTv = null;
    target.orderTv = null;
    target.timeTv = null;
    target.stateTv = null;
    target.tvPrice = null;

    // Detaching the listener removes the view's path to the activity through the anonymous class.
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
  }
}
