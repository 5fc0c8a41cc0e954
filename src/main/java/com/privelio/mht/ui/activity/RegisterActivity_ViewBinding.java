/*
 * Looks up the register screen's views by resource id, stores them in fields of RegisterActivity,
 * and sends their clicks to the activity's onViewClicked handlers. unbind undoes all of it.
 * Construction binds every view at once and fails on the first required id that is missing or has
 * the wrong type. For each clickable view it keeps a private reference and attaches a debouncing
 * listener. unbind uses those references to detach the listeners and clears the activity's fields;
 * it may run only once per binding.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private RegisterActivity target;

  /**
   * These references exist only so unbind can detach the listeners. Most are the same objects as
   * the matching activity fields, but contentView and tvRegisterAgreementView have no activity
   * field, so this is the only place they are held.
   */
  private View cbRegisterCheckView;
  private View tvRegisterRegistView;
  private View llRegisterChoiceFirstView;
  private View rlRegisterChinaView;
  private View rlRegisterChinaHkView;
  private View rlRegisterChinaAmView;
  private View rlRegisterChinaTwView;
  private View activityRegisterView;
  private View loginBtnView;
  private View tvRegisterChineseView;
  private View tvRegisterEnglishView;
  private View loginTvView;
  private View contentView;
  private View tvRegisterAgreementView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole window,
    // including android.R.id.content. The layout must already be set on the window, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Views that only need a field are found and type-checked in one call, and get no listener.
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    // The description string appears in the error thrown when the id is absent. It names both the
    // field and the handler method that depend on the view.
    view = Utils.findRequiredView(source, R.id.cb_register_check, "field 'cbRegisterCheck' and method 'onViewClicked'");
    // The lookup and the cast are split here because the same view is also needed as a plain View,
    // to keep it and attach a listener to it.
    target.cbRegisterCheck = Utils.castView(view, R.id.cb_register_check, "field 'cbRegisterCheck'", ImageView.class);
    cbRegisterCheckView = view;
    // The debouncing listener drops a click that follows another one too quickly, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every per-view listener passes the tapped view, so onViewClicked has to tell the sources
        // apart by the view's id. Adding a new clickable view therefore also needs a matching case
        // there.
        target.onViewClicked(v);
      }
    });
    target.tvRegisterYd = Utils.findRequiredViewAsType(source, R.id.tv_register_yd, "field 'tvRegisterYd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register_regist, "field 'tvRegisterRegist' and method 'onViewClicked'");
    target.tvRegisterRegist = Utils.castView(view, R.id.tv_register_regist, "field 'tvRegisterRegist'", TextView.class);
    tvRegisterRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRegisterChoiceName = Utils.findRequiredViewAsType(source, R.id.tv_register_choice_name, "field 'tvRegisterChoiceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_register_choice_first, "field 'llRegisterChoiceFirst' and method 'onViewClicked'");
    target.llRegisterChoiceFirst = Utils.castView(view, R.id.ll_register_choice_first, "field 'llRegisterChoiceFirst'", LinearLayout.class);
    llRegisterChoiceFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRegisterPhone = Utils.findRequiredViewAsType(source, R.id.ll_register_phone, "field 'llRegisterPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_register_china, "field 'rlRegisterChina' and method 'onViewClicked'");
    target.rlRegisterChina = Utils.castView(view, R.id.rl_register_china, "field 'rlRegisterChina'", RelativeLayout.class);
    rlRegisterChinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four region rows are bound the same way and all route to the shared handler; only their
    // ids differ.
    view = Utils.findRequiredView(source, R.id.rl_register_china_hk, "field 'rlRegisterChinaHk' and method 'onViewClicked'");
    target.rlRegisterChinaHk = Utils.castView(view, R.id.rl_register_china_hk, "field 'rlRegisterChinaHk'", RelativeLayout.class);
    rlRegisterChinaHkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register_china_am, "field 'rlRegisterChinaAm' and method 'onViewClicked'");
    target.rlRegisterChinaAm = Utils.castView(view, R.id.rl_register_china_am, "field 'rlRegisterChinaAm'", RelativeLayout.class);
    rlRegisterChinaAmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register_china_tw, "field 'rlRegisterChinaTw' and method 'onViewClicked'");
    target.rlRegisterChinaTw = Utils.castView(view, R.id.rl_register_china_tw, "field 'rlRegisterChinaTw'", RelativeLayout.class);
    rlRegisterChinaTwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRegisterChoice = Utils.findRequiredViewAsType(source, R.id.ll_register_choice, "field 'llRegisterChoice'", LinearLayout.class);
    target.tvRegisterContact = Utils.findRequiredViewAsType(source, R.id.tv_register_contact, "field 'tvRegisterContact'", TextView.class);
    target.rlTvContact = Utils.findRequiredViewAsType(source, R.id.rl_tv_contact, "field 'rlTvContact'", RelativeLayout.class);
    // Despite the field name, the cast requires a Button (or a subclass) at this id, or binding
    // fails.
    target.ivRegisterWeixin = Utils.findRequiredViewAsType(source, R.id.iv_register_weixin, "field 'ivRegisterWeixin'", Button.class);
    target.ivRegisterQq = Utils.findRequiredViewAsType(source, R.id.iv_register_qq, "field 'ivRegisterQq'", Button.class);
    // The activity's root layout is clickable as well. Taps on empty areas of the screen reach
    // onViewClicked with the root's view, not a child's.
    view = Utils.findRequiredView(source, R.id.activity_register, "field 'activityRegister' and method 'onViewClicked'");
    target.activityRegister = Utils.castView(view, R.id.activity_register, "field 'activityRegister'", LinearLayout.class);
    activityRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_chinese, "field 'tvRegisterChinese' and method 'onViewClicked'");
    target.tvRegisterChinese = Utils.castView(view, R.id.tv_register_chinese, "field 'tvRegisterChinese'", TextView.class);
    tvRegisterChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_english, "field 'tvRegisterEnglish' and method 'onViewClicked'");
    target.tvRegisterEnglish = Utils.castView(view, R.id.tv_register_english, "field 'tvRegisterEnglish'", TextView.class);
    tvRegisterEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.loginTv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The window's content frame also gets a listener. It calls the no-argument onViewClicked(),
    // so taps that land on no clickable child reach a different method than the per-view handlers.
    view = Utils.findRequiredView(source, android.R.id.content, "method 'onViewClicked'");
    // No activity field is assigned for the content frame; this reference is kept only so unbind
    // can remove its listener.
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The agreement text gets a listener but no activity field, so the activity can react to it
    // only through onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_register_agreement, "method 'onViewClicked'");
    tvRegisterAgreementView = view;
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
    // The target is read into a local before the field is cleared, so the rest of unbind can still
    // reach the activity's fields.
    RegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because by then the view
    // references below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a failure later in this method still leaves
    // the binding marked as cleared.
    this.target = null;

    // Nulling the activity's fields drops its references to the old view tree, for example after
    // the activity is torn down.
    target.etRegisterPhone = null;
    target.cbRegisterCheck = null;
    target.tvRegisterYd = null;
    target.tvRegisterRegist = null;
    target.tvRegisterChoiceName = null;
    target.llRegisterChoiceFirst = null;
    target.llRegisterPhone = null;
    target.rlRegisterChina = null;
    target.rlRegisterChinaHk = null;
    target.rlRegisterChinaAm = null;
    target.rlRegisterChinaTw = null;
    target.llRegisterChoice = null;
    target.tvRegisterContact = null;
    target.rlTvContact = null;
    target.ivRegisterWeixin = null;
    target.ivRegisterQq = null;
    target.activityRegister = null;
    target.loginBtn = null;
    target.tvRegisterChinese = null;
    target.tvRegisterEnglish = null;
    target.titleTv = null;
    target.loginTv = null;

    // Each listener captures the activity through the final constructor parameter. Setting the
    // listener to null breaks that link from the view back to the activity; nulling the private
    // reference afterwards drops this binding's hold on the view.
    cbRegisterCheckView.setOnClickListener(null);
    cbRegisterCheckView = null;
    tvRegisterRegistView.setOnClickListener(null);
    tvRegisterRegistView = null;
    llRegisterChoiceFirstView.setOnClickListener(null);
    llRegisterChoiceFirstView = null;
    rlRegisterChinaView.setOnClickListener(null);
    rlRegisterChinaView = null;
    rlRegisterChinaHkView.setOnClickListener(null);
    rlRegisterChinaHkView = null;
    rlRegisterChinaAmView.setOnClickListener(null);
    rlRegisterChinaAmView = null;
    rlRegisterChinaTwView.setOnClickListener(null);
    rlRegisterChinaTwView = null;
    activityRegisterView.setOnClickListener(null);
    activityRegisterView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    tvRegisterChineseView.setOnClickListener(null);
    tvRegisterChineseView = null;
    tvRegisterEnglishView.setOnClickListener(null);
    tvRegisterEnglishView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    // The content frame's listener is removed the same way as the others, even though it calls the
    // no-argument handler.
    contentView.setOnClickListener(null);
    contentView = null;
    tvRegisterAgreementView.setOnClickListener(null);
    tvRegisterAgreementView = null;
  }
}
