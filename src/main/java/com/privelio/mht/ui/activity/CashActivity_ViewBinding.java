/*
 * Looks up CashActivity's six views under a root view, the decor view by default, stores them in
 * its fields, and routes clicks on the back layout to onViewClicked(). The activity attaches its
 * other click handlers itself. The back view is kept in a field of its own so that unbind can
 * remove its listener. unbind nulls every field and may run only once.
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

public class CashActivity_ViewBinding implements Unbinder {
    private CashActivity target;

    /**
     * Kept only so unbind can detach the back view's listener.
     */
    private View backView;

    @UiThread
    public CashActivity_ViewBinding(CashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashActivity_ViewBinding(final CashActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from source; the description names the field and the method
        // for that error.
        view = Utils.findRequiredView(source, R.id.activity_cash_back, "field 'activityCashBack' and method 'onViewClicked'");
        target.activityCashBack = Utils.castView(view, R.id.activity_cash_back, "field 'activityCashBack'", RelativeLayout.class);
        backView = view;
        // ButterKnife's debouncing listener filters rapid repeat taps on the back view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // These views need no listener here; findRequiredViewAsType throws if one is missing or of
        // the wrong class.
        target.showPurseTv = Utils.findRequiredViewAsType(source, R.id.showPurseTv, "field 'showPurseTv'", TextView.class);
        target.withdrawTv = Utils.findRequiredViewAsType(source, R.id.withdrawTv, "field 'withdrawTv'", TextView.class);
        target.cashDownTv = Utils.findRequiredViewAsType(source, R.id.tv_cash_down, "field 'cashDownTv'", TextView.class);
        target.cashEdit = Utils.findRequiredViewAsType(source, R.id.et_cash_edit, "field 'cashEdit'", EditText.class);
        target.serviceTv = Utils.findRequiredViewAsType(source, R.id.serviceTv, "field 'serviceTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityCashBack = null;
        target.showPurseTv = null;
        target.withdrawTv = null;
        target.cashDownTv = null;
        target.cashEdit = null;
        target.serviceTv = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
