/*
 * Connects AccountChangeActivity's annotated fields and its onViewClicked handler to the views of
 * its layout, and undoes that on unbind. The constructor looks up each id under a source view,
 * casts the view to the field's type and assigns it to the activity. The three rows that take
 * clicks are also kept here so their listeners can be removed later. Each listener hands the
 * tapped view to onViewClicked, which switches on its id.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class AccountChangeActivity_ViewBinding implements Unbinder {
  private AccountChangeActivity target;

  private View rlAccountCurrentView;

  private View rlAccountChangeView;

  private View activityAccountChangeBackView;

  @UiThread
  public AccountChangeActivity_ViewBinding(AccountChangeActivity target) {
    // Searches the whole window, so the activity's content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountChangeActivity_ViewBinding(final AccountChangeActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is absent from the layout,
    // so a missing or renamed id fails here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.rl_account_current, "field 'rlAccountCurrent' and method 'onViewClicked'");
    target.rlAccountCurrent = Utils.castView(view, R.id.rl_account_current, "field 'rlAccountCurrent'", RelativeLayout.class);
    rlAccountCurrentView = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so a quick double tap does not, for example, open LoginActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_change, "field 'rlAccountChange' and method 'onViewClicked'");
    target.rlAccountChange = Utils.castView(view, R.id.rl_account_change, "field 'rlAccountChange'", RelativeLayout.class);
    rlAccountChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_account_change_back, "field 'activityAccountChangeBack' and method 'onViewClicked'");
    target.activityAccountChangeBack = Utils.castView(view, R.id.activity_account_change_back, "field 'activityAccountChangeBack'", RelativeLayout.class);
    activityAccountChangeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views take no clicks, so they are found and cast in one step and no reference is
    // kept.
    target.ivAccountImage = Utils.findRequiredViewAsType(source, R.id.iv_account_image, "field 'ivAccountImage'", ImageView.class);
    target.activityUserPhone = Utils.findRequiredViewAsType(source, R.id.activity_user_phone, "field 'activityUserPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountChangeActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAccountCurrent = null;
    target.rlAccountChange = null;
    target.activityAccountChangeBack = null;
    target.ivAccountImage = null;
    target.activityUserPhone = null;

    rlAccountCurrentView.setOnClickListener(null);
    rlAccountCurrentView = null;
    rlAccountChangeView.setOnClickListener(null);
    rlAccountChangeView = null;
    activityAccountChangeBackView.setOnClickListener(null);
    activityAccountChangeBackView = null;
  }
}
