/*
 * Lets the user enter an ali account and a real name and submit them through MineService.bindAli,
 * using the UserInfo stored under "userToken". When an ali account is already stored, the field
 * starts read-only and the first tap on sureTv only unlocks it; a later tap submits. On result
 * code "1" the new account and name are written back to storage, RESULT_OK is set and the screen
 * closes, which CashActivity relies on to continue a pending withdrawal.
 */
package com.privelio.mht.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.bean.BindAliPostBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BingdAliActivity extends BaseActivity {

    @BindView(R.id.aliEt)
    EditText aliEt;
    @BindView(R.id.account_name_et)
    EditText accountEt;
    @BindView(R.id.sureTv)
    TextView sureTv;
    @BindView(R.id.activity_ali_back)
    RelativeLayout backLayout;
    private MineService mineService;
    private UserInfo userInfo;
    /**
     * Becomes true on the first tap when an account is already bound, and is never reset.
     */
    private boolean isChanged = false;

    @Override
    protected void initView() {
        // Precondition: a UserInfo must be stored under "userToken"; its fields are read directly
        // below.
        userInfo = XmlStorage.beanFromJson(BingdAliActivity.this, "userToken", UserInfo.class);
        mineService = ApiGenerator.createService(MineService.class);
        LogUtil.e("-----------ali:" + userInfo.ali_account);
        // A stored account starts read-only, and sureTv shows the change label in gray until it is
        // tapped.
        if (!TextUtils.isEmpty(userInfo.ali_account)) {
            aliEt.setFocusable(false);
            aliEt.setFocusableInTouchMode(false);
            aliEt.setText(userInfo.ali_account);
            sureTv.setBackgroundResource(R.drawable.round_gray2_bg);
            sureTv.setText(getResources().getString(R.string.change));
            sureTv.setTextColor(getResources().getColor(R.color.text_black_color));
        }
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String ali = aliEt.getText().toString().trim();
                final String trueName = accountEt.getText().toString().trim();
                // The name is checked before the account, so when both are empty only the name
                // hint appears.
                if (TextUtils.isEmpty(trueName)) {
                    ToastUtil.showToast(getResources().getString(R.string.pay_account_hint1));
                    return;
                }
                if (TextUtils.isEmpty(ali)) {
                    ToastUtil.showToast(getResources().getString(R.string.pay_account_hint));
                    return;
                }
                // Three cases: no stored account submits at once; a stored account not yet
                // unlocked is unlocked; a stored account already unlocked submits.
                if (TextUtils.isEmpty(userInfo.ali_account)) {
                    CommonUtil.openProgressDialog(BingdAliActivity.this);
                    bindAli(ali, trueName);
                } else if (isChanged == false) {
                    // first click on an already bound account only unlocks editing
                    isChanged = true;
                    aliEt.setFocusableInTouchMode(true);
                    aliEt.setFocusable(true);
                    aliEt.requestFocus();
                    sureTv.setBackgroundResource(R.drawable.round_blue1_bg);
                    sureTv.setText(getResources().getString(R.string.yes));
                    sureTv.setTextColor(getResources().getColor(R.color.white));
                    CommonUtil.openSoftKeyBoard(BingdAliActivity.this);
                } else {
                    CommonUtil.openProgressDialog(BingdAliActivity.this);
                    bindAli(ali, trueName);
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the request from the stored session fields plus the entered values; the call runs on
     * the io scheduler and its result is handled on the main thread.
     */
    private void bindAli(final String ali, final String trueName) {
        BindAliPostBean postBean = new BindAliPostBean();
        postBean.login_ip = userInfo.login_ip;
        postBean.token = userInfo.token;
        postBean.session_id = userInfo.session_id;
        postBean.ali_account = ali;
        postBean.mobile = userInfo.phone;
        postBean.true_name = trueName;
        LogUtil.e("-----------阿里绑定post:" + postBean.ali_account);

        mineService.bindAli(postBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<String>>() {
            @Override
            public void call(Result<String> result) {
                // The progress dialog opened before bindAli is closed on both the success and the
                // error path.
                CommonUtil.closeProgressDialog();
                LogUtil.d("------------:" + new Gson().toJson(result));
                ToastUtil.showToast(result.getMessage());
                // Only code "1" counts as success; any other code just shows the message and
                // leaves the screen open for another try.
                if (result.getCode().equals("1")) {
                    userInfo.ali_account = ali;
                    userInfo.true_name = trueName;
                    // Persisting the account lets other screens that reload "userToken", such as
                    // CashActivity, see it.
                    XmlStorage.beanToJsonWriteShare(BingdAliActivity.this, "userToken", userInfo);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Network or parsing failures close the dialog and show the throwable's message;
                // stored data is left unchanged.
                CommonUtil.closeProgressDialog();
                ToastUtil.showToast(throwable.getMessage());
                LogUtil.e("------------------" + throwable.getMessage());
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    int setLayout() {
        return R.layout.activity_set_ali;
    }
}
