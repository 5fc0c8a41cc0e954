/*
 * Binds ChatGroupSetActivity's views to its fields and routes their clicks to onViewClicked. The
 * constructor looks up each required view by id and casts it to the field's type. It wraps every
 * clickable view in a debouncing listener and keeps a reference to that view. unbind later clears
 * the fields and removes those listeners, and works only once per binding.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class ChatGroupSetActivity_ViewBinding implements Unbinder {
  private ChatGroupSetActivity target;

  /**
   * Each view field below holds one clickable view, so unbind can detach its listener after the
   * activity fields are nulled.
   */
  private View view2131231054;

  private View view2131231056;

  private View view2131231058;

  private View view2131231057;

  private View view2131230773;

  private View view2131231287;

  @UiThread
  public ChatGroupSetActivity_ViewBinding(ChatGroupSetActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupSetActivity_ViewBinding(final ChatGroupSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, so layout changes fail at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_chat_group_set_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_chat_group_set_add, "field 'ivChatGroupSetAdd' and method 'onViewClicked'");
    target.ivChatGroupSetAdd = Utils.castView(view, R.id.iv_chat_group_set_add, "field 'ivChatGroupSetAdd'", ImageView.class);
    view2131231054 = view;
    // ButterKnife's debouncing listener drops further clicks until the first has been handled, so
    // a double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_chat_group_set_group_name, "field 'tvGroupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_chat_group_set_name, "field 'ivChatGroupSetName' and method 'onViewClicked'");
    target.ivChatGroupSetName = Utils.castView(view, R.id.iv_chat_group_set_name, "field 'ivChatGroupSetName'", RelativeLayout.class);
    view2131231056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_group_set_up, "field 'ivChatGroupSetUp' and method 'onViewClicked'");
    target.ivChatGroupSetUp = Utils.castView(view, R.id.iv_chat_group_set_up, "field 'ivChatGroupSetUp'", RelativeLayout.class);
    view2131231058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_group_set_out, "field 'ivChatGroupSetOut' and method 'onViewClicked'");
    target.ivChatGroupSetOut = Utils.castView(view, R.id.iv_chat_group_set_out, "field 'ivChatGroupSetOut'", RelativeLayout.class);
    view2131231057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_chat_group_set, "field 'activityChatGroupSet' and method 'onViewClicked'");
    target.activityChatGroupSet = Utils.castView(view, R.id.activity_chat_group_set, "field 'activityChatGroupSet'", LinearLayout.class);
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is bound only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.rl_chat_group_set_back, "method 'onViewClicked'");
    view2131231287 = view;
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
    ChatGroupSetActivity target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivChatGroupSetAdd = null;
    target.tvGroupName = null;
    target.ivChatGroupSetName = null;
    target.ivChatGroupSetUp = null;
    target.ivChatGroupSetOut = null;
    target.activityChatGroupSet = null;

    // Listeners are removed so the views no longer reference the activity through the click
    // callbacks.
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
    view2131231056.setOnClickListener(null);
    view2131231056 = null;
    view2131231058.setOnClickListener(null);
    view2131231058 = null;
    view2131231057.setOnClickListener(null);
    view2131231057 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
    view2131231287.setOnClickListener(null);
    view2131231287 = null;
  }
}
