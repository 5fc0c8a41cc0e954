/*
 * Connects MineFragment's annotated fields to the views in its layout and sends their clicks to
 * onViewClicked. The constructor finds each view in the given root, checks its type and assigns it
 * to the fragment. For clickable views it also keeps the view in a field here, so the listener can
 * be removed later. unbind undoes all of this once: it clears the fragment's fields and the
 * listeners, and a second call throws IllegalStateException.
 */
package com.privelio.mht.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;
import com.privelio.mht.widget.CircularImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private MineFragment target;

  /**
   * These eight fields each keep one clickable view, so unbind can detach its listener. Only these
   * views get listeners.
   */
  private View view2131231584;

  private View view2131231317;

  private View view2131231179;

  private View view2131231181;

  private View view2131231180;

  private View view2131231115;

  private View view2131231177;

  private View view2131231322;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the root. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_mine_change, "field 'change' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, so a layout type change fails here
    // rather than later in the fragment.
    target.change = Utils.castView(view, R.id.tv_mine_change, "field 'change'", TextView.class);
    view2131231584 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_company_authentication, "field 'company' and method 'onViewClicked'");
    target.company = Utils.castView(view, R.id.rl_mine_company_authentication, "field 'company'", RelativeLayout.class);
    view2131231317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only fields use findRequiredViewAsType, which does the lookup and the type check in
    // one call and adds no listener.
    target.tvMineBuy = Utils.findRequiredViewAsType(source, R.id.tv_mine_buy, "field 'tvMineBuy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_buy, "field 'llMineBuy' and method 'onViewClicked'");
    target.llMineBuy = Utils.castView(view, R.id.ll_mine_buy, "field 'llMineBuy'", LinearLayout.class);
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMineEyes = Utils.findRequiredViewAsType(source, R.id.tv_mine_eyes, "field 'tvMineEyes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_eyes, "field 'llMineEyes' and method 'onViewClicked'");
    target.llMineEyes = Utils.castView(view, R.id.ll_mine_eyes, "field 'llMineEyes'", LinearLayout.class);
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMineCollect = Utils.findRequiredViewAsType(source, R.id.tv_mine_collect, "field 'tvMineCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_collect, "field 'llMineCollect' and method 'onViewClicked'");
    target.llMineCollect = Utils.castView(view, R.id.ll_mine_collect, "field 'llMineCollect'", LinearLayout.class);
    view2131231180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_set, "field 'ivMineSet' and method 'onViewClicked'");
    target.ivMineSet = Utils.castView(view, R.id.iv_mine_set, "field 'ivMineSet'", RelativeLayout.class);
    view2131231115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.rl_mine_title, "field 'top'", RelativeLayout.class);
    target.civMineHead = Utils.findRequiredViewAsType(source, R.id.civ_mine_head, "field 'civMineHead'", CircularImageView.class);
    target.mineFragmentName = Utils.findRequiredViewAsType(source, R.id.mine_fragment_name, "field 'mineFragmentName'", TextView.class);
    target.tvMineQm = Utils.findRequiredViewAsType(source, R.id.tv_mine_qm, "field 'tvMineQm'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_mine_gender, "field 'ivGender'", ImageView.class);
    target.companyImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_company, "field 'companyImg'", ImageView.class);
    target.tvMineId = Utils.findRequiredViewAsType(source, R.id.tv_mine_id, "field 'tvMineId'", TextView.class);
    target.textViewShopCertification = Utils.findRequiredViewAsType(source, R.id.textView_shop_certification, "field 'textViewShopCertification'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_article, "field 'llArticle' and method 'onViewClicked'");
    target.llArticle = Utils.castView(view, R.id.ll_mine_article, "field 'llArticle'", LinearLayout.class);
    view2131231177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArticle = Utils.findRequiredViewAsType(source, R.id.tv_mine_article, "field 'tvArticle'", TextView.class);
    // The wallet row has no field in the fragment, so it is only looked up here to attach its
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_mine_wallet, "method 'onViewClicked'");
    view2131231322 = view;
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
    MineFragment target = this.target;
    // The target is taken into a local variable and cleared before any field is nulled, so a
    // repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields means it no longer holds references to the destroyed
    // views.
    target.change = null;
    target.company = null;
    target.tvMineBuy = null;
    target.llMineBuy = null;
    target.tvMineEyes = null;
    target.llMineEyes = null;
    target.tvMineCollect = null;
    target.llMineCollect = null;
    target.ivMineSet = null;
    target.top = null;
    target.civMineHead = null;
    target.mineFragmentName = null;
    target.tvMineQm = null;
    target.ivGender = null;
    target.companyImg = null;
    target.tvMineId = null;
    target.textViewShopCertification = null;
    target.rootLayout = null;
    target.llArticle = null;
    target.tvArticle = null;

    // Each kept view drops its listener and is released, so a later click can no longer reach the
    // fragment.
    view2131231584.setOnClickListener(null);
    view2131231584 = null;
    view2131231317.setOnClickListener(null);
    view2131231317 = null;
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231180.setOnClickListener(null);
    view2131231180 = null;
    view2131231115.setOnClickListener(null);
    view2131231115 = null;
    view2131231177.setOnClickListener(null);
    view2131231177 = null;
    view2131231322.setOnClickListener(null);
    view2131231322 = null;
  }
}
