/*
 * Connects ChatChangeNameActivity's layout to its fields and sends clicks on four views to
 * onViewClicked. The back row, complete button and edit field are stored in the activity. The root
 * view gets only a listener. Each of the four clicked views is also kept here, so unbind can
 * remove its listener. unbind clears the three activity fields and all four listeners, and a
 * second call throws.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class ChatChangeNameActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind. This is how a repeated unbind is detected.
     */
    private ChatChangeNameActivity target;

    /**
     * One reference is kept for each view with a click listener. Unbind needs them to remove the
     * listeners.
     */
    private View view2131231287;

    private View view2131231509;

    private View view2131230972;

    private View view2131230767;

    @UiThread
    public ChatChangeNameActivity_ViewBinding(ChatChangeNameActivity target) {
        // Uses the decor view as the search root, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatChangeNameActivity_ViewBinding(final ChatChangeNameActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing. The text names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.rl_chat_group_set_back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.rl_chat_group_set_back, "field 'back'", RelativeLayout.class);
        view2131231287 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chat_change_name_complete, "field 'complete' and method 'onViewClicked'");
        // castView checks that the complete view is a Button before it is stored.
        target.complete = Utils.castView(view, R.id.tv_chat_change_name_complete, "field 'complete'", Button.class);
        view2131231509 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_chat_change_name_et, "field 'editText' and method 'onViewClicked'");
        // The edit field is stored and also given a click listener, which onViewClicked ignores.
        target.editText = Utils.castView(view, R.id.et_chat_change_name_et, "field 'editText'", EditText.class);
        view2131230972 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The root view is bound only for its click. It has no field in the activity.
        view = Utils.findRequiredView(source, R.id.activity_chat_change_name, "method 'onViewClicked'");
        view2131230767 = view;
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
        ChatChangeNameActivity target = this.target;
        // Stops a second unbind before it touches cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.complete = null;
        target.editText = null;

        // Removing each listener breaks the link from the view back to the activity.
        view2131231287.setOnClickListener(null);
        view2131231287 = null;
        view2131231509.setOnClickListener(null);
        view2131231509 = null;
        view2131230972.setOnClickListener(null);
        view2131230972 = null;
        view2131230767.setOnClickListener(null);
        view2131230767 = null;
    }
}
