/*
 * Lets the user pay for one order, passed in as the ORDER extra, either from the wallet balance
 * with a password dialog or through the Alipay SDK. initView reads the order and shows its price
 * and balance, and the confirm button then branches on the method stored in type. Balance payment
 * posts the password to the server. Alipay first fetches an order string from the server, runs
 * payV2 on a worker thread and hands the result to mHandler on the main thread. Either success
 * sets RESULT_OK and finishes, while a RESULT_OK from the recharge screen reloads the balance.
 */
package com.privelio.mht.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.bean.AliResult;
import com.privelio.mht.bean.OrderIdBean;
import com.privelio.mht.bean.PayBalancePostBean;
import com.privelio.mht.bean.PayOrderPostBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.bean.WalletBalanceBean;
import com.privelio.mht.bean.loginBean.WalletBalanceParameterBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.service.VideoDetailService;
import com.privelio.mht.ui.view.BalanceDialog;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.yueNumberTv)
    TextView yueNumberTv;
    @BindView(R.id.yueLayout)
    ConstraintLayout yueLayout;
    @BindView(R.id.yueCheckIv)
    ImageView yueCheckIv;
    @BindView(R.id.aliLayout)
    ConstraintLayout aliLayout;
    @BindView(R.id.aliCheckIv)
    ImageView aliCheckIv;
    @BindView(R.id.btn_sure)
    TextView btnSure;
    /**
     * Stays -1 until a method is chosen: 0 means balance and 1 means Alipay, set by the two option
     * layouts.
     */
    private int type = -1;
    /**
     * Compared with balance on confirm. buyMoney stays the order price, while balance is replaced
     * after a recharge.
     */
    private double buyMoney;
    private OrderIdBean orderIdBean;
    private BalanceDialog balanceDialog;
    /**
     * Stops the password from being sent twice. It is set before the request and reset to false on
     * failure so the user can retry.
     */
    private boolean isBuy = false;
    private UserToken userToken;
    private VideoDetailService videoDetailService;
    private MineService mineService;
    private double balance;
    /**
     * Request code of RechargeActivity, whose RESULT_OK reloads the balance.
     */
    private static final int RECHARGE = 999;
    /**
     * what tag put on the Alipay result message; handleMessage does not check it.
     */
    private int SDK_PAY_FLAG = 665;
    /**
     * Created on the main thread, so handleMessage runs there and may show toasts and finish the
     * activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the Map that payV2 returned; the cast is unchecked.
            AliResult payResult = new AliResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            Log.e("Ali", resultStatus + "<---------支付宝支付反馈信息------------>" + resultInfo);
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(PayActivity.this, getResources().getString(R.string.pay_succeed), Toast.LENGTH_SHORT).show();
                //成功后返回
                setResult(RESULT_OK);
                finish();
            } else {
                // 判断resultStatus 为非9000则代表可能支付失败
                Toast.makeText(PayActivity.this, getResources().getString(R.string.pay_cancel), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void initView() {
        mineService = ApiGenerator.createService(MineService.class);
        userToken = XmlStorage.beanFromJson(this, "userToken", UserToken.class);
        videoDetailService = ApiGenerator.createService(VideoDetailService.class);
        orderIdBean = (OrderIdBean) getIntent().getSerializableExtra("ORDER");
        buyMoney = orderIdBean.price;
        // The balance arrives as a string and is parsed once here. A non-numeric user_balance
        // throws NumberFormatException and stops initView.
        balance = Double.parseDouble(orderIdBean.user_balance);
        moneyTv.setText("¥" + orderIdBean.price);
        yueNumberTv.setText(orderIdBean.user_balance);
        // After a restart the system shows the dialog it kept, so that one takes the listener.
        balanceDialog = (BalanceDialog) getSupportFragmentManager().findFragmentByTag("BALANCE");
        if (balanceDialog == null) {
            balanceDialog = new BalanceDialog();
        }
        // Registered on whichever dialog instance is in use, restored or new, so entering a
        // password leads to payMent.
        balanceDialog.setOnClick(new BalanceDialog.OnPayCoeClickListener() {
            @Override
            public void onPayCode(String payPassWord) {
                if (!isBuy) {
                    isBuy = true;
                    // The progress dialog opened here is closed in payMent's callbacks.
                    CommonUtil.openProgressDialog(PayActivity.this);
                    payMent(payPassWord);
                }
            }
        });
        yueLayout.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    int setLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yueLayout://余额支付
                type = 0;
                aliCheckIv.setBackgroundResource(R.drawable.bnt_weixuanzhong);
                yueCheckIv.setBackgroundResource(R.drawable.bnt_xuanzhong3);
                break;
            case R.id.aliLayout://支付宝支付
                type = 1;
                yueCheckIv.setBackgroundResource(R.drawable.bnt_weixuanzhong);
                aliCheckIv.setBackgroundResource(R.drawable.bnt_xuanzhong3);
                break;
            case R.id.btn_sure:
                if (type == 0) { //余额
                    // A balance of at least the price opens the password dialog. Example: balance
                    // 10.0 and price 10.0 opens it, balance 9.99 shows the recharge prompt.
                    if (balance >= buyMoney) {//余额充足
                        balanceDialog.setNumber(buyMoney);
                        balanceDialog.show(getSupportFragmentManager(), "BALANCE");
                    } else {//余额不足
                        showRechargeDialog();
                    }
                } else if (type == 1) {  //  支付宝
                    getOrderInfo();
                } else {
                    ToastUtil.showToast("请选择支付方式");
                }
                break;
        }
    }

    /**
     * 支付
     */
    private void payMent(String paypassword) {
        // Sends the password, the order id, the order's g_user_id as sid and its type as
        // source_type. Unlike getOrderInfo, no token is sent.
        PayBalancePostBean bean = new PayBalancePostBean();
        bean.paypassword = paypassword;
        bean.order_id = String.valueOf(orderIdBean.order_id);
        bean.sid = orderIdBean.g_user_id;
        bean.source_type = orderIdBean.type;

        LogUtil.d("----------余额支付:" + bean.order_id);
        mineService.payMent(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        CommonUtil.closeProgressDialog();
                        LogUtil.d("------------余额支付订单:" + new Gson().toJson(result));
                        if (result.getCode().equals("1")) {
                            // isBuy stays true on success, so the dialog cannot resend the
                            // password before finish takes effect.
                            isBuy = true;
                            Toast.makeText(PayActivity.this, getResources().getString(R.string.pay_succeed), Toast.LENGTH_SHORT).show();
                            //成功后返回
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            isBuy = false;
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reset on a network error too, so the password dialog can submit again.
                        isBuy = false;
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Asks the server for the Alipay order string for this order, using the stored token. On code
     * "1" the string from getData goes to payOrder; otherwise the server's message is toasted.
     */
    private void getOrderInfo() {
        PayOrderPostBean bean = new PayOrderPostBean();
        bean.token = userToken.token;
        bean.session_id = userToken.session_id;
        bean.login_ip = userToken.login_ip;
        bean.order_id = String.valueOf(orderIdBean.order_id);
        LogUtil.d("-----------支付post:" + bean.order_id);
        videoDetailService.payOrder(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        CommonUtil.closeProgressDialog();
                        LogUtil.d("------------支付订单:" + new Gson().toJson(result));
                        if (result.getCode().equals("1")) {//成功
                            payOrder(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on a new thread instead of the main
     * thread. Its second argument asks the SDK to show its loading view.
     */
    private void payOrder(String orderInfo) {
        LogUtil.d("-------------aliOrder:" + orderInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The result map travels as msg.obj, and mHandler brings it back to the main
                // thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 支付在子线程中进行，结果交给 mHandler
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void showBalanceDialog() {

    }

    /**
     * Shown when the balance is below the price. The positive button opens RechargeActivity under
     * RECHARGE, and the negative button only closes the dialog.
     */
    private void showRechargeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("充值");
        builder.setMessage("余额不足，是否跳转充值");
        builder.setPositiveButton("前往充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(PayActivity.this, RechargeActivity.class);
                startActivityForResult(intent, RECHARGE);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the balance regardless of request code. RECHARGE is the only
        // request started from this screen.
        if (resultCode == RESULT_OK) {
            CommonUtil.openProgressDialog(this);
            getBalance();
        }
    }

    /**
     * Fetches the wallet balance with the stored token. On code "1" it updates both the value used
     * by the confirm check and the label. The caller's progress dialog and the soft keyboard are
     * closed on success, on a failure code and on error alike.
     */
    public void getBalance() {
        WalletBalanceParameterBean bean = new WalletBalanceParameterBean(userToken.session_id, userToken.token, userToken.login_ip);
        mineService.loadBalance(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<WalletBalanceBean>>() {
                    @Override
                    public void call(Result<WalletBalanceBean> result) {
                        CommonUtil.closeProgressDialog();
                        if (result.getCode().equals("1")) {
                            WalletBalanceBean data = result.getData();
                            balance = data.getBalance();
                            yueNumberTv.setText("余额¥" + data.getBalance());
                        }
                        CommonUtil.closeSoftKeyBoard(PayActivity.this);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.closeProgressDialog();
                        LogUtil.d("------------错误:" + throwable.getMessage());
                        ToastUtil.showToast(throwable.getMessage());
                        CommonUtil.closeSoftKeyBoard(PayActivity.this);
                    }
                });
    }
}
