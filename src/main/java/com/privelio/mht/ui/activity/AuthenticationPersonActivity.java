/*
 * Handles personal real-name authentication: the user enters a real name, ID number and
 * introduction and ticks the service agreement. On confirm the inputs are checked in a fixed
 * order, and a failed check shows a toast. When all checks pass, the stored session fields and the
 * inputs are sent as a PersonalAuthenticationParameterBean through
 * MineService.loadPersonalAuthentication. A server code of "1" closes the screen; anything else
 * shows a toast.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privelio.mht.R;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.loginBean.PersonalAuthenticationParameterBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.utils.IdCardUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AuthenticationPersonActivity extends BaseActivity {

    @BindView(R.id.authentication_editText_id)
    EditText editTextId;
    @BindView(R.id.authentication_editText_introduction)
    EditText editTextIntroduction;
    @BindView(R.id.authentication_button_confim)
    Button authenticationButtonConfim;
    @BindView(R.id.authentication_editText_realname)
    EditText editTextRealname;
    @BindView(R.id.activity_authentication_person_back)
    RelativeLayout activityAuthenticationPersonBack;
    @BindView(R.id.iv_checked_authentication)
    ImageView ivChecked;
    @BindView(R.id.rl_checked_authentication)
    RelativeLayout rlCheckedAuthentication;
    /**
     * Loaded in initData from the same "userToken" key as the merchant screen; the confirm path
     * reads its session fields.
     */
    private UserInfo userInfo;
    private MineService service;
    /**
     * Agreement state, false at start; confirm only submits while it is true.
     */
    private boolean isChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    int setLayout() {
        return R.layout.activity_authentication_person;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userInfo = XmlStorage.beanFromJson(this, "userToken", UserInfo.class);
    }

    @Override
    protected void initView() {

    }

    /**
     * Only these four ids are routed here; the text fields have no click handling on this screen.
     */
    @OnClick({R.id.rl_checked_authentication, R.id.activity_authentication_person_back, R.id.authentication_button_confim, R.id.tv_store_agreement_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_checked_authentication:
                // Each tap flips the flag and swaps the checkbox picture between the ticked and
                // unticked drawables.
                if (!isChecked) {
                    isChecked = true;
                    ivChecked.setBackgroundResource(R.drawable.bnt_xuanzhong);
                } else {
                    isChecked = false;
                    ivChecked.setBackgroundResource(R.drawable.bnt_weigouxuan);
                }
                break;
            case R.id.activity_authentication_person_back:
                finish();
                break;
            case R.id.tv_store_agreement_person:
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("TITLE", getResources().getString(R.string.store_agreement));
                intent.putExtra("URL", getResources().getString(R.string.web_url_enter));
                startActivity(intent);
                break;
            case R.id.authentication_button_confim:
                // Emptiness is tested on the raw text, so a field holding only spaces passes this
                // check.
                if (!TextUtils.isEmpty(editTextRealname.getText()) && !TextUtils.isEmpty(editTextIntroduction.getText()) && !TextUtils.isEmpty(editTextId.getText())) {
                    IdCardUtil util = new IdCardUtil(editTextId.getText().toString().trim());
                    // Same ID rule as the merchant screen: isCorrect must return 0 and the trimmed
                    // text must have at least 15 characters.
                    if (util.isCorrect() == 0 && editTextId.getText().toString().trim().length() >= 15) {
                        if (isChecked) {
                            // Sends the untrimmed texts along with the stored session_id, token
                            // and login_ip.
                            ConfirmSbumit(userInfo.session_id, userInfo.token, userInfo.login_ip, editTextRealname.getText().toString(), editTextId.getText().toString(), editTextIntroduction.getText().toString());
                        } else {
                            ToastUtil.showToast("请同意服务协议");
                        }
                    } else {
                        ToastUtil.showToast("身份证格式不正确");
                    }
                } else {
                    ToastUtil.showToast("信息不能为空");
                }
                break;
        }
    }

    //实名认证确认提交
    private void ConfirmSbumit(int session_id, String token, String login_ip, String true_name, String identity_card, String intro) {
        // Builds a new service and parameter bean on each call; the request runs on the io
        // scheduler and its result is handled on the main thread.
        service = ApiGenerator.createService(MineService.class);
        PersonalAuthenticationParameterBean bean = new PersonalAuthenticationParameterBean(session_id, token, login_ip, true_name, identity_card, intro);
        service.loadPersonalAuthentication(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        // Only the code is checked here: "1" closes the screen whether or not data
                        // is present.
                        if (result.getCode().equals("1")) {
                            ToastUtil.showToast("已提交服务器，请等待后台认证");
                            finish();
                        } else {
                            ToastUtil.showToast(result.getMessage().toString());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unlike the merchant screen, a failed request is shown to the user as a
                        // toast of the error message.
                        ToastUtil.showToast(throwable.getMessage().toString());
                    }
                });
    }
}
