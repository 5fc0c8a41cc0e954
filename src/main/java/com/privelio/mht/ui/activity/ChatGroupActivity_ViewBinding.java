/*
 * Binds ChatGroupActivity's five view fields and sends debounced clicks on both the back area and
 * the confirm button to the same onViewClicked(View), which switches on the view id. The
 * one-argument constructor binds against the activity window's decor view. unbind clears the
 * fields, detaches both listeners and throws on a second call.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class ChatGroupActivity_ViewBinding implements Unbinder {
    private ChatGroupActivity target;
    /**
     * The back area and the confirm button each keep their own field, so unbind can detach both
     * listeners.
     */
    private View view2131231286;
    private View view2131230871;

    @UiThread
    public ChatGroupActivity_ViewBinding(ChatGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatGroupActivity_ViewBinding(final ChatGroupActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_chat_group_back, "field 'rvChatGroupBack' and method 'onViewClicked'");
        target.rvChatGroupBack = Utils.castView(view, R.id.rl_chat_group_back, "field 'rvChatGroupBack'", RelativeLayout.class);
        view2131231286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so onViewClicked can tell back from confirm by its id.
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_chat_group_list, "field 'recyclerView'", RecyclerView.class);
        target.activityChatGroup = Utils.findRequiredViewAsType(source, R.id.activity_chat_group, "field 'activityChatGroup'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_chat_group_sure, "field 'btnChatGroupSure' and method 'onViewClicked'");
        target.btnChatGroupSure = Utils.castView(view, R.id.btn_chat_group_sure, "field 'btnChatGroupSure'", Button.class);
        view2131230871 = view;
        // The confirm button gets its own listener instance that calls the same method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_chat_group_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatGroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvChatGroupBack = null;
        target.recyclerView = null;
        target.activityChatGroup = null;
        target.btnChatGroupSure = null;
        target.tvName = null;

        // Detaches both listeners so the stored views no longer call into the cleared activity.
        view2131231286.setOnClickListener(null);
        view2131231286 = null;
        view2131230871.setOnClickListener(null);
        view2131230871 = null;
    }
}
