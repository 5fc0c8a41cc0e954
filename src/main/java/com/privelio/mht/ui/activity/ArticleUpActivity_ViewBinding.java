/*
 * Binds ArticleUpActivity's layout views to its fields, sends three views' clicks to
 * onViewClicked, and releases both on unbind. Each view that takes clicks is looked up and kept in
 * a field of this class so unbind can remove its listener. The top bar and the list are only
 * assigned. unbind throws if called a second time.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class ArticleUpActivity_ViewBinding implements Unbinder {
  private ArticleUpActivity target;

  private View rlArticleBackView;

  private View etArticleTextView;

  private View tvArticleUpView;

  @UiThread
  public ArticleUpActivity_ViewBinding(ArticleUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleUpActivity_ViewBinding(final ArticleUpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_article_back, "field 'rlArticleBack' and method 'onViewClicked'");
    target.rlArticleBack = Utils.castView(view, R.id.rl_article_back, "field 'rlArticleBack'", RelativeLayout.class);
    rlArticleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The top bar and the RecyclerView get no click handler, so no reference to them is kept here.
    target.rlArticleTop = Utils.findRequiredViewAsType(source, R.id.rl_article_top, "field 'rlArticleTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_article_text, "field 'etArticleText' and method 'onViewClicked'");
    target.etArticleText = Utils.castView(view, R.id.et_article_text, "field 'etArticleText'", EditText.class);
    etArticleTextView = view;
    // Taps on the text field also reach onViewClicked, where its case does nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_article_list, "field 'recyclerView'", RecyclerView.class);
    // The upload button has no field in the activity, so the view is only found, kept for unbind
    // and given a listener; onViewClicked sends its taps to upload2Service.
    view = Utils.findRequiredView(source, R.id.tv_article_up, "method 'onViewClicked'");
    tvArticleUpView = view;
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
    ArticleUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlArticleBack = null;
    target.rlArticleTop = null;
    target.etArticleText = null;
    target.recyclerView = null;

    // Clearing the listeners stops the views from pointing back through this object at the
    // activity.
    rlArticleBackView.setOnClickListener(null);
    rlArticleBackView = null;
    etArticleTextView.setOnClickListener(null);
    etArticleTextView = null;
    tvArticleUpView.setOnClickListener(null);
    tvArticleUpView = null;
  }
}
