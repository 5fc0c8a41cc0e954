/*
 * Shows the user's deposit balance and lets them pay a deposit through Alipay. initView loads the
 * saved UserToken and requests the balance. Tapping recharge asks MineService for an order string,
 * and payOrder hands that string to the Alipay PayTask on a background thread. The SDK result is
 * posted to mHandler on the main thread, which finishes with RESULT_OK on the success status and
 * otherwise shows the cancel toast.
 */
package com.privelio.mht.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.bean.AliResult;
import com.privelio.mht.bean.BalanceBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的押金类
 */
public class DepositActivity extends BaseActivity {

    @BindView(R.id.rl_deposit_back)
    RelativeLayout rlDepositBack;
    @BindView(R.id.tv_deposit_num)
    TextView tvDepositNum;
    @BindView(R.id.tv_deposit_recharge)
    TextView tvDepositRecharge;
    private boolean isCheck = false;
    /**
     * What-code set on each payment message sent to mHandler.
     */
    private int SDK_PAY_FLAG = 665;
    private MineService mineService;
    private UserToken userToken;
    /**
     * Last balance string from the server; stays null if the request fails or returns another
     * code.
     */
    private String balance;

    @Override
    int setLayout() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void initView() {
        mineService = ApiGenerator.createService(MineService.class);
        // Token read from JSON stored under the "userToken" key and sent with both the balance and
        // the payment requests.
        userToken = XmlStorage.beanFromJson(this, "userToken", UserToken.class);
        mineService.depositBalance(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<BalanceBean>>() {
                               @Override
                               public void call(Result<BalanceBean> result) {
                                   if (result.getCode().equals("1")) {
                                       // Balance is shown exactly as the server's string, with no
                                       // formatting.
                                       balance = result.getData().balance;
                                       tvDepositNum.setText(result.getData().balance);
                                   } else {
                                       ToastUtil.showToast(result.getMessage());
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ToastUtil.showToast(throwable.getMessage());
                                LogUtil.e("------------------" + throwable.getMessage());
                            }
                        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * tv_deposit_num is routed here too but has no case, so tapping the balance does nothing.
     */
    @OnClick({R.id.rl_deposit_back, R.id.tv_deposit_num, R.id.tv_deposit_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_deposit_back:
                finish();
                break;
            case R.id.tv_deposit_recharge:
                charge();
                break;
        }
    }


    //充值
    private void charge() {
        // A code other than "1" shows the server message instead of starting payment; errors only
        // show a toast.
        mineService.paymentDeposit(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                               @Override
                               public void call(Result<String> result) {
                                   CommonUtil.closeProgressDialog();
                                   LogUtil.d("------------支付订单:" + new Gson().toJson(result));
                                   if (result.getCode().equals("1")) {
                                       payOrder(result.getData());
                                   } else {
                                       ToastUtil.showToast(result.getMessage());
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ToastUtil.showToast(throwable.getMessage());
                            }
                        });
    }


    private void payOrder(String orderInfo) {

        LogUtil.d("-------------aliOrder:" + orderInfo);
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(DepositActivity.this);
                // payV2 blocks until the Alipay flow ends and returns its result as a map, which
                // is why this runs on payThread.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The map is passed back through a Message because toasts and finish must run on
                // the main thread, not this one.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // AliResult pulls resultStatus and result out of the SDK map.
            AliResult payResult = new AliResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功

            Log.e("Ali", resultStatus + "<---------支付宝支付反馈信息------------>" + resultInfo);

            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(DepositActivity.this, getResources().getString(R.string.pay_succeed), Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                // Any other status, including a missing one, shows the cancel toast and leaves the
                // screen open.
                Toast.makeText(DepositActivity.this, getResources().getString(R.string.pay_cancel), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
