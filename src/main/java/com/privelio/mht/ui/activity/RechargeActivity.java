/*
 * Lets the logged-in user add money to a wallet balance through Alipay. initView reads the stored
 * user token, loads the current balance off the main thread and shows it, and wires up the back
 * button, the confirm button and the amount field. Confirming a non-empty amount opens a progress
 * dialog and asks the server for an order string in aliCharge. payOrder passes that string to the
 * Alipay PayTask on a new thread, and mHandler receives the result map back on the main thread. A
 * success status closes the screen with RESULT_OK; any other status only shows a toast.
 */
package com.privelio.mht.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.bean.AliResult;
import com.privelio.mht.bean.RechargePayBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.bean.WalletBalanceBean;
import com.privelio.mht.bean.loginBean.WalletBalanceParameterBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.MoneyTextWatcher;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.activity_recharge_back)
    RelativeLayout activityRechargeBack;
    @BindView(R.id.et_recharge_edit)
    EditText editRecharge;
    @BindView(R.id.tv_recharge_down)
    TextView btn;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    private MineService mineService;
    private UserToken userToken;
    private int SDK_PAY_FLAG = 665;
    private String money;
    /**
     * This handler is created in a field initializer while the activity is built on the main
     * thread. So it uses the main looper, and handleMessage may show toasts and call finish.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is taken to be the map from payV2. Each message this handler receives is
            // read as a payment result.
            AliResult payResult = new AliResult((Map<String, String>) msg.obj);
            String message = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            Log.e("Ali", resultStatus + "<---------支付宝支付反馈信息------------>" + message);
            // TextUtils.equals accepts a null status. Only "9000" counts as success; any other
            // status, null included, shows the cancel toast.
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(RechargeActivity.this, getResources().getString(R.string.pay_succeed), Toast.LENGTH_SHORT).show();
                // RESULT_OK lets the caller tell a recharge completed.
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(RechargeActivity.this, getResources().getString(R.string.pay_cancel), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void initView() {
        mineService = ApiGenerator.createService(MineService.class);
        // The stored token's session_id, token and login_ip are used both for the balance request
        // and for each charge request in aliCharge.
        userToken = XmlStorage.beanFromJson(this, "userToken", UserToken.class);
        WalletBalanceParameterBean parameterBean = new WalletBalanceParameterBean(userToken.session_id, userToken.token, userToken.login_ip);
        // The request runs on an IO thread and its result arrives on the main thread, which is
        // needed before setting tvBalance.
        mineService.loadBalance(parameterBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<WalletBalanceBean>>() {
                    @Override
                    public void call(Result<WalletBalanceBean> walletBalanceBeanResult) {
                        // The balance is shown only when the code is "1"; otherwise tvBalance
                        // keeps its layout text.
                        if (walletBalanceBeanResult.getCode().equals("1")) {
                            WalletBalanceBean bean = walletBalanceBeanResult.getData();
                            tvBalance.setText("余额¥" + bean.getBalance());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        btn.setOnClickListener(this);
        activityRechargeBack.setOnClickListener(this);
        editRecharge.addTextChangedListener(new MoneyTextWatcher(editRecharge));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the content view; those fields are null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_recharge_back:
                finish();
                break;
            case R.id.tv_recharge_down:
                // Here the input is only trimmed and checked for emptiness; any other text is sent
                // to the server unchanged as the amount.
                String money = editRecharge.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToast("充值金额不能为空");
                } else {
                    // The dialog is closed in both of aliCharge's callbacks.
                    CommonUtil.openProgressDialog(RechargeActivity.this);
                    aliCharge(money);
                }

                break;
        }
    }


    private void aliCharge(String amount) {

        // The charge request carries the same three token values as the balance request, plus the
        // typed amount.
        RechargePayBean bean = new RechargePayBean();
        bean.login_ip = userToken.login_ip;
        bean.token = userToken.token;
        bean.session_id = userToken.session_id;
        bean.amount = amount;
        money = amount;
        mineService.aliCharge(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        // The dialog is closed before any order is paid, so it is not shown while
                        // the Alipay flow runs.
                        CommonUtil.closeProgressDialog();
                        LogUtil.d("------------支付订单:" + new Gson().toJson(result));
                        // Code "1" means the data field holds the order string that payOrder
                        // needs. Any other code shows the server's message.
                        if (result.getCode().equals("1")) {
                            payOrder(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });

    }

    /**
     * payV2 blocks until the Alipay flow returns, so it must not run on the main thread. It runs
     * on a new thread, and the result map is posted to mHandler.
     */
    private void payOrder(final String orderInfo) {
        LogUtil.d("-------------aliOrder:" + orderInfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                // The true argument asks the payment SDK to show its own loading view.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    int setLayout() {
        return R.layout.activity_recharge;
    }
}
