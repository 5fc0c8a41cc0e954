/*
 * Binds SetAboutActivity's back layout into its field and sends clicks on that layout to the
 * activity's no-argument onViewClicked(). The clickable view is also kept here so unbind() can
 * remove its listener. The one-argument constructor searches the activity's decor view. A second
 * unbind() throws IllegalStateException.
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

public class SetAboutActivity_ViewBinding implements Unbinder {
  private SetAboutActivity target;

  /**
   * Kept only so that unbind() can detach this view's listener.
   */
  private View activitySetAboutBackView;

  @UiThread
  public SetAboutActivity_ViewBinding(SetAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAboutActivity_ViewBinding(final SetAboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, and castView then throws unless that view is
    // a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.activity_set_about_back, "field 'activitySetAboutBack' and method 'onViewClicked'");
    target.activitySetAboutBack = Utils.castView(view, R.id.activity_set_about_back, "field 'activitySetAboutBack'", RelativeLayout.class);
    activitySetAboutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument handler, matching the activity's method, which takes no View.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAboutActivity target = this.target;
    // target is null only after an earlier unbind(), so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activitySetAboutBack = null;

    // Removing the listener drops its captured reference to the activity.
    activitySetAboutBackView.setOnClickListener(null);
    activitySetAboutBackView = null;
  }
}
