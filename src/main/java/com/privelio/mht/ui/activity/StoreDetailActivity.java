/*
 * Shows one shop's statistics and lets the owner withdraw its deposit, which the dialog text says
 * closes the shop. initView reads the sid, id and state extras from the launching Intent. initData
 * reads the stored login JSON twice, once as UserInfo and once as UserToken, and then getShopData
 * posts sid and id with the session fields and fills seven TextViews from the reply. The withdraw
 * label opens a confirmation dialog. With no ali_account stored, the user is sent to
 * BingdAliActivity first; otherwise cashDeposit runs, and on success the stored user level is
 * reset and RESULT_OK is returned to the caller.
 */
package com.privelio.mht.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privelio.mht.R;
import com.privelio.mht.bean.GetShopDataBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.bean.loginBean.GetShopDataParameterBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StoreDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_store_detail_today_seen)
    TextView tvTodaySeen;
    @BindView(R.id.tv_store_detail_total_seen)
    TextView tvTotalSeen;
    @BindView(R.id.tv_store_detail_today_download)
    TextView tvTodayDownload;
    @BindView(R.id.tv_store_detail_total_download)
    TextView tvTotalDownload;
    @BindView(R.id.tv_store_detail_today_money)
    TextView tvTodayMoney;
    @BindView(R.id.tv_store_detail_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_store_detail_time)
    TextView tvTime;
    @BindView(R.id.rl_store_back)
    RelativeLayout rlStoreBack;
    @BindView(R.id.tv_cancel_cash)
    TextView cancelCashTv;

    /**
     * Shop identifiers parsed from the launching Intent's string extras; getShopData sends both
     * with the session fields.
     */
    private int id,sid;
    private MineService service;
    /**
     * userInfo and userToken are both parsed from the same stored "userToken" JSON. userInfo is
     * read again after BingdAliActivity returns OK, and it is written back after a successful
     * withdrawal.
     */
    private UserInfo userInfo;
    private UserToken userToken;

    @Override
    protected void initView() {
        // The sid and id extras must be present and hold decimal integers, or Integer.valueOf
        // throws and the screen cannot open; for example "12" becomes 12.
        sid = Integer.valueOf(getIntent().getStringExtra("sid"));
        id = Integer.valueOf(getIntent().getStringExtra("id"));
        // Only state "1" shows the withdraw label. Any other value makes it INVISIBLE, which keeps
        // its space in the layout. A missing state extra throws here.
        if (getIntent().getStringExtra("state").equals("1")) {
            cancelCashTv.setVisibility(View.VISIBLE);
        } else {
            cancelCashTv.setVisibility(View.INVISIBLE);
        }
        rlStoreBack.setOnClickListener(this);
        cancelCashTv.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        service = ApiGenerator.createService(MineService.class);
        userInfo = XmlStorage.beanFromJson(this, "userToken", UserInfo.class);
        userToken = XmlStorage.beanFromJson(this, "userToken", UserToken.class);
        getShopData();
    }

    /**
     * Failed requests and codes other than "1" are only logged, so the seven counters keep the
     * text they have in the layout.
     */
    private void getShopData() {//获取某个商铺的详细信息
        GetShopDataParameterBean dataParameterBean = new GetShopDataParameterBean(
                userInfo.session_id, userInfo.token, userInfo.login_ip, sid, id);
        LogUtil.d("----------店铺详情post:" + dataParameterBean.toString());
        // The request runs on the IO scheduler and the callback runs on the main thread, where the
        // TextView updates must happen.
        service.loadShopData(dataParameterBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<GetShopDataBean>>() {
                    @Override
                    public void call(Result<GetShopDataBean> shopDataBeanResult) {
                        // A reply is used only when its code is "1" and its data is non-null.
                        if (shopDataBeanResult.getCode().equals("1")
                                && (shopDataBeanResult.getData() != null)) {
                            LogUtil.e(shopDataBeanResult.getMessage() + "-----AAA");
                            GetShopDataBean shopData = shopDataBeanResult.getData();
                            tvTodaySeen.setText(shopData.getToday_seen());
                            tvTotalSeen.setText(shopData.getTotal_seen());
                            tvTodayDownload.setText(shopData.getToday_download());
                            tvTotalDownload.setText(shopData.getTotal_download());
                            tvTodayMoney.setText(shopData.getToday_income());
                            tvTotalMoney.setText(shopData.getTotal_income());
                            tvTime.setText(shopData.getDay());
                        } else {
                            LogUtil.e(shopDataBeanResult.getMessage() + "-----BBB");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(throwable.getMessage() + "-----CCC");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    int setLayout() {
        return R.layout.activity_store_detail;
    }

    @Override
    public void onClick(View v) {
        // Only the back area and the withdraw label use this listener; any other id falls through
        // the switch.
        switch (v.getId()) {
            case R.id.rl_store_back:
                finish();
                break;
            case R.id.tv_cancel_cash:
                showCashDialog();
                break;
        }
    }

    private void showCashDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提现保证金");//标题
        builder.setMessage("是否确定提现保证金，提现保证金将会关闭商铺");//内容
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null or empty ali_account opens BingdAliActivity with request code 999 instead
                // of withdrawing. After returning, the user must tap withdraw again.
                if (TextUtils.isEmpty(userInfo.ali_account)) {
                    Intent intent = new Intent(StoreDetailActivity.this, BingdAliActivity.class);
                    startActivityForResult(intent, 999);
                } else {
                    // cashDeposit's callbacks close this progress dialog on success, on a failure
                    // code and on error.
                    CommonUtil.openProgressDialog(StoreDetailActivity.this);
                    cashDeposit();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //按取消需要进行的操作
                dialog.dismiss();
            }
        });
        builder.show();//显示对话框
    }

    private void cashDeposit() {//提现保证金
        service.cashDeposit(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        ToastUtil.showToast(stringResult.getMessage());
                        if (stringResult.getCode().equals("1")) {
                            // Level "0" is saved into the stored JSON under the same "userToken"
                            // key, so later UserInfo reads see the new level.
                            userInfo.level = "0";
                            XmlStorage.beanToJsonWriteShare(StoreDetailActivity.this, "userToken", userInfo);//修改本地用户数据
                            // RESULT_OK tells a caller that started this screen for a result that
                            // the withdrawal succeeded. The progress dialog is closed before
                            // finish.
                            setResult(RESULT_OK);
                            CommonUtil.closeProgressDialog();
                            finish();//成功后关闭当前页面
                        } else {
                            CommonUtil.closeProgressDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast(throwable.getMessage());
                        LogUtil.e("------------------" + throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. On RESULT_OK the UserInfo is re-read, so the next withdraw
        // tap sees a newly bound ali_account.
        if (resultCode == RESULT_OK) {
            userInfo = XmlStorage.beanFromJson(this, "userToken", UserInfo.class);
        }
    }
}
