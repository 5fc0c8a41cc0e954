/*
 * Connects SetActivity's annotated fields to views in its layout, wires their clicks, and undoes
 * both in unbind. The constructor finds each required view by id, casts it into the matching
 * activity field and keeps it in a private field. It then attaches a DebouncingOnClickListener
 * that calls the activity's onViewClicked; the back row calls the overload with no argument, and
 * each other row passes the clicked view. The two text views are only looked up and get no
 * listener. unbind clears the activity fields, removes each listener, drops the held views, and
 * works only once.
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

public class SetActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private SetActivity target;

    /**
     * These nine fields each hold one clickable view so unbind can later remove its listener
     * without going through the activity.
     */
    private View view2131231349;
    private View view2131231339;
    private View view2131231344;
    private View view2131231341;
    private View view2131231342;
    private View view2131231346;
    private View view2131230816;
    private View view2131231347;
    private View view2131231340;

    @UiThread
    public SetActivity_ViewBinding(SetActivity target) {
        // The one-argument form searches from the window's decor view, so the layout must already
        // be in the window or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, using the given text,
        // which names the field and method the view serves, in its message.
        view = Utils.findRequiredView(source, R.id.rl_set_safe, "field 'rlSetSafe' and method 'onViewClicked'");
        target.rlSetSafe = Utils.castView(view, R.id.rl_set_safe, "field 'rlSetSafe'", RelativeLayout.class);
        view2131231349 = view;
        // DebouncingOnClickListener ignores a further click that arrives right after one it has
        // handled, so a quick double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_about, "field 'rlSetAbout' and method 'onViewClicked'");
        target.rlSetAbout = Utils.castView(view, R.id.rl_set_about, "field 'rlSetAbout'", RelativeLayout.class);
        view2131231339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_help, "field 'rlSetHelp' and method 'onViewClicked'");
        target.rlSetHelp = Utils.castView(view, R.id.rl_set_help, "field 'rlSetHelp'", RelativeLayout.class);
        view2131231344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_change, "field 'rlSetChange' and method 'onViewClicked'");
        target.rlSetChange = Utils.castView(view, R.id.rl_set_change, "field 'rlSetChange'", RelativeLayout.class);
        view2131231341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_clean, "field 'rlSetClean' and method 'onViewClicked'");
        target.rlSetClean = Utils.castView(view, R.id.rl_set_clean, "field 'rlSetClean'", RelativeLayout.class);
        view2131231342 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_out, "field 'rlSetOut' and method 'onViewClicked'");
        target.rlSetOut = Utils.castView(view, R.id.rl_set_out, "field 'rlSetOut'", RelativeLayout.class);
        view2131231346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_set_back, "field 'activitySetBack' and method 'onViewClicked'");
        target.activitySetBack = Utils.castView(view, R.id.activity_set_back, "field 'activitySetBack'", RelativeLayout.class);
        view2131230816 = view;
        // Unlike the other rows, the back row calls the overload without a view argument, which
        // finishes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_privacy, "field 'activitySetPrivacy' and method 'onViewClicked'");
        target.activitySetPrivacy = Utils.castView(view, R.id.rl_set_privacy, "field 'activitySetPrivacy'", RelativeLayout.class);
        view2131231347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_ali, "field 'aliLayout' and method 'onViewClicked'");
        target.aliLayout = Utils.castView(view, R.id.rl_set_ali, "field 'aliLayout'", RelativeLayout.class);
        view2131231340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views: found and typed in a single call, with no listener to remove later.
        target.tvCleanCash = Utils.findRequiredViewAsType(source, R.id.tv_set_clean_cash, "field 'tvCleanCash'", TextView.class);
        target.tvVCode = Utils.findRequiredViewAsType(source, R.id.tv_v_code, "field 'tvVCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetActivity target = this.target;
        // A second call throws here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding keeps no reference to the activity once unbinding is done.
        this.target = null;

        target.rlSetSafe = null;
        target.rlSetAbout = null;
        target.rlSetHelp = null;
        target.rlSetChange = null;
        target.rlSetClean = null;
        target.rlSetOut = null;
        target.activitySetBack = null;
        target.activitySetPrivacy = null;
        target.aliLayout = null;
        target.tvCleanCash = null;
        target.tvVCode = null;

        // Listeners are removed through the views held in this class, because the activity's
        // fields were already set to null above.
        view2131231349.setOnClickListener(null);
        view2131231349 = null;
        view2131231339.setOnClickListener(null);
        view2131231339 = null;
        view2131231344.setOnClickListener(null);
        view2131231344 = null;
        view2131231341.setOnClickListener(null);
        view2131231341 = null;
        view2131231342.setOnClickListener(null);
        view2131231342 = null;
        view2131231346.setOnClickListener(null);
        view2131231346 = null;
        view2131230816.setOnClickListener(null);
        view2131230816 = null;
        view2131231347.setOnClickListener(null);
        view2131231347 = null;
        view2131231340.setOnClickListener(null);
        view2131231340 = null;
    }
}
