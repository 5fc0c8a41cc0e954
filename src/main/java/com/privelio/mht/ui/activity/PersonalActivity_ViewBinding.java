/*
 * Binds PersonalActivity's views from a root view into the activity's fields and sends clicks on
 * eight of them to target.onViewClicked, then undoes both in unbind. The constructor looks up each
 * required view by id and casts it into the matching activity field. For each clickable view it
 * also keeps its own reference, so unbind can detach the listener after the activity fields have
 * been nulled. Construction must happen after the layout exists, and unbind may run only once.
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
import com.privelio.mht.widget.CircularImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private PersonalActivity target;

  /**
   * References kept only for the clickable views, because unbind clears the activity's fields
   * before it removes listeners and so needs its own handle on each view.
   */
  private View rlPersonalHeadIamgeView;
  private View rlPersonalAgeView;
  private View rlPersonalRelaxView;
  private View activityPersonalBackView;
  private View tvPersonalNameView;
  private View tvPersonalSaveView;
  private View rlPersonalNameView;
  private View rlActivityPersonalSignView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field and the method that depend on it, for that failure message.
    view = Utils.findRequiredView(source, R.id.rl_personal_head_iamge, "field 'rlPersonalHeadIamge' and method 'onViewClicked'");
    target.rlPersonalHeadIamge = Utils.castView(view, R.id.rl_personal_head_iamge, "field 'rlPersonalHeadIamge'", RelativeLayout.class);
    rlPersonalHeadIamgeView = view;
    // All eight listeners forward to the same onViewClicked, so that method must tell the views
    // apart by id; the debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_age, "field 'rlPersonalAge' and method 'onViewClicked'");
    target.rlPersonalAge = Utils.castView(view, R.id.rl_personal_age, "field 'rlPersonalAge'", RelativeLayout.class);
    rlPersonalAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_relax, "field 'rlPersonalRelax' and method 'onViewClicked'");
    target.rlPersonalRelax = Utils.castView(view, R.id.rl_personal_relax, "field 'rlPersonalRelax'", RelativeLayout.class);
    rlPersonalRelaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_personal_back, "field 'activityPersonalBack' and method 'onViewClicked'");
    target.activityPersonalBack = Utils.castView(view, R.id.activity_personal_back, "field 'activityPersonalBack'", RelativeLayout.class);
    activityPersonalBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept here, since
    // unbind only has to null the activity field.
    target.activityPersonalHead = Utils.findRequiredViewAsType(source, R.id.activity_personal_head, "field 'activityPersonalHead'", CircularImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_personal_name, "field 'tvPersonalName' and method 'onViewClicked'");
    target.tvPersonalName = Utils.castView(view, R.id.tv_personal_name, "field 'tvPersonalName'", TextView.class);
    tvPersonalNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityPersonalSign = Utils.findRequiredViewAsType(source, R.id.activity_personal_sign, "field 'activityPersonalSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_personal_save, "field 'tvPersonalSave' and method 'onViewClicked'");
    target.tvPersonalSave = Utils.castView(view, R.id.tv_personal_save, "field 'tvPersonalSave'", TextView.class);
    tvPersonalSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonalRelax = Utils.findRequiredViewAsType(source, R.id.tv_personal_relax, "field 'tvPersonalRelax'", TextView.class);
    target.tvPersonalAge = Utils.findRequiredViewAsType(source, R.id.tv_personal_age, "field 'tvPersonalAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_personal_name, "field 'rlPersonalName' and method 'onViewClicked'");
    target.rlPersonalName = Utils.castView(view, R.id.rl_personal_name, "field 'rlPersonalName'", RelativeLayout.class);
    rlPersonalNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_activity_personal_sign, "field 'rlActivityPersonalSign' and method 'onViewClicked'");
    target.rlActivityPersonalSign = Utils.castView(view, R.id.rl_activity_personal_sign, "field 'rlActivityPersonalSign'", RelativeLayout.class);
    rlActivityPersonalSignView = view;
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
    PersonalActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, and target is cleared before any
    // field, so a repeat call cannot get past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops them holding views after unbind.
    target.rlPersonalHeadIamge = null;
    target.rlPersonalAge = null;
    target.rlPersonalRelax = null;
    target.activityPersonalBack = null;
    target.activityPersonalHead = null;
    target.tvPersonalName = null;
    target.activityPersonalSign = null;
    target.tvPersonalSave = null;
    target.tvPersonalRelax = null;
    target.tvPersonalAge = null;
    target.rlPersonalName = null;
    target.rlActivityPersonalSign = null;

    // Removing each listener drops the anonymous listener's hold on target; the kept view
    // reference is then cleared too.
    rlPersonalHeadIamgeView.setOnClickListener(null);
    rlPersonalHeadIamgeView = null;
    rlPersonalAgeView.setOnClickListener(null);
    rlPersonalAgeView = null;
    rlPersonalRelaxView.setOnClickListener(null);
    rlPersonalRelaxView = null;
    activityPersonalBackView.setOnClickListener(null);
    activityPersonalBackView = null;
    tvPersonalNameView.setOnClickListener(null);
    tvPersonalNameView = null;
    tvPersonalSaveView.setOnClickListener(null);
    tvPersonalSaveView = null;
    rlPersonalNameView.setOnClickListener(null);
    rlPersonalNameView = null;
    rlActivityPersonalSignView.setOnClickListener(null);
    rlActivityPersonalSignView = null;
  }
}
