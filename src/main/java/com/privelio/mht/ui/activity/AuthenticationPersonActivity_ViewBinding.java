/*
 * Looks up the views of an AuthenticationPersonActivity under a root view, stores them in the
 * activity's fields, and routes clicks on four views to its single onViewClicked(View). The
 * one-argument constructor uses the window's decor view as the root. Each clickable view is also
 * kept in a field of its own, so unbind can detach its listener after the target's fields are
 * nulled. unbind may run only once; a second call throws.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class AuthenticationPersonActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private AuthenticationPersonActivity target;

    /**
     * This and the other three View fields hold the clicked views only so that unbind can remove
     * their listeners.
     */
    private View backView;

    private View confirmButtonView;

    private View checkedView;

    private View agreementView;

    @UiThread
    public AuthenticationPersonActivity_ViewBinding(AuthenticationPersonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthenticationPersonActivity_ViewBinding(final AuthenticationPersonActivity target,
                                                    View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the description string names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.activity_authentication_person_back, "field 'activityAuthenticationPersonBack' and method 'onViewClicked'");
        target.activityAuthenticationPersonBack = Utils.castView(view, R.id.activity_authentication_person_back, "field 'activityAuthenticationPersonBack'", RelativeLayout.class);
        backView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same onViewClicked, so that method must tell the
                // views apart by v's id.
                target.onViewClicked(v);
            }
        });
        target.editTextRealname = Utils.findRequiredViewAsType(source, R.id.authentication_editText_realname, "field 'editTextRealname'", EditText.class);
        target.editTextId = Utils.findRequiredViewAsType(source, R.id.authentication_editText_id, "field 'editTextId'", EditText.class);
        target.editTextIntroduction = Utils.findRequiredViewAsType(source, R.id.authentication_editText_introduction, "field 'editTextIntroduction'", EditText.class);
        view = Utils.findRequiredView(source, R.id.authentication_button_confim, "field 'authenticationButtonConfim' and method 'onViewClicked'");
        target.authenticationButtonConfim = Utils.castView(view, R.id.authentication_button_confim, "field 'authenticationButtonConfim'", Button.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked_authentication, "field 'ivChecked'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_checked_authentication, "field 'rlCheckedAuthentication' and method 'onViewClicked'");
        target.rlCheckedAuthentication = Utils.castView(view, R.id.rl_checked_authentication, "field 'rlCheckedAuthentication'", RelativeLayout.class);
        checkedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view is bound only for its click and has no field in the activity.
        view = Utils.findRequiredView(source, R.id.tv_store_agreement_person, "method 'onViewClicked'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthenticationPersonActivity target = this.target;
        // Bindings can be cleared once; a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so even a failure further down still makes a
        // second call throw.
        this.target = null;

        target.activityAuthenticationPersonBack = null;
        target.editTextRealname = null;
        target.editTextId = null;
        target.editTextIntroduction = null;
        target.authenticationButtonConfim = null;
        target.ivChecked = null;
        target.rlCheckedAuthentication = null;

        // Listeners are removed so the views no longer hold the anonymous listeners that reference
        // the activity.
        backView.setOnClickListener(null);
        backView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        checkedView.setOnClickListener(null);
        checkedView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
    }
}
