/*
 * Binds SetFirstSetActivity's five view fields from its layout and sends clicks on the next button
 * and the back row to onViewClicked(View), which tells them apart by id. unbind clears the fields,
 * removes both listeners, and throws if it runs twice.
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

import com.jyn.vcview.VerificationCodeView;
import com.privelio.mht.R;

public class SetFirstSetActivity_ViewBinding implements Unbinder {
    private SetFirstSetActivity target;

    private View view2131231625;
    private View view2131230818;

    @UiThread
    public SetFirstSetActivity_ViewBinding(SetFirstSetActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetFirstSetActivity_ViewBinding(final SetFirstSetActivity target, View source) {
        this.target = target;

        View view;
        // The code view and the two labels are only looked up here; the activity attaches its own
        // completion listener to the code view in initData.
        target.verificationCodeView = Utils.findRequiredViewAsType(source, R.id.vcv_set_first_first, "field 'verificationCodeView'", VerificationCodeView.class);
        view = Utils.findRequiredView(source, R.id.tv_set_first_next, "field 'tvSetFirstNext' and method 'onViewClicked'");
        target.tvSetFirstNext = Utils.castView(view, R.id.tv_set_first_next, "field 'tvSetFirstNext'", TextView.class);
        view2131231625 = view;
        // Debounced listener; both clickable views call the same method and pass the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSetFirstPhone = Utils.findRequiredViewAsType(source, R.id.tv_set_first_phone, "field 'tvSetFirstPhone'", TextView.class);
        target.tvSetFirstText = Utils.findRequiredViewAsType(source, R.id.tv_set_first_text, "field 'tvSetFirstText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_set_first_set_back, "field 'activitySetFirstSetBack' and method 'onViewClicked'");
        target.activitySetFirstSetBack = Utils.castView(view, R.id.activity_set_first_set_back, "field 'activitySetFirstSetBack'", RelativeLayout.class);
        view2131230818 = view;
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
        SetFirstSetActivity target = this.target;
        // The target field doubles as the already-unbound marker.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.verificationCodeView = null;
        target.tvSetFirstNext = null;
        target.tvSetFirstPhone = null;
        target.tvSetFirstText = null;
        target.activitySetFirstSetBack = null;

        // Listeners are detached through the views held here, because the activity fields were set
        // to null just above.
        view2131231625.setOnClickListener(null);
        view2131231625 = null;
        view2131230818.setOnClickListener(null);
        view2131230818 = null;
    }
}
