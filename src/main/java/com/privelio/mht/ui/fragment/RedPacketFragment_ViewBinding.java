/*
 * Binds the fragment's annotated view fields to views found by id in its layout, and sends taps on
 * the overlay to onViewClicked. unbind is the counterpart: it clears every bound field and the
 * click listener, and it can run once per binding.
 */
package com.privelio.mht.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privelio.mht.R;

public class RedPacketFragment_ViewBinding implements Unbinder {
    private RedPacketFragment target;

    @UiThread
    public RedPacketFragment_ViewBinding(RedPacketFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.rv_redpacket_list, "field 'listView'", ListView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rfl_redpacket_list, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ctl_red_red, "field 'ctlRedRed' and method 'onViewClicked'");
        target.ctlRedRed = Utils.castView(view, R.id.ctl_red_red, "field 'ctlRedRed'", ConstraintLayout.class);
        // Kept so unbind can remove the click listener from the same view.
        ctlRedRedView = view;
        // The debouncing listener ignores further taps that come in quick succession, so one tap
        // hides the overlay once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivRedPackMoney = Utils.findRequiredViewAsType(source, R.id.iv_red_pack_money, "field 'ivRedPackMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPacketFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.rootLayout = null;
        target.smartRefreshLayout = null;
        target.ctlRedRed = null;
        target.ivRedPackMoney = null;

        // Removes the listener so the view no longer points back to this binding or to the
        // fragment.
        ctlRedRedView.setOnClickListener(null);
        ctlRedRedView = null;
    }

    private View ctlRedRedView;
}
