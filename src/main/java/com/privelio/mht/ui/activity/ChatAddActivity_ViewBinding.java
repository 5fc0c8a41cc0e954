/*
 * Connects ChatAddActivity's layout to its fields and sends clicks on four views to onViewClicked.
 * The one-argument constructor searches the window's decor view. The two-argument one finds each
 * view, checks its type and stores it in the activity. For each of the four clickable views it
 * also keeps a reference here, so unbind can remove the listener. unbind clears the activity
 * fields and those listeners, and it may run only once.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;
import com.privelio.mht.widget.RoundImageView;

public class ChatAddActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind. This is how a second unbind is detected.
     */
    private ChatAddActivity target;

    /**
     * Only views that get a click listener are kept here. The three plain lookups need no
     * reference because they have no listener to remove.
     */
    private View view2131231041;

    private View view2131231277;

    private View view2131230868;

    private View view2131231280;

    @UiThread
    public ChatAddActivity_ViewBinding(ChatAddActivity target) {
        // Searches the whole window, so views anywhere in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatAddActivity_ViewBinding(final ChatAddActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the view is missing. The text names the field and method in
        // that error.
        view = Utils.findRequiredView(source, R.id.iv_chat_add_back, "field 'ivChatAddBack' and method 'onViewClicked'");
        // castView checks that the view really is a RelativeLayout before it is stored.
        target.ivChatAddBack = Utils.castView(view, R.id.iv_chat_add_back, "field 'ivChatAddBack'", RelativeLayout.class);
        view2131231041 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so the handler does not run several
        // times for one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_chat_add_friend, "field 'receiveInfo' and method 'onViewClicked'");
        target.receiveInfo = Utils.castView(view, R.id.rl_chat_add_friend, "field 'receiveInfo'", RelativeLayout.class);
        view2131231277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and typed in one call.
        target.ivChatAddSearchEdt = Utils.findRequiredViewAsType(source, R.id.iv_chat_add_search_edt, "field 'ivChatAddSearchEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_chat_add_add, "field 'btnChatAddAdd' and method 'onViewClicked'");
        target.btnChatAddAdd = Utils.castView(view, R.id.btn_chat_add_add, "field 'btnChatAddAdd'", TextView.class);
        view2131230868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_chat_contact, "field 'btnChatContact' and method 'onViewClicked'");
        target.btnChatContact = Utils.castView(view, R.id.rl_chat_contact, "field 'btnChatContact'", RelativeLayout.class);
        view2131231280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.iv_chat_add_name, "field 'tvUserName'", TextView.class);
        target.headImage = Utils.findRequiredViewAsType(source, R.id.iv_chat_add_img, "field 'headImage'", RoundImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatAddActivity target = this.target;
        // A second call fails loudly instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivChatAddBack = null;
        target.receiveInfo = null;
        target.ivChatAddSearchEdt = null;
        target.btnChatAddAdd = null;
        target.btnChatContact = null;
        target.tvUserName = null;
        target.headImage = null;

        // Removing the listeners breaks the link from each view back to the activity through the
        // anonymous listener.
        view2131231041.setOnClickListener(null);
        view2131231041 = null;
        view2131231277.setOnClickListener(null);
        view2131231277 = null;
        view2131230868.setOnClickListener(null);
        view2131230868 = null;
        view2131231280.setOnClickListener(null);
        view2131231280 = null;
    }
}
