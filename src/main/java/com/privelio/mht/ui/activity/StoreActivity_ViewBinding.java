/*
 * Connects StoreActivity's fields and click handler to its views. The constructor finds each view
 * by id, failing if it is missing or of the wrong type, and assigns it to the matching field. It
 * also gives five clickable views a debouncing listener that forwards to onViewClicked. Those
 * views are kept here so unbind can remove their listeners; unbind then nulls every field and may
 * run only once.
 */
package com.privelio.mht.ui.activity;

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

import com.privelio.mht.R;
import com.privelio.mht.widget.CircularImageView;

public class StoreActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null after unbind, which marks the binding as
   * cleared.
   */
  private StoreActivity target;

  /**
   * Clickable views are kept so that their listeners can be removed in unbind.
   */
  private View rlListFreeView;
  private View rlListChargeView;
  private View rlStoreUpView;
  private View llStoreDetailView;
  private View rlStoreBackView;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    // Without a source view, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(final StoreActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_store_list, "field 'recyclerView'", RecyclerView.class);
    target.storeImage = Utils.findRequiredViewAsType(source, R.id.iv_store_img, "field 'storeImage'", CircularImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvName'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_store_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_store_class, "field 'tvClass'", TextView.class);
    // A view that has both a field and a handler is found once, cast into its field and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_list_free, "field 'rlListFree' and method 'onViewClicked'");
    target.rlListFree = Utils.castView(view, R.id.rl_list_free, "field 'rlListFree'", RelativeLayout.class);
    rlListFreeView = view;
    // DebouncingOnClickListener filters quickly repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_list_charge, "field 'rlListCharge' and method 'onViewClicked'");
    target.rlListCharge = Utils.castView(view, R.id.rl_list_charge, "field 'rlListCharge'", RelativeLayout.class);
    rlListChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvListFree = Utils.findRequiredViewAsType(source, R.id.tv_list_free, "field 'tvListFree'", TextView.class);
    target.tvListCharge = Utils.findRequiredViewAsType(source, R.id.tv_list_charge, "field 'tvListCharge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_store_up, "field 'rlStoreUp' and method 'onViewClicked'");
    target.rlStoreUp = Utils.castView(view, R.id.rl_store_up, "field 'rlStoreUp'", RelativeLayout.class);
    rlStoreUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_detail, "field 'dataDetail' and method 'onViewClicked'");
    target.dataDetail = Utils.castView(view, R.id.ll_store_detail, "field 'dataDetail'", LinearLayout.class);
    llStoreDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootView'", RelativeLayout.class);
    target.freeTv = Utils.findRequiredViewAsType(source, R.id.freeTv, "field 'freeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    // The back control has only the handler and no field, so its view is kept just to clear its
    // listener later.
    view = Utils.findRequiredView(source, R.id.rl_store_back, "method 'onViewClicked'");
    rlStoreBackView = view;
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
    StoreActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.storeImage = null;
    target.tvName = null;
    target.tvIntroduce = null;
    target.tvClass = null;
    target.rlListFree = null;
    target.rlListCharge = null;
    target.tvListFree = null;
    target.tvListCharge = null;
    target.rlStoreUp = null;
    target.dataDetail = null;
    target.rootView = null;
    target.freeTv = null;
    target.contentTv = null;

    // Removing the listeners means these views no longer reference the activity.
    rlListFreeView.setOnClickListener(null);
    rlListFreeView = null;
    rlListChargeView.setOnClickListener(null);
    rlListChargeView = null;
    rlStoreUpView.setOnClickListener(null);
    rlStoreUpView = null;
    llStoreDetailView.setOnClickListener(null);
    llStoreDetailView = null;
    rlStoreBackView.setOnClickListener(null);
    rlStoreBackView = null;
  }
}
