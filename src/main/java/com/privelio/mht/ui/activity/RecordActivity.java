/*
 * Shows the user's money records in one list, which switches between four kinds fetched by
 * getVideoRedPacketRecord, getBuyRecord, getChargeRecord and getWithdrawRecord. STATE holds the
 * chosen kind. initData sets up the RecyclerView over the shared list and loads the red packet
 * records first. Each tab click resets the tab colours, marks the chosen tab, opens a progress
 * dialog and calls getData. getData picks the service call from STATE; on a code of "1" it refills
 * the list in place and gives STATE to the adapter. Tapping a row opens RecordDetailActivity with
 * the current STATE and the row's id.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.adapter.RecordAdapter;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.bean.VideoRedPacketRecordBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecordActivity extends BaseActivity {
    /**
     * These are the values of STATE. Each one picks a service call in getData and is passed to the
     * adapter and to RecordDetailActivity.
     */
    public static final int RED_PACKAGE = 1;
    public static final int PAY = 2;
    public static final int CHARGE = 3;
    public static final int WITHDRAW = 4;
    @BindView(R.id.activity_record_back)
    RelativeLayout activityRecordBack;
    @BindView(R.id.activity_record_video_redpacket)
    TextView activityRecordVideoRedpacket;
    @BindView(R.id.activity_record_pay)
    TextView activityRecordPay;
    @BindView(R.id.activity_record_top_up)
    TextView activityRecordTopUp;
    @BindView(R.id.activity_record_withdrawal)
    TextView activityRecordWithdrawal;
    @BindView(R.id.rv_record_list)
    RecyclerView recyclerView;
    @BindView(R.id.activity_record)
    LinearLayout rootLayout;
    private RecordAdapter adapter;
    private MineService service;
    private List<VideoRedPacketRecordBean> list;
    private UserToken userToken;
    /**
     * This is reassigned by every getData call, so it holds the request for the most recent kind.
     * It is a raw Observable because the four service calls are stored in one field.
     */
    private Observable observable;
    /**
     * STATE is 0 until initData sets RED_PACKAGE; 0 matches none of the four constants.
     */
    private int STATE = 0;

    @Override
    protected void initView() {
        // Moves the content down by the status bar height.
        rootLayout.setPadding(0, CommonUtil.getStatusBarHeight(this), 0, 0);
        userToken = XmlStorage.beanFromJson(this, "userToken", UserToken.class);
        service = ApiGenerator.createService(MineService.class);
        // This same list instance is passed to the adapter in initData and is cleared and refilled
        // by getData. It is never replaced.
        list = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new RecordAdapter(R.layout.item_recorde_list, list, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, manager.getOrientation()));

        recyclerView.setAdapter(adapter);
        // The listener reads STATE and the list when the row is tapped, not when it is set up. So
        // the detail screen gets whichever kind is selected at that moment.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(RecordActivity.this, RecordDetailActivity.class);
                intent.putExtra("STATE", STATE);
                intent.putExtra("ID", list.get(position).id);
                startActivity(intent);
            }
        });
        // The dialog is opened before the request, and both getData callbacks close it.
        CommonUtil.openProgressDialog(this);
        // STATE must be set before getData, which uses it to choose the request.
        STATE = RED_PACKAGE;
        // Grey marks the selected tab. resetView turns every tab back to black before another one
        // is marked.
        activityRecordVideoRedpacket.setTextColor(getResources().getColor(R.color.text_gray_color));
        getData();
    }

    @Override
    int setLayout() {
        return R.layout.activity_record;
    }

    @OnClick({R.id.activity_record_back, R.id.activity_record_video_redpacket, R.id.activity_record_pay, R.id.activity_record_top_up, R.id.activity_record_withdrawal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_record_back:
                finish();
                break;
            case R.id.activity_record_video_redpacket:
                // Each tab follows the same order: clear all tab colours, set STATE, mark this
                // tab, show the dialog, then fetch.
                resetView();
                STATE = RED_PACKAGE;
                activityRecordVideoRedpacket.setTextColor(getResources().getColor(R.color.text_gray_color));
                CommonUtil.openProgressDialog(this);
                getData();
                break;
            case R.id.activity_record_pay:
                resetView();
                STATE = PAY;
                CommonUtil.openProgressDialog(this);
                activityRecordPay.setTextColor(getResources().getColor(R.color.text_gray_color));


                getData();
                break;
            case R.id.activity_record_top_up:
                resetView();
                STATE = CHARGE;
                CommonUtil.openProgressDialog(this);
                activityRecordTopUp.setTextColor(getResources().getColor(R.color.text_gray_color));
                getData();
                break;
            case R.id.activity_record_withdrawal:
                resetView();
                STATE = WITHDRAW;
                CommonUtil.openProgressDialog(this);
                activityRecordWithdrawal.setTextColor(getResources().getColor(R.color.text_gray_color));
                getData();
                break;
            default:
                break;
        }
    }

    private void getData() {
        // The callers shown here always set STATE to one of the four constants before calling, so
        // one branch always assigns observable.
        if (STATE == RED_PACKAGE) {
            observable = service.getVideoRedPacketRecord(userToken);
        } else if (STATE == PAY) {
            observable = service.getBuyRecord(userToken);
        } else if (STATE == CHARGE) {
            observable = service.getChargeRecord(userToken);
        } else if (STATE == WITHDRAW) {
            observable = service.getWithdrawRecord(userToken);
        }
        // The request runs on an IO thread and the result is delivered on the main thread, where
        // the list and the adapter are changed.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<VideoRedPacketRecordBean>>>() {
                    @Override
                    public void call(Result<List<VideoRedPacketRecordBean>> result) {
                        LogUtil.e(STATE + "收支明细返回:" + new Gson().toJson(result));
                        CommonUtil.closeProgressDialog();
                        if (result.getCode().equals("1")) {
                            // The list is updated in place so that the adapter's list is changed
                            // too; setNewDataState then receives the kind being shown. If the code
                            // is not "1", the list and the adapter keep the previous kind's rows.
                            list.clear();
                            list.addAll(result.getData());
                            adapter.setNewDataState(STATE);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a failure the dialog is closed and the error message is shown, while
                        // the list stays as it was.
                        CommonUtil.closeProgressDialog();
                        LogUtil.d("---------videoRedPacketRecord错误:" + new Gson().toJson(throwable.getMessage()));
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    private void getBuyRecord() {
        service.getBuyRecord(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<VideoRedPacketRecordBean>>>() {
                    @Override
                    public void call(Result<List<VideoRedPacketRecordBean>> result) {
                        LogUtil.d("支付:" + new Gson().toJson(result));
                        CommonUtil.closeProgressDialog();
                        if (result.getCode().equals("1")) {
                            list.clear();
                            list.addAll(result.getData());

                            adapter.setNewDataState(PAY);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.closeProgressDialog();
                        LogUtil.d("---------videoRedPacketRecord错误:" + new Gson().toJson(throwable.getMessage()));
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });

    }

    private void getWithdrawRecord() {
        LogUtil.d("--------------提现记录");
        service.getWithdrawRecord(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<VideoRedPacketRecordBean>>>() {
                    @Override
                    public void call(Result<List<VideoRedPacketRecordBean>> result) {
                        LogUtil.d("提现记录" + new Gson().toJson(result));
                        CommonUtil.closeProgressDialog();
                        if (result.getCode().equals("1")) {
                            list.clear();
                            list.addAll(result.getData());
                            adapter.setNewDataState(WITHDRAW);

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.closeProgressDialog();
                        LogUtil.d("---------videoRedPacketRecord错误:" + new Gson().toJson(throwable.getMessage()));
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    private void getChargeRecord() {
        LogUtil.d("--------------充值");
        service.getChargeRecord(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<VideoRedPacketRecordBean>>>() {
                    @Override
                    public void call(Result<List<VideoRedPacketRecordBean>> result) {
                        LogUtil.d("-------------充值:" + new Gson().toJson(result));
                        CommonUtil.closeProgressDialog();
                        if (result.getCode().equals("1")) {
                            list.clear();
                            list.addAll(result.getData());
                            adapter.setNewDataState(CHARGE);

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.closeProgressDialog();
                        LogUtil.d("---------videoRedPacketRecord错误:" + new Gson().toJson(throwable.getMessage()));
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });

    }

    /**
     * Sets all four tabs to text_black_color. Each caller then turns only the chosen tab grey.
     */
    private void resetView() {
        activityRecordVideoRedpacket.setTextColor(getResources().getColor(R.color.text_black_color));
        activityRecordPay.setTextColor(getResources().getColor(R.color.text_black_color));
        activityRecordTopUp.setTextColor(getResources().getColor(R.color.text_black_color));
        activityRecordWithdrawal.setTextColor(getResources().getColor(R.color.text_black_color));
    }
}
