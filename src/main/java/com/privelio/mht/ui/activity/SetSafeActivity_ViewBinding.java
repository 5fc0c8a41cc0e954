/*
 * Binds the security screen's rows and texts into SetSafeActivity's fields and routes clicks on
 * four of them to onViewClicked; unbind reverses this. Every lookup is required, so a missing id
 * makes Utils throw while the binder is being built. The binder keeps a separate reference to each
 * clickable view so unbind can remove the listeners after the activity's fields are nulled. The
 * constructor and unbind are meant for the UI thread.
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

public class SetSafeActivity_ViewBinding implements Unbinder {
  private SetSafeActivity target;

  private View rlSetFirstSetView;
  private View activitySetSafeBackView;
  private View tvSetFirstSetView;
  private View rlSetResetSetView;

  @UiThread
  public SetSafeActivity_ViewBinding(SetSafeActivity target) {
    // Uses the decor view as the search root, so the activity's layout must be inflated before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSafeActivity_ViewBinding(final SetSafeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_set_first_set, "field 'rlSetFirstSet' and method 'onViewClicked'");
    target.rlSetFirstSet = Utils.castView(view, R.id.rl_set_first_set, "field 'rlSetFirstSet'", RelativeLayout.class);
    rlSetFirstSetView = view;
    // Each clickable view gets its own debouncing listener, and each one forwards the tapped view
    // so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_set_safe_back, "field 'activitySetSafeBack' and method 'onViewClicked'");
    target.activitySetSafeBack = Utils.castView(view, R.id.activity_set_safe_back, "field 'activitySetSafeBack'", RelativeLayout.class);
    activitySetSafeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_first_set, "field 'tvSetFirstSet' and method 'onViewClicked'");
    target.tvSetFirstSet = Utils.castView(view, R.id.tv_set_first_set, "field 'tvSetFirstSet'", TextView.class);
    tvSetFirstSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvSetResetSet has no click handler, so it is only cast and assigned and gets no saved view
    // or listener to clean up later.
    target.tvSetResetSet = Utils.findRequiredViewAsType(source, R.id.tv_set_reset_set, "field 'tvSetResetSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_reset_set, "field 'rlSetResetSet' and method 'onViewClicked'");
    target.rlSetResetSet = Utils.castView(view, R.id.rl_set_reset_set, "field 'rlSetResetSet'", RelativeLayout.class);
    rlSetResetSetView = view;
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
    SetSafeActivity target = this.target;
    // Nulling target before anything else makes a repeated unbind fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSetFirstSet = null;
    target.activitySetSafeBack = null;
    target.tvSetFirstSet = null;
    target.tvSetResetSet = null;
    target.rlSetResetSet = null;

    // Detaches through the saved views because the matching activity fields were just set to null.
    rlSetFirstSetView.setOnClickListener(null);
    rlSetFirstSetView = null;
    activitySetSafeBackView.setOnClickListener(null);
    activitySetSafeBackView = null;
    tvSetFirstSetView.setOnClickListener(null);
    tvSetFirstSetView = null;
    rlSetResetSetView.setOnClickListener(null);
    rlSetResetSetView = null;
  }
}
