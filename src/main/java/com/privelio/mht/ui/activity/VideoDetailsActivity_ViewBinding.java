/*
 * Binds VideoDetailsActivity's view fields by id and wires seven of those views to the activity's
 * onViewClicked. Each clickable view is found with findRequiredView, cast to its field type with
 * castView, kept in a private field and given a debouncing listener. The other views are found and
 * typed in one step with findRequiredViewAsType. unbind clears all nineteen target fields and then
 * uses the kept references to remove the seven listeners.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;
import com.privelio.mht.widget.VideoPlayerStandard;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
  private VideoDetailsActivity target;

  /**
   * The seven view fields keep the clickable views apart from the target's own fields, so unbind
   * can still reach them to remove listeners after the target fields are nulled.
   */
  private View view2131231357;

  private View view2131231359;

  private View view2131231358;

  private View view2131231268;

  private View view2131231267;

  private View view2131231360;

  private View view2131231269;

  /**
   * Uses the activity's decor view as the root, so every id below must be in the activity's
   * current content.
   */
  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent. castView then throws if
    // the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_video_detail_catalog, "field 'rlVideoDetailCatalog' and method 'onViewClicked'");
    target.rlVideoDetailCatalog = Utils.castView(view, R.id.rl_video_detail_catalog, "field 'rlVideoDetailCatalog'", RelativeLayout.class);
    view2131231357 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before it calls doClick. All seven
    // clickable views forward to the same onViewClicked, which must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_detail_detail, "field 'rlVideoDetailDetail' and method 'onViewClicked'");
    target.rlVideoDetailDetail = Utils.castView(view, R.id.rl_video_detail_detail, "field 'rlVideoDetailDetail'", RelativeLayout.class);
    view2131231359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_detail_comment, "field 'rlVideoDetailComment' and method 'onViewClicked'");
    target.rlVideoDetailComment = Utils.castView(view, R.id.rl_video_detail_comment, "field 'rlVideoDetailComment'", RelativeLayout.class);
    view2131231358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.flVideoDetailFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_video_detail_frame_layout, "field 'flVideoDetailFrameLayout'", FrameLayout.class);
    target.catalogView = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_catalog_view, "field 'catalogView'", TextView.class);
    target.detailView = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_detail_view, "field 'detailView'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_video_details_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_video_details_time, "field 'tvTime'", TextView.class);
    target.tvEyes = Utils.findRequiredViewAsType(source, R.id.tv_video_details_eyes, "field 'tvEyes'", TextView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_details_video_time, "field 'tvVideoTime'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_comment_view, "field 'commentView'", TextView.class);
    target.jzStandard = Utils.findRequiredViewAsType(source, R.id.jcvps_video_details_sp, "field 'jzStandard'", VideoPlayerStandard.class);
    // The fields named for video details are bound to article_detail ids here and below, so the
    // activity's layout must contain those ids.
    target.ivVideoDetailFive = Utils.findRequiredViewAsType(source, R.id.iv_article_detail_five, "field 'ivVideoDetailFive'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_article_detail_five, "field 'rlVideoDetailFive' and method 'onViewClicked'");
    target.rlVideoDetailFive = Utils.castView(view, R.id.rl_article_detail_five, "field 'rlVideoDetailFive'", RelativeLayout.class);
    view2131231268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_detail_download, "field 'rlVideoDetailDown' and method 'onViewClicked'");
    target.rlVideoDetailDown = Utils.castView(view, R.id.rl_video_detail_download, "field 'rlVideoDetailDown'", RelativeLayout.class);
    view2131231360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVideoDetailCollect = Utils.findRequiredViewAsType(source, R.id.iv_article_detail_collect, "field 'ivVideoDetailCollect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_article_detail_collect, "field 'rlVideoDetailCollect' and method 'onViewClicked'");
    target.rlVideoDetailCollect = Utils.castView(view, R.id.rl_article_detail_collect, "field 'rlVideoDetailCollect'", RelativeLayout.class);
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llBrand is bound as a field only and gets no listener.
    target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_hor_brand, "field 'llBrand'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_article_detail_share, "field 'rlVideoDetailShare' and method 'onViewClicked'");
    target.rlVideoDetailShare = Utils.castView(view, R.id.rl_article_detail_share, "field 'rlVideoDetailShare'", RelativeLayout.class);
    view2131231269 = view;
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
    VideoDetailsActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, though not in the same order.
    target.rlVideoDetailCatalog = null;
    target.rlVideoDetailDetail = null;
    target.rlVideoDetailComment = null;
    target.flVideoDetailFrameLayout = null;
    target.catalogView = null;
    target.detailView = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvEyes = null;
    target.tvVideoTime = null;
    target.commentView = null;
    target.jzStandard = null;
    target.ivVideoDetailFive = null;
    target.rlVideoDetailFive = null;
    target.rlVideoDetailDown = null;
    target.ivVideoDetailCollect = null;
    target.rlVideoDetailCollect = null;
    target.llBrand = null;
    target.rlVideoDetailShare = null;

    // Each saved view has its listener removed, so it no longer holds a listener that refers to
    // the activity. The saved view is then dropped.
    view2131231357.setOnClickListener(null);
    view2131231357 = null;
    view2131231359.setOnClickListener(null);
    view2131231359 = null;
    view2131231358.setOnClickListener(null);
    view2131231358 = null;
    view2131231268.setOnClickListener(null);
    view2131231268 = null;
    view2131231360.setOnClickListener(null);
    view2131231360 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131231269.setOnClickListener(null);
    view2131231269 = null;
  }
}
