/*
 * Connects ChatPersonalDetailActivity to its layout. It finds each required view by id, casts it
 * into the matching activity field, and routes clicks on five rows and the back view to
 * target.onViewClicked. The six clickable views are kept in fields so unbind can detach their
 * listeners. unbind also nulls every view field and the target, and a second call throws.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;
import com.privelio.mht.widget.RoundImageView;

public class ChatPersonalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are gone.
   */
  private ChatPersonalDetailActivity target;

  /**
   * Held only so unbind can remove the click listener from each clickable view.
   */
  private View view2131230898;
  private View view2131230901;
  private View view2131230902;
  private View view2131230896;
  private View view2131230897;
  private View view2131230895;

  @UiThread
  public ChatPersonalDetailActivity_ViewBinding(ChatPersonalDetailActivity target) {
    // Searches from the window's decor view, so every id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatPersonalDetailActivity_ViewBinding(final ChatPersonalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails when the id is absent from source; the description string names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.chat_personal_detail_not, "field 'chatPersonalDetailNot' and method 'onViewClicked'");
    target.chatPersonalDetailNot = Utils.castView(view, R.id.chat_personal_detail_not, "field 'chatPersonalDetailNot'", RelativeLayout.class);
    view2131230898 = view;
    // DebouncingOnClickListener forwards a click only while clicks are enabled and re-enables them
    // on the next frame, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_personal_detail_space, "field 'chatPersonalDetailSpace' and method 'onViewClicked'");
    target.chatPersonalDetailSpace = Utils.castView(view, R.id.chat_personal_detail_space, "field 'chatPersonalDetailSpace'", RelativeLayout.class);
    view2131230901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_personal_detail_store, "field 'chatPersonalDetailStore' and method 'onViewClicked'");
    target.chatPersonalDetailStore = Utils.castView(view, R.id.chat_personal_detail_store, "field 'chatPersonalDetailStore'", RelativeLayout.class);
    view2131230902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_personal_detail_chat, "field 'chatPersonalDetailChat' and method 'onViewClicked'");
    target.chatPersonalDetailChat = Utils.castView(view, R.id.chat_personal_detail_chat, "field 'chatPersonalDetailChat'", RelativeLayout.class);
    view2131230896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_personal_detail_delete, "field 'chatPersonalDetailDelete' and method 'onViewClicked'");
    target.chatPersonalDetailDelete = Utils.castView(view, R.id.chat_personal_detail_delete, "field 'chatPersonalDetailDelete'", RelativeLayout.class);
    view2131230897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound by type without a listener.
    target.chatPersonalHead = Utils.findRequiredViewAsType(source, R.id.chat_personal_head, "field 'chatPersonalHead'", RoundImageView.class);
    target.chatPersonalName = Utils.findRequiredViewAsType(source, R.id.chat_personal_name, "field 'chatPersonalName'", TextView.class);
    target.chatPersonalNameSmall = Utils.findRequiredViewAsType(source, R.id.chat_personal_name_small, "field 'chatPersonalNameSmall'", TextView.class);
    target.chatPersonalitySign = Utils.findRequiredViewAsType(source, R.id.chat_personality_sign, "field 'chatPersonalitySign'", TextView.class);
    target.tvTextName = Utils.findRequiredViewAsType(source, R.id.tv_chat_personal_detail_or, "field 'tvTextName'", TextView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_chat_detail_nick_name, "field 'nickName'", TextView.class);
    target.deleteCotact = Utils.findRequiredViewAsType(source, R.id.tv_personal_detail_delete, "field 'deleteCotact'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_chat_personal_detail_img, "field 'imageView'", ImageView.class);
    target.ivRex = Utils.findRequiredViewAsType(source, R.id.iv_chat_personal_rex, "field 'ivRex'", ImageView.class);
    // Only the click is bound for the back view; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.chat_personal_back, "method 'onViewClicked'");
    view2131230895 = view;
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
    ChatPersonalDetailActivity target = this.target;
    // target is nulled right after this check, so calling unbind twice fails instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view references held by the activity.
    target.chatPersonalDetailNot = null;
    target.chatPersonalDetailSpace = null;
    target.chatPersonalDetailStore = null;
    target.chatPersonalDetailChat = null;
    target.chatPersonalDetailDelete = null;
    target.chatPersonalHead = null;
    target.chatPersonalName = null;
    target.chatPersonalNameSmall = null;
    target.chatPersonalitySign = null;
    target.tvTextName = null;
    target.nickName = null;
    target.deleteCotact = null;
    target.imageView = null;
    target.ivRex = null;

    // Each listener is removed once before its view reference is dropped.
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230902.setOnClickListener(null);
    view2131230902 = null;
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
    view2131230897.setOnClickListener(null);
    view2131230897 = null;
    view2131230895.setOnClickListener(null);
    view2131230895 = null;
  }
}
