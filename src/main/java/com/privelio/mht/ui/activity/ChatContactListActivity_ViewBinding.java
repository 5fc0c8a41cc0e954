/*
 * Binds the views of a ChatContactListActivity to its fields and sends a debounced click on the
 * back area to the activity's onViewClicked, passing the clicked view. The one-argument
 * constructor binds against the activity window's decor view. unbind reverses each step and may
 * run only once; a second call throws because the bindings are already cleared.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;
import com.privelio.mht.widget.SideBar;

public class ChatContactListActivity_ViewBinding implements Unbinder {
    private ChatContactListActivity target;
    /**
     * Keeps the back view that got the click listener, so unbind can detach that listener after
     * the target's fields are cleared.
     */
    private View view2131231281;

    @UiThread
    public ChatContactListActivity_ViewBinding(ChatContactListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatContactListActivity_ViewBinding(final ChatContactListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the layout lacks this id; the description string names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.rl_chat_contact_back, "field 'rlChatContactBack' and method 'onViewClicked'");
        target.rlChatContactBack = Utils.castView(view, R.id.rl_chat_contact_back, "field 'rlChatContactBack'", RelativeLayout.class);
        view2131231281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlChatContactTop = Utils.findRequiredViewAsType(source, R.id.rl_chat_contact_top, "field 'rlChatContactTop'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_chat_contact_list, "field 'recyclerView'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sb_contact_sidebar, "field 'sideBar'", SideBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatContactListActivity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlChatContactBack = null;
        target.rlChatContactTop = null;
        target.recyclerView = null;
        target.sideBar = null;

        view2131231281.setOnClickListener(null);
        view2131231281 = null;
    }
}
