/*
 * Finds InformationFragment's four view fields by id in the inflated layout and routes clicks on
 * the share button to onViewClicked. Each required lookup throws if its id is missing or has the
 * wrong type, so the layout must keep all four ids. unbind nulls those fields, detaches the click
 * listener and may run only once.
 */
package com.privelio.mht.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privelio.mht.R;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View shareView;

  @UiThread
  public InformationFragment_ViewBinding(final InformationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_information_fragment_share, "field 'ivInformationFragmentShare' and method 'onViewClicked'");
    target.ivInformationFragmentShare = Utils.castView(view, R.id.iv_information_fragment_share, "field 'ivInformationFragmentShare'", RelativeLayout.class);
    shareView = view;
    // DebouncingOnClickListener filters out quick repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_information_list, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_information_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationFragment target = this.target;
    // A second unbind fails fast, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInformationFragmentShare = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.rootLayout = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
