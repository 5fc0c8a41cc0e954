/*
 * Withdrawal screen: loads the balance through getMyPurse, lets the user type an amount kept to
 * two decimals with a 10% fee preview, then checks it and posts a withdrawal to the stored ali
 * account. If no account is stored, it opens BingdAliActivity for a result, and on RESULT_OK
 * reloads UserInfo and resubmits the pending amount. isCash blocks a repeat submit while a request
 * is out, and is cleared only when that request fails.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privelio.mht.R;
import com.privelio.mht.bean.BalanceBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.WithDrawPostBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CashActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.activity_cash_back)
    RelativeLayout activityCashBack;
    @BindView(R.id.showPurseTv)
    TextView showPurseTv;
    @BindView(R.id.withdrawTv)
    TextView withdrawTv;
    @BindView(R.id.tv_cash_down)
    TextView cashDownTv;
    @BindView(R.id.et_cash_edit)
    EditText cashEdit;
    @BindView(R.id.serviceTv)
    TextView serviceTv;
    private UserInfo userInfo;
    private MineService mineService;
    /**
     * Stays 0.0 until getPuress succeeds, so before that every amount fails the checks in onClick.
     */
    private Double balance = 0.0;
    /**
     * Holds the amount last entered for submission; cashDownBalance sends it, and onActivityResult
     * resubmits it when it is above zero.
     */
    Double withDraw = 0.0;
    /**
     * True while a withdrawal request is in flight; cleared when it fails.
     */
    private boolean isCash = false;
    /**
     * Request code for BingdAliActivity; onActivityResult checks only resultCode, not this code.
     */
    private final static int REQUEST = 777;

    @Override
    int setLayout() {
        return R.layout.activity_cash;
    }

    @Override
    protected void initView() {
        userInfo = XmlStorage.beanFromJson(this, "userToken", UserInfo.class);
        mineService = ApiGenerator.createService(MineService.class);
        withdrawTv.setOnClickListener(this);
        cashDownTv.setOnClickListener(this);
        cashEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 判断小数点后只能输入两位
                if (s.toString().contains(".")) {
                    // Counts the digits after the point. For "12.345": length 6, index of the
                    // point 2, 6-1-2=3>2, so the text is cut to index+3=5 characters, "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText runs this watcher again on the shortened text, which then passes
                        // the check.
                        cashEdit.setText(s);
                        cashEdit.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", and the cursor is placed after its two characters.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    cashEdit.setText(s);
                    cashEdit.setSelection(2);
                }

                // A leading zero must be followed by a point: "07" is cut back to "0", while "0.5"
                // is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        cashEdit.setText(s.subSequence(0, 1));
                        cashEdit.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The fee preview follows the final text after any corrections above.
                serviceMoney(editable.toString());
            }
        });
    }

    // shows the 10% service fee for the given amount
    private void serviceMoney(String s) {
        // An empty field shows a zero fee instead of parsing. For "100" the fee is 100*0.10=10,
        // shown as "10.00".
        if (!TextUtils.isEmpty(s)) {
            Double amount = Double.parseDouble(s);
            double service = amount * 0.10;
            String show = String.format("%.2f", service);
            serviceTv.setText("手续费（≈￥" + show + "元）");
        } else {
            serviceTv.setText("手续费（≈￥0.00元）");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getPuress();
    }

    private void getPuress() {
        mineService.getMyPurse(userInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<BalanceBean>>() {
                    @Override
                    public void call(Result<BalanceBean> balanceBeanResult) {
                        // Only code "1" updates balance; the server's balance string is both
                        // parsed and shown as received.
                        if (balanceBeanResult.getCode().equals("1")) {
                            balance = Double.valueOf(balanceBeanResult.getData().balance);
                            showPurseTv.setText("余额 ¥" + balanceBeanResult.getData().balance);
                        } else {
                            ToastUtil.showToast(balanceBeanResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.activity_cash_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.withdrawTv:
                // Fills in the whole balance; setText triggers the watcher, which trims any digits
                // past two decimals.
                cashEdit.setText("" + balance);
                serviceMoney(balance.toString());
                cashEdit.setSelection(cashEdit.getText().toString().trim().length());
                break;
            case R.id.tv_cash_down:
                String withStr = cashEdit.getText().toString().trim();
                if (TextUtils.isEmpty(withStr)) {
                    ToastUtil.showToast("提现金额不可为空");
                    return;
                }
                // Checks run in order: empty, more than balance, under the minimum, then no
                // account.
                withDraw = Double.valueOf(withStr);
                if (withDraw > balance) {
                    ToastUtil.showToast("提现金额不可大于零钱");
                    return;
                }
                // Both the balance and the amount must be at least 50: with balance 80, an amount
                // of 40 is rejected and 50 passes.
                if (balance < 50||withDraw<50) {
                    ToastUtil.showToast("提现金额必须50元及以上");
                    return;
                }
                if (TextUtils.isEmpty(userInfo.ali_account)) {
                    ToastUtil.showToast("提现账号为空，请前往绑定支付宝");
                    // withDraw is already set and has passed the checks, so a successful bind
                    // resubmits it in onActivityResult.
                    startActivityForResult(new Intent(this, BingdAliActivity.class), REQUEST);
                    return;
                }
                cashDownBalance();
                break;
        }
    }

    private void cashDownBalance() {
        // A second submit waits until the withdrawal in flight has failed.
        if (isCash) {
            return;
        }
        // Set before the request, so taps during the call return at the guard above.
        isCash = true;
        WithDrawPostBean post = new WithDrawPostBean();
        post.session_id = userInfo.session_id;
        post.token = userInfo.token;
        post.login_ip = userInfo.login_ip;
        post.sum = withDraw;
        post.pay_account = userInfo.ali_account;
        // The request sends the validated withDraw and the stored ali account with the session
        // fields.
        post.style = "2";
        LogUtil.e("----------提现:" + post.sum);
        mineService.postWithdraw(post).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        ToastUtil.showToast(result.getMessage());
                        // On success the flag stays set while the screen closes; any other code
                        // clears it so the user can retry.
                        if (result.getCode().equals("1")) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            isCash = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed call also clears the flag, allowing another submit.
                        isCash = false;
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Reloaded because BingdAliActivity wrote the new account to storage under
            // "userToken".
            userInfo = XmlStorage.beanFromJson(this, "userToken", UserInfo.class);
            // Resubmits without repeating onClick's checks; withDraw is above zero only after a
            // submit reached the account check.
            if (withDraw > 0)
                cashDownBalance();
        }
    }
}
