/*
 * Connects FristFragment's bound fields and its onViewClicked handler to views found in the given
 * source layout, and undoes it in unbind. The constructor fills the target's fields and keeps the
 * two clickable views so unbind can detach their listeners.
 */
package com.privelio.mht.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privelio.mht.R;

public class FristFragment_ViewBinding implements Unbinder {
    private FristFragment target;

    private View rlFirstSsAllView;
    private View tvFreeView;

    @UiThread
    public FristFragment_ViewBinding(final FristFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with an exception naming the field when an id is missing from
        // the layout or has the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_first_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_first_swipeRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_first_ss_all, "field 'rlFirstSsAll' and method 'onViewClicked'");
        target.rlFirstSsAll = Utils.castView(view, R.id.rl_first_ss_all, "field 'rlFirstSsAll'", RelativeLayout.class);
        rlFirstSsAllView = view;
        // The debouncing listener drops a repeat tap until its own re-enable runs, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_first_fragment_free, "field 'tvFree' and method 'onViewClicked'");
        target.tvFree = Utils.castView(view, R.id.tv_first_fragment_free, "field 'tvFree'", TextView.class);
        tvFreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FristFragment target = this.target;
        // A second call throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.rlFirstSsAll = null;
        target.tvFree = null;
        target.rootLayout = null;

        // Removing the listeners keeps these views from holding the fragment through their click
        // closures.
        rlFirstSsAllView.setOnClickListener(null);
        rlFirstSsAllView = null;
        tvFreeView.setOnClickListener(null);
        tvFreeView = null;
    }
}
