/*
 * Connects MineArticleActivity's annotated fields to views found under a root view and forwards
 * back-bar clicks to its onViewClicked. The one-argument constructor uses the window's decor view
 * as that root. unbind later nulls those fields and detaches the click listener, and it may run
 * only once.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privelio.mht.R;

public class MineArticleActivity_ViewBinding implements Unbinder {
  private MineArticleActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  private View backView;

  @UiThread
  public MineArticleActivity_ViewBinding(MineArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineArticleActivity_ViewBinding(final MineArticleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.rl_mine_article_back, "field 'rlArticleBack' and method 'onViewClicked'");
    target.rlArticleBack = Utils.castView(view, R.id.rl_mine_article_back, "field 'rlArticleBack'", RelativeLayout.class);
    backView = view;
    // Each click on the back bar reaches target.onViewClicked through ButterKnife's debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_mine_article_list, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_mine_article_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineArticleActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlArticleBack = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
