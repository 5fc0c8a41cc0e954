/*
 * Binds the list view and the back button of the collection screen by id and wires a tap on the
 * back button to onViewClicked; unbind clears the fields and detaches that listener.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  private View ivCollectionBackView;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    target.ryCollectionRecyclerview = Utils.findRequiredViewAsType(source, R.id.ry_collection_recyclerview, "field 'ryCollectionRecyclerview'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler, and castView then checks that it is
    // a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.iv_collection_back, "field 'ivCollectionBack' and method 'onViewClicked'");
    target.ivCollectionBack = Utils.castView(view, R.id.iv_collection_back, "field 'ivCollectionBack'", RelativeLayout.class);
    // Kept so that unbind can remove the listener installed here.
    ivCollectionBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryCollectionRecyclerview = null;
    target.ivCollectionBack = null;

    // Removing the listener drops its reference to target before the view reference itself is
    // cleared.
    ivCollectionBackView.setOnClickListener(null);
    ivCollectionBackView = null;
  }
}
