/*
 * Binds the help screen's two RelativeLayout rows into SetHelpActivity's fields and sends clicks
 * on both to its one onViewClicked handler; unbind undoes all of it. Each lookup is required, so
 * Utils throws if either id is missing from the searched view tree. The binder keeps its own
 * references to the clicked views, so unbind can detach their listeners after the activity's
 * fields are already cleared.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class SetHelpActivity_ViewBinding implements Unbinder {
  private SetHelpActivity target;

  private View rlSetHelpProblemView;
  private View activitySetHelpBackView;

  @UiThread
  public SetHelpActivity_ViewBinding(SetHelpActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetHelpActivity_ViewBinding(final SetHelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_set_help_problem, "field 'rlSetHelpProblem' and method 'onViewClicked'");
    target.rlSetHelpProblem = Utils.castView(view, R.id.rl_set_help_problem, "field 'rlSetHelpProblem'", RelativeLayout.class);
    rlSetHelpProblemView = view;
    // The debouncing wrapper drops a repeat click that arrives before the first one has been
    // handled, so one tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_set_help_back, "field 'activitySetHelpBack' and method 'onViewClicked'");
    target.activitySetHelpBack = Utils.castView(view, R.id.activity_set_help_back, "field 'activitySetHelpBack'", RelativeLayout.class);
    activitySetHelpBackView = view;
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
    SetHelpActivity target = this.target;
    // Clearing target first means a second unbind throws here instead of calling methods on views
    // that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSetHelpProblem = null;
    target.activitySetHelpBack = null;

    // Listeners are removed through the binder's saved views, because the activity's fields were
    // nulled just above.
    rlSetHelpProblemView.setOnClickListener(null);
    rlSetHelpProblemView = null;
    activitySetHelpBackView.setOnClickListener(null);
    activitySetHelpBackView = null;
  }
}
