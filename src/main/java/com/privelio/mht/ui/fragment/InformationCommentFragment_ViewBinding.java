/*
 * Finds the comments RecyclerView in the fragment's inflated view and clears that field on unbind.
 * Construct it after inflation and unbind only once, as a repeat throws.
 */
package com.privelio.mht.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privelio.mht.R;

/**
 * Fills InformationCommentFragment's recyclerView from the inflated layout.
 */
public class InformationCommentFragment_ViewBinding implements Unbinder {
    private InformationCommentFragment target;

    @UiThread
    public InformationCommentFragment_ViewBinding(InformationCommentFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException if the layout lacks this id or the view is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InformationCommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
