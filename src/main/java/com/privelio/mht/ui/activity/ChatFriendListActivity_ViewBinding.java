/*
 * Binds ChatFriendListActivity's six view fields to views found in the source view, and sends a
 * debounced click on the back area to onViewClicked with no arguments, which finishes the
 * activity. Building it from the activity alone uses the window's decor view as the source. unbind
 * nulls each field, removes the click listener and throws if it is called a second time.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;
import com.privelio.mht.widget.SideBar;

public class ChatFriendListActivity_ViewBinding implements Unbinder {
    private ChatFriendListActivity target;
    /**
     * Back view kept here so unbind can remove its click listener.
     */
    private View view2131231050;

    @UiThread
    public ChatFriendListActivity_ViewBinding(ChatFriendListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatFriendListActivity_ViewBinding(final ChatFriendListActivity target, View source) {
        this.target = target;

        View view;
        // Looked up once as a plain View, so the same instance is both cast into the field and
        // given the listener.
        view = Utils.findRequiredView(source, R.id.iv_chat_friend_list_back, "field 'ivChatFriendListBack' and method 'onViewClicked'");
        target.ivChatFriendListBack = Utils.castView(view, R.id.iv_chat_friend_list_back, "field 'ivChatFriendListBack'", RelativeLayout.class);
        view2131231050 = view;
        // The debounced listener keeps a quick double tap from calling onViewClicked twice in a
        // row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etd_search, "field 'mEtSearch'", EditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'mListView'", ListView.class);
        target.mTvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'mTvDialog'", TextView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'mSideBar'", SideBar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_chat_friend_pb, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatFriendListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind fails at the check above
        // rather than touching fields that were already nulled.
        this.target = null;

        target.ivChatFriendListBack = null;
        target.mEtSearch = null;
        target.mListView = null;
        target.mTvDialog = null;
        target.mSideBar = null;
        target.progressBar = null;

        view2131231050.setOnClickListener(null);
        view2131231050 = null;
    }
}
