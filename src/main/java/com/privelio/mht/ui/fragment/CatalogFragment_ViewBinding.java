/*
 * Connects CatalogFragment to its layout. The constructor looks up the list, the check-all icon
 * and the buy label by id and stores them in the fragment, then routes clicks on three views to
 * onViewClicked. unbind undoes all of this.
 */
package com.privelio.mht.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class CatalogFragment_ViewBinding implements Unbinder {
  private CatalogFragment target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View view2131231169;

  private View view2131231168;

  private View view2131231273;

  @UiThread
  public CatalogFragment_ViewBinding(final CatalogFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type fails here, and the message names the field by this
    // string.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_catalog_fragment_list, "field 'recyclerView'", RecyclerView.class);
    target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.cb_catalog_fragment_cb, "field 'ivCheckAll'", ImageView.class);
    target.buyOrReward = Utils.findRequiredViewAsType(source, R.id.tv_catalog_fragment_buy, "field 'buyOrReward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_catalog_fragment_dp, "method 'onViewClicked'");
    view2131231169 = view;
    // A debouncing listener ignores a click that follows another one too quickly, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_catalog_fragment_buy, "method 'onViewClicked'");
    view2131231168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_catalog_fragment_all_check, "method 'onViewClicked'");
    view2131231273 = view;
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
    CatalogFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivCheckAll = null;
    target.buyOrReward = null;

    // Removing the listeners and references means the views no longer hold the fragment.
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
    view2131231168.setOnClickListener(null);
    view2131231168 = null;
    view2131231273.setOnClickListener(null);
    view2131231273 = null;
  }
}
