/*
 * Connects ChatActivity's annotated fields to views in its layout and routes taps on six views to
 * onViewClicked. The constructor looks up each view by id, assigns the matching field and attaches
 * a debouncing click listener where a method is bound. unbind reverses this: it nulls every field,
 * detaches every listener and can run only once per binding.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;
import com.privelio.mht.widget.VoiceBotton;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private ChatActivity target;

  /**
   * These keep the clickable views so unbind can remove their listeners, including photo and
   * camera, which have no field on the activity.
   */
  private View ivChatPhotoView;
  private View ivChatChoiceView;
  private View ivChatBackView;
  private View rlChatMoreView;
  private View ivChatVoiceView;
  private View ivChatCameraView;

  /**
   * Uses the window's decor view as the root, so every id is looked up in the whole activity
   * layout.
   */
  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.rlChatTop = Utils.findRequiredViewAsType(source, R.id.rl_chat_top, "field 'rlChatTop'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_chat_list, "field 'recyclerView'", RecyclerView.class);
    // Views that have both a field and a click method are found once, cast for the field, then
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_chat_voice, "field 'ivChatVoice' and method 'onViewClicked'");
    target.ivChatVoice = Utils.castView(view, R.id.iv_chat_voice, "field 'ivChatVoice'", ImageView.class);
    ivChatVoiceView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession before passing
    // the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivChatState = Utils.findRequiredViewAsType(source, R.id.iv_chat_state, "field 'ivChatState'", ImageView.class);
    target.tvChatVoice = Utils.findRequiredViewAsType(source, R.id.tv_chat_voice, "field 'tvChatVoice'", TextView.class);
    target.tvChatName = Utils.findRequiredViewAsType(source, R.id.tv_chat_name, "field 'tvChatName'", TextView.class);
    target.etChatText = Utils.findRequiredViewAsType(source, R.id.et_chat_text, "field 'etChatText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_chat_choice, "field 'ivChatChoice' and method 'onViewClicked'");
    target.ivChatChoice = Utils.castView(view, R.id.iv_chat_choice, "field 'ivChatChoice'", ImageView.class);
    ivChatChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlChatBottom = Utils.findRequiredViewAsType(source, R.id.rl_chat_bottom, "field 'rlChatBottom'", RelativeLayout.class);
    target.choice = Utils.findRequiredViewAsType(source, R.id.rl_chat_photo, "field 'choice'", RelativeLayout.class);
    target.activityChat = Utils.findRequiredViewAsType(source, R.id.activity_chat, "field 'activityChat'", LinearLayout.class);
    target.chatRecode = Utils.findRequiredViewAsType(source, R.id.bt_chat_recode, "field 'chatRecode'", VoiceBotton.class);
    target.ivChatFace = Utils.findRequiredViewAsType(source, R.id.iv_chat_face, "field 'ivChatFace'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_chat_back, "field 'ivChatBack' and method 'onViewClicked'");
    target.ivChatBack = Utils.castView(view, R.id.iv_chat_back, "field 'ivChatBack'", RelativeLayout.class);
    ivChatBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chat_more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.rl_chat_more, "field 'more'", RelativeLayout.class);
    rlChatMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Photo and camera are bound only for clicks, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.iv_chat_photo, "method 'onViewClicked'");
    ivChatPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_camera, "method 'onViewClicked'");
    ivChatCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws if called twice. Nulls the activity's view fields first, then detaches and forgets each
   * click listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChatTop = null;
    target.recyclerView = null;
    target.ivChatVoice = null;
    target.ivChatState = null;
    target.tvChatVoice = null;
    target.tvChatName = null;
    target.etChatText = null;
    target.ivChatChoice = null;
    target.rlChatBottom = null;
    target.choice = null;
    target.activityChat = null;
    target.chatRecode = null;
    target.ivChatFace = null;
    target.ivChatBack = null;
    target.more = null;

    // Removing the listeners drops the references they hold to the activity.
    ivChatVoiceView.setOnClickListener(null);
    ivChatVoiceView = null;
    ivChatChoiceView.setOnClickListener(null);
    ivChatChoiceView = null;
    ivChatBackView.setOnClickListener(null);
    ivChatBackView = null;
    rlChatMoreView.setOnClickListener(null);
    rlChatMoreView = null;
    ivChatPhotoView.setOnClickListener(null);
    ivChatPhotoView = null;
    ivChatCameraView.setOnClickListener(null);
    ivChatCameraView = null;
  }
}
