/*
 * Shows the wallet balance and links to the recharge, cash-out and record screens. initView
 * creates the service and builds the balance request from the stored UserToken, and this happens
 * once. initData sends that request and writes the balance into tvWalletNum when the reply code is
 * "1". Returning from recharge or cash-out with RESULT_OK resends the same request, so the shown
 * balance refreshes.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privelio.mht.R;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.bean.WalletBalanceBean;
import com.privelio.mht.bean.loginBean.WalletBalanceParameterBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.utils.XmlStorage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.tv_wallet_num)
    TextView tvWalletNum;
    @BindView(R.id.rl_wallet_record)
    RelativeLayout rlWalletRecord;
    @BindView(R.id.activity_wallet_back)
    RelativeLayout activityWalletBack;

    private MineService service;
    private WalletBalanceBean bean;
    /**
     * Built once in initView and reused for every balance reload, so it carries the session values
     * read at that time.
     */
    private WalletBalanceParameterBean balanceParameterBean;
    UserToken userToken;

    @Override
    int setLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        service = ApiGenerator.createService(MineService.class);
        userToken = XmlStorage.beanFromJson(this, "userToken", UserToken.class);
        balanceParameterBean = new WalletBalanceParameterBean(userToken.session_id, userToken.token, userToken.login_ip);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Delegates to the no-argument initData so that onActivityResult can repeat the same load.
        initData();
    }

    private void initData() {
        service.loadBalance(balanceParameterBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<WalletBalanceBean>>() {
                    @Override
                    public void call(Result<WalletBalanceBean> walletBalanceBeanResult) {
                        // Any code other than "1" leaves the balance label unchanged.
                        if (walletBalanceBeanResult.getCode().equals("1")) {
                            bean = walletBalanceBeanResult.getData();
                            // Concatenating with "" turns the balance into a String, so the
                            // CharSequence form of setText is used.
                            tvWalletNum.setText("" + bean.getBalance());
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored, and the balance label keeps its previous text.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * tv_wallet_up and tv_wallet_down are bound only for clicks and have no fields.
     */
    @OnClick({R.id.tv_wallet_up, R.id.tv_wallet_down, R.id.rl_wallet_record, R.id.activity_wallet_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wallet_up:
                Intent rechargeIntent = new Intent(this, RechargeActivity.class);
                // The request codes 999 and 998 are not checked on return; any RESULT_OK reloads
                // the balance.
                startActivityForResult(rechargeIntent, 999);
                break;
            case R.id.tv_wallet_down:
                Intent cashIntent = new Intent(this, CashActivity.class);
                startActivityForResult(cashIntent, 998);
                break;
            case R.id.rl_wallet_record:
                // Started without a result, so coming back from the records screen does not reload
                // the balance.
                startActivity(new Intent(this, RecordActivity.class));
                break;
            case R.id.activity_wallet_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            initData();
        }
    }
}
