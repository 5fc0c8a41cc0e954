/*
 * Looks up BingdAliActivity's four views under a root view, the decor view by default, and assigns
 * them to its fields. No click listeners are attached here, since the activity sets its own.
 * unbind nulls the fields and may run only once.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class BingdAliActivity_ViewBinding implements Unbinder {
    private BingdAliActivity target;

    @UiThread
    public BingdAliActivity_ViewBinding(BingdAliActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BingdAliActivity_ViewBinding(BingdAliActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class.
        target.backLayout = Utils.findRequiredViewAsType(source, R.id.activity_ali_back, "field 'backLayout'", RelativeLayout.class);
        target.aliEt = Utils.findRequiredViewAsType(source, R.id.aliEt, "field 'aliEt'", EditText.class);
        target.sureTv = Utils.findRequiredViewAsType(source, R.id.sureTv, "field 'sureTv'", TextView.class);
        target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_name_et, "field 'accountEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BingdAliActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backLayout = null;
        target.aliEt = null;
        target.sureTv = null;
        target.accountEt = null;
    }
}
