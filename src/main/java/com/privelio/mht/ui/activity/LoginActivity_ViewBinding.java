/*
 * Attaches LoginActivity's views to its fields and sends clicks from thirteen of them to the
 * single onViewClicked, which must tell them apart by view id. Some views are looked up only as
 * fields, while the shop and chat views get only a listener. The constructor must run after the
 * layout is set, because each lookup is required. unbind must run once; it clears all eighteen
 * fields, then removes the thirteen listeners.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Binds LoginActivity's fields and routes clicks from the listed views to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value means the bindings are gone, and another unbind throws.
     */
    private LoginActivity target;

    /**
     * One field per view that has a listener, held only so unbind can remove it; views bound
     * without a listener have no entry here.
     */
    private View viewTvLoginChinese;
    private View viewTvLoginEnglish;
    private View viewLlLoginChoiceFirst;
    private View viewRlLoginChina;
    private View viewRlLoginChinaAm;
    private View viewTvLoginLogin;
    private View viewRlLoginRegister;
    private View viewIvRegisterWeixin;
    private View viewActivityLogin2;
    private View viewRlLoginChinaTw;
    private View viewRlLoginChinaHk;
    private View viewRlLoginShop;
    private View viewRlLoginChat;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the window's decor view, so setContentView must have run first or the first
        // required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws IllegalStateException whose message names the field and method;
        // castView also throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_login_chinese, "field 'tvLoginChinese' and method 'onViewClicked'");
        target.tvLoginChinese = Utils.castView(view, R.id.tv_login_chinese, "field 'tvLoginChinese'", TextView.class);
        viewTvLoginChinese = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap on any of
        // these views reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_english, "field 'tvLoginEnglish' and method 'onViewClicked'");
        target.tvLoginEnglish = Utils.castView(view, R.id.tv_login_english, "field 'tvLoginEnglish'", TextView.class);
        viewTvLoginEnglish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a field only, so taps on it are not routed to onViewClicked; unbind just nulls
        // it.
        target.tvLoginChoiceName = Utils.findRequiredViewAsType(source, R.id.tv_login_choice_name, "field 'tvLoginChoiceName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_login_choice_first, "field 'llLoginChoiceFirst' and method 'onViewClicked'");
        target.llLoginChoiceFirst = Utils.castView(view, R.id.ll_login_choice_first, "field 'llLoginChoiceFirst'", LinearLayout.class);
        viewLlLoginChoiceFirst = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The rlLoginChina rows, including the _am, _tw and _hk ones bound below, all go to the
        // same onViewClicked. Adding a row therefore needs an id check there as well as a binding
        // and an unbind entry here.
        view = Utils.findRequiredView(source, R.id.rl_login_china, "field 'rlLoginChina' and method 'onViewClicked'");
        target.rlLoginChina = Utils.castView(view, R.id.rl_login_china, "field 'rlLoginChina'", RelativeLayout.class);
        viewRlLoginChina = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_login_china_am, "field 'rlLoginChinaAm' and method 'onViewClicked'");
        target.rlLoginChinaAm = Utils.castView(view, R.id.rl_login_china_am, "field 'rlLoginChinaAm'", RelativeLayout.class);
        viewRlLoginChinaAm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Field only; llLoginChoice gets no listener, unlike llLoginChoiceFirst above.
        target.llLoginChoice = Utils.findRequiredViewAsType(source, R.id.ll_login_choice, "field 'llLoginChoice'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_login_login, "field 'tvLoginLogin' and method 'onViewClicked'");
        target.tvLoginLogin = Utils.castView(view, R.id.tv_login_login, "field 'tvLoginLogin'", TextView.class);
        viewTvLoginLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_login_register, "field 'rlLoginRegister' and method 'onViewClicked'");
        target.rlLoginRegister = Utils.castView(view, R.id.rl_login_register, "field 'rlLoginRegister'", RelativeLayout.class);
        viewRlLoginRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The wxTv field is bound to the iv_register_weixin id and must be a Button in the layout,
        // or castView throws.
        view = Utils.findRequiredView(source, R.id.iv_register_weixin, "field 'wxTv' and method 'onViewClicked'");
        target.wxTv = Utils.castView(view, R.id.iv_register_weixin, "field 'wxTv'", Button.class);
        viewIvRegisterWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The phone input is looked up without a click listener, so typing into it never goes
        // through onViewClicked.
        target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
        // The activityLogin2 container takes clicks too. Taps inside it that no clickable child
        // consumes therefore also reach onViewClicked, with this view as the argument.
        view = Utils.findRequiredView(source, R.id.activity_login2, "field 'activityLogin2' and method 'onViewClicked'");
        target.activityLogin2 = Utils.castView(view, R.id.activity_login2, "field 'activityLogin2'", LinearLayout.class);
        viewActivityLogin2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_login_china_tw, "field 'rlLoginChinaTw' and method 'onViewClicked'");
        target.rlLoginChinaTw = Utils.castView(view, R.id.rl_login_china_tw, "field 'rlLoginChinaTw'", RelativeLayout.class);
        viewRlLoginChinaTw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_login_china_hk, "field 'rlLoginChinaHk' and method 'onViewClicked'");
        target.rlLoginChinaHk = Utils.castView(view, R.id.rl_login_china_hk, "field 'rlLoginChinaHk'", RelativeLayout.class);
        viewRlLoginChinaHk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The shop and chat icons and labels are fields only. Their taps are handled by the
        // rl_login_shop and rl_login_chat views bound next, which have no field.
        target.ivLoginShop = Utils.findRequiredViewAsType(source, R.id.iv_login_shop, "field 'ivLoginShop'", ImageView.class);
        target.tvLoginShop = Utils.findRequiredViewAsType(source, R.id.tv_login_shop, "field 'tvLoginShop'", TextView.class);
        target.ivLoginChat = Utils.findRequiredViewAsType(source, R.id.iv_login_chat, "field 'ivLoginChat'", ImageView.class);
        target.tvLoginChat = Utils.findRequiredViewAsType(source, R.id.tv_login_chat, "field 'tvLoginChat'", TextView.class);
        // Listener only: the description names no field, so the activity cannot reach this view
        // directly. unbind still needs viewRlLoginShop to detach the listener.
        view = Utils.findRequiredView(source, R.id.rl_login_shop, "method 'onViewClicked'");
        viewRlLoginShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_login_chat, "method 'onViewClicked'");
        viewRlLoginChat = view;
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
        LoginActivity target = this.target;
        // Throws on a second unbind before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each of the eighteen view fields so the activity no longer holds the views.
        target.tvLoginChinese = null;
        target.tvLoginEnglish = null;
        target.tvLoginChoiceName = null;
        target.llLoginChoiceFirst = null;
        target.rlLoginChina = null;
        target.rlLoginChinaAm = null;
        target.llLoginChoice = null;
        target.tvLoginLogin = null;
        target.rlLoginRegister = null;
        target.wxTv = null;
        target.etLoginPhone = null;
        target.activityLogin2 = null;
        target.rlLoginChinaTw = null;
        target.rlLoginChinaHk = null;
        target.ivLoginShop = null;
        target.tvLoginShop = null;
        target.ivLoginChat = null;
        target.tvLoginChat = null;

        // Each listener is detached before its reference is dropped. The anonymous listeners
        // capture the activity, so leaving them set would keep it reachable from the views.
        viewTvLoginChinese.setOnClickListener(null);
        viewTvLoginChinese = null;
        viewTvLoginEnglish.setOnClickListener(null);
        viewTvLoginEnglish = null;
        viewLlLoginChoiceFirst.setOnClickListener(null);
        viewLlLoginChoiceFirst = null;
        viewRlLoginChina.setOnClickListener(null);
        viewRlLoginChina = null;
        viewRlLoginChinaAm.setOnClickListener(null);
        viewRlLoginChinaAm = null;
        viewTvLoginLogin.setOnClickListener(null);
        viewTvLoginLogin = null;
        viewRlLoginRegister.setOnClickListener(null);
        viewRlLoginRegister = null;
        viewIvRegisterWeixin.setOnClickListener(null);
        viewIvRegisterWeixin = null;
        viewActivityLogin2.setOnClickListener(null);
        viewActivityLogin2 = null;
        viewRlLoginChinaTw.setOnClickListener(null);
        viewRlLoginChinaTw = null;
        viewRlLoginChinaHk.setOnClickListener(null);
        viewRlLoginChinaHk = null;
        viewRlLoginShop.setOnClickListener(null);
        viewRlLoginShop = null;
        // Must stay in step with the constructor: a view bound with a listener but left out here
        // would keep its listener after unbind.
        viewRlLoginChat.setOnClickListener(null);
        viewRlLoginChat = null;
    }
}
