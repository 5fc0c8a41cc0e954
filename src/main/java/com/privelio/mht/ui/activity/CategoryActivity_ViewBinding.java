/*
 * Connects CategoryActivity's view fields to views in its layout and routes four clicks to its
 * onViewClicked, then undoes all of it in unbind. Each field is found by id under the source view
 * with Utils.findRequiredView or findRequiredViewAsType, which throw with the quoted field
 * description when the view is missing or has the wrong type. The four clickable views are also
 * kept in this object's own fields, so unbind can detach their listeners after nulling the
 * target's fields. unbind works only once; a second call throws IllegalStateException.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privelio.mht.R;

public class CategoryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private CategoryActivity target;

    /**
     * These four references exist only so unbind can remove their click listeners.
     */
    private View tvCategoryFilterView;
    private View activityCategoryBackView;
    private View tvFrameLayoutResetView;
    private View tvFrameLayoutConfirmView;

    @UiThread
    public CategoryActivity_ViewBinding(CategoryActivity target) {
        // Searches from the window's decor view, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'recyclerView'", RecyclerView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.dl_category_drawerlayout, "field 'drawerLayout'", DrawerLayout.class);
        target.ryCategoryBottomChoice = Utils.findRequiredViewAsType(source, R.id.ry_category_bottom_choice, "field 'ryCategoryBottomChoice'", RecyclerView.class);
        // The untyped lookup is used because the same view also receives a listener; castView then
        // checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_category_filter, "field 'tvCategoryFilter' and method 'onViewClicked'");
        target.tvCategoryFilter = Utils.castView(view, R.id.tv_category_filter, "field 'tvCategoryFilter'", TextView.class);
        tvCategoryFilterView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, then passes the view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_category_back, "field 'activityCategoryBack' and method 'onViewClicked'");
        target.activityCategoryBack = Utils.castView(view, R.id.activity_category_back, "field 'activityCategoryBack'", RelativeLayout.class);
        activityCategoryBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.activityCategoryTitle = Utils.findRequiredViewAsType(source, R.id.activity_category_title, "field 'activityCategoryTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_frame_layout_reset, "field 'tvFrameLayoutReset' and method 'onViewClicked'");
        target.tvFrameLayoutReset = Utils.castView(view, R.id.tv_frame_layout_reset, "field 'tvFrameLayoutReset'", TextView.class);
        tvFrameLayoutResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_frame_layout_confirm, "field 'tvFrameLayoutConfirm' and method 'onViewClicked'");
        target.tvFrameLayoutConfirm = Utils.castView(view, R.id.tv_frame_layout_confirm, "field 'tvFrameLayoutConfirm'", TextView.class);
        tvFrameLayoutConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_activity_category_number, "field 'tvNumber'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_category_load, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryActivity target = this.target;
        // Reading target into a local and nulling the field first makes a second call fail here
        // instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.drawerLayout = null;
        target.ryCategoryBottomChoice = null;
        target.tvCategoryFilter = null;
        target.activityCategoryBack = null;
        target.activityCategoryTitle = null;
        target.tvFrameLayoutReset = null;
        target.tvFrameLayoutConfirm = null;
        target.tvNumber = null;
        target.smartRefreshLayout = null;
        target.rootLayout = null;

        // The anonymous listeners capture target, so detaching them stops the views from holding
        // the activity.
        tvCategoryFilterView.setOnClickListener(null);
        tvCategoryFilterView = null;
        activityCategoryBackView.setOnClickListener(null);
        activityCategoryBackView = null;
        tvFrameLayoutResetView.setOnClickListener(null);
        tvFrameLayoutResetView = null;
        tvFrameLayoutConfirmView.setOnClickListener(null);
        tvFrameLayoutConfirmView = null;
    }
}
