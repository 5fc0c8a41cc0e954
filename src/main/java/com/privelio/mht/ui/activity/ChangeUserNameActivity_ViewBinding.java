/*
 * Connects ChangeUserNameActivity's name field, eye toggle, back area and complete control to the
 * activity, and keeps each view so unbind can detach its listener. Build it after the layout is
 * set, because every lookup is required and fails at once otherwise. Call unbind only once, when
 * the views are no longer needed, since a second call throws.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

/**
 * Binds ChangeUserNameActivity's four views, each also routing its clicks to onViewClicked.
 */
public class ChangeUserNameActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is also how a repeat unbind is detected and rejected.
     */
    private ChangeUserNameActivity target;

    /**
     * Held only so unbind can remove the click listeners; being private, the activity never reads
     * them.
     */
    private View viewEtActivityChangeUserName;
    private View viewTvActivityChangeNameEyes;
    private View viewIvActivityChangeNameBack;
    private View viewIvActivityChangeNameComplete;

    @UiThread
    public ChangeUserNameActivity_ViewBinding(ChangeUserNameActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeUserNameActivity_ViewBinding(final ChangeUserNameActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the field and method if the id is
        // absent; castView throws likewise if the view is not an EditText.
        view = Utils.findRequiredView(source, R.id.et_activity_change_user_name, "field 'etActivityChangeName' and method 'onViewClicked'");
        target.etActivityChangeName = Utils.castView(view, R.id.et_activity_change_user_name, "field 'etActivityChangeName'", EditText.class);
        viewEtActivityChangeUserName = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on any of these
        // four views reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activity_change_name_eyes, "field 'tvActivityChangeNameEyes' and method 'onViewClicked'");
        target.tvActivityChangeNameEyes = Utils.castView(view, R.id.tv_activity_change_name_eyes, "field 'tvActivityChangeNameEyes'", TextView.class);
        viewTvActivityChangeNameEyes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_activity_change_name_back, "field 'ivActivityChangeNameBack' and method 'onViewClicked'");
        target.ivActivityChangeNameBack = Utils.castView(view, R.id.iv_activity_change_name_back, "field 'ivActivityChangeNameBack'", RelativeLayout.class);
        viewIvActivityChangeNameBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_activity_change_name_complete, "field 'ivActivityChangeNameComplete' and method 'onViewClicked'");
        // castView requires this id to be a TextView in the layout, whatever the field's prefix
        // suggests.
        target.ivActivityChangeNameComplete = Utils.castView(view, R.id.iv_activity_change_name_complete, "field 'ivActivityChangeNameComplete'", TextView.class);
        viewIvActivityChangeNameComplete = view;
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
        ChangeUserNameActivity target = this.target;
        // A second unbind throws here before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared first so the activity drops its view references. The listeners
        // are detached next so the views no longer hold the activity through the anonymous
        // listeners, which capture target.
        target.etActivityChangeName = null;
        target.tvActivityChangeNameEyes = null;
        target.ivActivityChangeNameBack = null;
        target.ivActivityChangeNameComplete = null;

        viewEtActivityChangeUserName.setOnClickListener(null);
        viewEtActivityChangeUserName = null;
        viewTvActivityChangeNameEyes.setOnClickListener(null);
        viewTvActivityChangeNameEyes = null;
        viewIvActivityChangeNameBack.setOnClickListener(null);
        viewIvActivityChangeNameBack = null;
        viewIvActivityChangeNameComplete.setOnClickListener(null);
        viewIvActivityChangeNameComplete = null;
    }
}
