/*
 * Binds the views of an information comment screen to the fields of an InformationCommentActivity,
 * and later releases them. A constructor looks up eleven views by resource id under a source view
 * and writes each into the matching activity field. unbind clears those same eleven fields and the
 * stored activity, so each binding can be released only once.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privelio.mht.R;
import com.privelio.mht.widget.CircularImageView;

public class InformationCommentActivity_ViewBinding implements Unbinder {
  private InformationCommentActivity target;

  @UiThread
  public InformationCommentActivity_ViewBinding(InformationCommentActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set, or the required lookups below find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationCommentActivity_ViewBinding(InformationCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted field text is used in that error message.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.photoUser = Utils.findRequiredViewAsType(source, R.id.photo_user_iv, "field 'photoUser'", CircularImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", LinearLayout.class);
    target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.commentNumTv, "field 'commentNumTv'", TextView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayoutText, "field 'inputLayout'", TextView.class);
    target.likeIv = Utils.findRequiredViewAsType(source, R.id.likeIv, "field 'likeIv'", ImageView.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collectIv, "field 'collectIv'", ImageView.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.shareIv, "field 'shareIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationCommentActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no view references, and code reading these fields sees null.
    target.backLayout = null;
    target.swipeRefreshLayout = null;
    target.photoUser = null;
    target.nameTv = null;
    target.contentTv = null;
    target.imageLayout = null;
    target.commentNumTv = null;
    target.inputLayout = null;
    target.likeIv = null;
    target.collectIv = null;
    target.shareIv = null;
  }
}
