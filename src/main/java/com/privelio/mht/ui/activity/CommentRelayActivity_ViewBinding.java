/*
 * ButterKnife binding for CommentRelayActivity: the constructors look up its five views and assign
 * them to the activity's fields, and unbind clears those fields again.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class CommentRelayActivity_ViewBinding implements Unbinder {
  private CommentRelayActivity target;

  @UiThread
  public CommentRelayActivity_ViewBinding(CommentRelayActivity target) {
    // Uses the window's decor view as root, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentRelayActivity_ViewBinding(CommentRelayActivity target, View source) {
    this.target = target;

    target.backLayout = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The typed text field is bound from the commentTv id and the contact or quoted field from
    // commentUserTv, both as EditText.
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.commentTv, "field 'commentEt'", EditText.class);
    target.commentUserEt = Utils.findRequiredViewAsType(source, R.id.commentUserTv, "field 'commentUserEt'", EditText.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.sendBtn, "field 'sendBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentRelayActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.title = null;
    target.commentEt = null;
    target.commentUserEt = null;
    target.sendBtn = null;
  }
}
