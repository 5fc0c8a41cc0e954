/*
 * Lets a user set a six-digit payment password by typing it twice into a VerificationCodeView.
 * initData reads the stored user token and attaches a completion listener. The first completed
 * entry is kept in firstPayNum and the boxes are cleared, and the second is kept in secondPayNum.
 * Tapping next compares the two. When they match, it sends the password with the user's login_ip,
 * session_id and token through MineService.loadpassword and finishes; when they differ, both
 * entries are dropped and entry starts over.
 */
package com.privelio.mht.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jyn.vcview.VerificationCodeView;
import com.privelio.mht.R;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.loginBean.FirstPasswordActivityParameterBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SetFirstSetActivity extends BaseActivity {


    @BindView(R.id.activity_set_first_set_back)
    RelativeLayout activitySetFirstSetBack;
    @BindView(R.id.vcv_set_first_first)
    VerificationCodeView verificationCodeView;
    @BindView(R.id.tv_set_first_next)
    TextView tvSetFirstNext;
    @BindView(R.id.tv_set_first_phone)
    TextView tvSetFirstPhone;
    @BindView(R.id.tv_set_first_text)
    TextView tvSetFirstText;

    /**
     * Read from XmlStorage under the key userToken; its fields supply both the phone label and the
     * request body.
     */
    private UserInfo userInfo;
    /**
     * Null means no first entry has been made yet; this null check is what tells onComplete which
     * stage it is in.
     */
    private String firstPayNum;
    private String secondPayNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userInfo = XmlStorage.beanFromJson(this, "userToken", UserInfo.class);
        // userInfo is used with no null check, so a stored token must exist before this screen
        // opens.
        tvSetFirstPhone.setText("请为账号" + userInfo.phone);
        verificationCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                // Example: typing 123456 while firstPayNum is null stores it and clears the boxes;
                // typing 123456 again stores it in secondPayNum and colours the next button.
                if (firstPayNum == null) {
                    firstPayNum = content;
                    tvSetFirstText.setVisibility(View.INVISIBLE);
                    tvSetFirstPhone.setText("再次输入初始密码");
                    // Runs after firstPayNum is set, so cleanNum makes the next button visible for
                    // the second stage.
                    cleanNum();
                } else {
                    secondPayNum = content;
                    // Any later completion overwrites secondPayNum, so only the most recent second
                    // entry is compared.
                    tvSetFirstNext.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    @Override
    int setLayout() {
        return R.layout.activity_set_first_set;
    }


    @OnClick({R.id.activity_set_first_set_back, R.id.tv_set_first_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_set_first_set_back:
                finish();
                break;
            case R.id.tv_set_first_next:
                // Both entries must be set; with only the first one set, the user gets a prompt to
                // enter the password.
                if (firstPayNum != null && secondPayNum != null) {
                    if (firstPayNum.equals(secondPayNum)) {
                        MineService mineService = ApiGenerator.createService(MineService.class);
                        FirstPasswordActivityParameterBean bean = new FirstPasswordActivityParameterBean();
                        bean.setLogin_ip(userInfo.login_ip);
                        bean.setSession_id(userInfo.session_id);
                        bean.setToken(userInfo.token);
                        bean.setPay_pwd(secondPayNum);
                        // The request runs on the io scheduler and its result is handled on the
                        // main thread, where showing toasts and calling finish are allowed.
                        mineService.loadpassword(bean)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Result<String>>() {
                                    @Override
                                    public void call(Result<String> stringResult) {
                                        // Only server code "1" counts as success and sets
                                        // RESULT_OK; the screen finishes either way, so a failed
                                        // save also closes it, without that result.
                                        if (stringResult.getCode().equals("1")) {
                                            ToastUtil.showToast(stringResult.getMessage());

                                            LogUtil.e("loadpassword------成功");
                                            setResult(RESULT_OK);
                                        } else {
                                            ToastUtil.showToast(stringResult.getMessage());
                                            LogUtil.e("loadpassword------加载失败");
                                        }
                                        finish();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        ToastUtil.showToast("请求失败" + throwable.getMessage());
                                        LogUtil.e("loadpassword------请求失败");
                                        finish();
                                    }
                                });
                    } else {
                        // Example: 123456 then 654321 fail equals, so the boxes are cleared and
                        // showFirst returns the screen to the first stage.
                        ToastUtil.showToast("密码不一致重新输入");
                        cleanNum();
                        showFirst();
                    }
                } else {
                    if (secondPayNum == null) {
                        ToastUtil.showToast("请先输入密码");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empties the six boxes at child indices 0 to 5, which must be EditText views, then shows the
     * next button only once a first entry exists.
     */
    private void cleanNum() {
        for (int i = 0; i < 6; i++) {
            EditText editText = (EditText) verificationCodeView.getChildAt(i);
            editText.setText("");
            editText.setCursorVisible(true);
            editText.requestFocus();
        }
        if (firstPayNum == null) {
            tvSetFirstNext.setVisibility(View.INVISIBLE);
        } else {
            tvSetFirstNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets to the first stage; both entries are nulled before cleanNum runs, so the next button
     * ends up hidden.
     */
    private void showFirst() {
        firstPayNum = null;
        secondPayNum = null;
        tvSetFirstText.setVisibility(View.VISIBLE);
        tvSetFirstPhone.setText("设置6位数字支付密码");
        cleanNum();
    }
}
