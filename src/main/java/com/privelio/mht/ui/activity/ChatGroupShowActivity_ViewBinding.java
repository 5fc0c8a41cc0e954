/*
 * Binds ChatGroupShowActivity's list and root layout to its fields from the window's decor view,
 * failing at once if an id is missing or has the wrong type. Neither view gets a click handler.
 * unbind nulls both fields and throws if called a second time.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class ChatGroupShowActivity_ViewBinding implements Unbinder {
  private ChatGroupShowActivity target;

  @UiThread
  public ChatGroupShowActivity_ViewBinding(ChatGroupShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupShowActivity_ViewBinding(ChatGroupShowActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_chat_group_show_list, "field 'recyclerView'", RecyclerView.class);
    target.activityChatGroupShow = Utils.findRequiredViewAsType(source, R.id.activity_chat_group_show, "field 'activityChatGroupShow'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.activityChatGroupShow = null;
  }
}
