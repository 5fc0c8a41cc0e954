/*
 * Connects AuthenticationGroupActivity to its views: each view is looked up in the given root, its
 * type is checked, and it is stored in the matching activity field. Eight views get debouncing
 * click listeners that all call target.onViewClicked, and those views are also held in their own
 * fields. unbind uses them to detach the listeners, clears the activity's view fields, and can run
 * only once.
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

public class AuthenticationGroupActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value is how a second unbind is
     * detected.
     */
    private AuthenticationGroupActivity target;

    /**
     * The eight views that received click listeners are held here so unbind can remove those
     * listeners.
     */
    private View view2131230758;
    private View view2131230792;
    private View view2131230793;
    private View view2131230790;
    private View view2131230791;
    private View view2131230788;
    private View view2131231271;
    private View view2131231495;

    @UiThread
    public AuthenticationGroupActivity_ViewBinding(AuthenticationGroupActivity target) {
        // Uses the window's decor view as the root, so views anywhere in the activity's window are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthenticationGroupActivity_ViewBinding(final AuthenticationGroupActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.activity_authentication_group_back, "field 'activityAuthenticationGroupBack' and method 'onViewClicked'");
        // castView checks that the view has the declared type before it is stored in the activity
        // field.
        target.activityAuthenticationGroupBack = Utils.castView(view, R.id.activity_authentication_group_back, "field 'activityAuthenticationGroupBack'", RelativeLayout.class);
        view2131230758 = view;
        // The debouncing listener filters rapid repeat clicks before passing the view to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_group_user_name, "field 'activityGroupUserName' and method 'onViewClicked'");
        target.activityGroupUserName = Utils.castView(view, R.id.activity_group_user_name, "field 'activityGroupUserName'", EditText.class);
        view2131230792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_group_user_number, "field 'activityGroupUserNumber' and method 'onViewClicked'");
        target.activityGroupUserNumber = Utils.castView(view, R.id.activity_group_user_number, "field 'activityGroupUserNumber'", EditText.class);
        view2131230793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_group_upload_license, "field 'activityGroupUploadLicense' and method 'onViewClicked'");
        target.activityGroupUploadLicense = Utils.castView(view, R.id.activity_group_upload_license, "field 'activityGroupUploadLicense'", ImageView.class);
        view2131230790 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_group_user_intro, "field 'activityGroupUserIntro' and method 'onViewClicked'");
        target.activityGroupUserIntro = Utils.castView(view, R.id.activity_group_user_intro, "field 'activityGroupUserIntro'", EditText.class);
        view2131230791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_group_confim, "field 'activityGroupConfim' and method 'onViewClicked'");
        target.activityGroupConfim = Utils.castView(view, R.id.activity_group_confim, "field 'activityGroupConfim'", Button.class);
        view2131230788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The plus icon and the checkbox image are only looked up and stored; they get no listener
        // because the activity's click list does not include them.
        target.activityGroupUploadJiahao = Utils.findRequiredViewAsType(source, R.id.activity_group_upload_jiahao, "field 'activityGroupUploadJiahao'", ImageView.class);
        target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_authentication_checked, "field 'ivChecked'", ImageView.class);
        // Clicks on the row around the checkbox image, not on the image itself, reach
        // onViewClicked and toggle the agreement state.
        view = Utils.findRequiredView(source, R.id.rl_authentication_checked, "field 'rlAuthenticationChecked' and method 'onViewClicked'");
        target.rlAuthenticationChecked = Utils.castView(view, R.id.rl_authentication_checked, "field 'rlAuthenticationChecked'", RelativeLayout.class);
        view2131231271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The agreement text is bound only for its click, with no activity field, and the view is
        // held solely for unbind.
        view = Utils.findRequiredView(source, R.id.tv_authentication_agreement, "method 'onViewClicked'");
        view2131231495 = view;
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
        // Copying the target and then nulling the field makes a second call throw
        // IllegalStateException instead of clearing again.
        AuthenticationGroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views, so they cannot be
        // used after unbind.
        target.activityAuthenticationGroupBack = null;
        target.activityGroupUserName = null;
        target.activityGroupUserNumber = null;
        target.activityGroupUploadLicense = null;
        target.activityGroupUserIntro = null;
        target.activityGroupConfim = null;
        target.activityGroupUploadJiahao = null;
        target.ivChecked = null;
        target.rlAuthenticationChecked = null;

        // Removing each listener stops these views from calling onViewClicked on the target after
        // unbind.
        view2131230758.setOnClickListener(null);
        view2131230758 = null;
        view2131230792.setOnClickListener(null);
        view2131230792 = null;
        view2131230793.setOnClickListener(null);
        view2131230793 = null;
        view2131230790.setOnClickListener(null);
        view2131230790 = null;
        view2131230791.setOnClickListener(null);
        view2131230791 = null;
        view2131230788.setOnClickListener(null);
        view2131230788 = null;
        view2131231271.setOnClickListener(null);
        view2131231271 = null;
        view2131231495.setOnClickListener(null);
        view2131231495 = null;
    }
}
