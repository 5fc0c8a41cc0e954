/*
 * Shows the details of one account record. It reads the record id and kind from the launching
 * intent, labels the kind, and then sends the id, the kind and the stored session data to
 * MineService.payListDetail. The reply fills the amount, order number, time and balance views.
 * initView must run before initData, because initData reads userToken, id, type and mineService,
 * and only initView sets them. The request runs on an I/O thread and its result is handled on the
 * main thread, where the views may be changed.
 */
package com.privelio.mht.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.bean.RecordDetailBean;
import com.privelio.mht.bean.RecordDetailPostBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.DateHelper;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecordDetailActivity extends BaseActivity {

    @BindView(R.id.activity_record_detail_back)
    RelativeLayout activityRecordDetailBack;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.tvBalance)
    TextView balanceTv;
    @BindView(R.id.orderTv)
    TextView orderTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.stateTv)
    TextView stateTv;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    private MineService mineService;
    private UserToken userToken;
    /**
     * Record id from the "ID" intent extra, sent back to the server unchanged.
     */
    private String id;
    private int type;//1 红包收益  2支付 3充值  其他提现

    @Override
    int setLayout() {
        return R.layout.activity_record_detail;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("ID");
        // A missing "STATE" extra gives -1. Any value that matches none of the three
        // RecordActivity constants falls through to the withdrawal label.
        type = getIntent().getIntExtra("STATE", -1);
        if (type == RecordActivity.RED_PACKAGE) {
            stateTv.setText(getResources().getString(R.string.red_packet));
        } else   if (type == RecordActivity.PAY) {
            stateTv.setText(getResources().getString(R.string.pay_record));
        } else   if (type == RecordActivity.CHARGE) {
            stateTv.setText(getResources().getString(R.string.top_up));
        } else {
            stateTv.setText(getResources().getString(R.string.withdrawal));
        }

        // Loads the token bean stored as JSON under the "userToken" key; its session_id, login_ip
        // and token go into the detail request.
        userToken = XmlStorage.beanFromJson(RecordDetailActivity.this, "userToken", UserToken.class);
        mineService = ApiGenerator.createService(MineService.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RecordDetailPostBean recordDetailPostBean = new RecordDetailPostBean();
        recordDetailPostBean.session_id = userToken.session_id;
        recordDetailPostBean.login_ip = userToken.login_ip;
        recordDetailPostBean.token = userToken.token;
        recordDetailPostBean.id = id;
        recordDetailPostBean.type = type;
        // session and token are left out of the log
        LogUtil.e("---------详情: id=" + id + ", type=" + type);
        // Errors from the call, such as a network failure, reach the second Action1 and are shown
        // as a toast with the exception's message.
        mineService.payListDetail(recordDetailPostBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<RecordDetailBean>>() {
                    @Override
                    public void call(Result<RecordDetailBean> result) {
                        LogUtil.e("-----------返回:" + new Gson().toJson(result));
                        CommonUtil.closeProgressDialog();
                        // A null data field is treated as a failed lookup, and the server's
                        // message is shown in a toast instead.
                        if (result.getData() != null) {
                            // The amount gets a "元" suffix, so an amount of 12.5 appears as
                            // "12.5元"; add_time is formatted by DateHelper with a full
                            // date-and-time pattern.
                            tvPrice.setText(result.getData().amount + "元");
                            orderTv.setText(result.getData().order_id);
                            timeTv.setText(DateHelper.getInstance().getDateToString(result.getData().add_time, "yyyy-MM-dd HH:mm:ss"));
                            balanceTv.setText(result.getData().balance);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the back-button click through the generated
        // RecordDetailActivity_ViewBinding.
        ButterKnife.bind(this);

    }


    @OnClick(R.id.activity_record_detail_back)
    public void onViewClicked() {
        // Closes the screen without setting a result for the caller.
        finish();
    }
}
