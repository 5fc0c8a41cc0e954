/*
 * Shows a paged list of red-packet videos and lets the user claim the packet on one of them.
 * setUpView reads the saved user token, and setUpData then builds the service and adapter, wires
 * pull-to-refresh and load-more, and asks for page 0. Replies arrive on the main thread and update
 * the list shared with the adapter, along with the page index. A successful claim marks the row as
 * received and slides in an overlay showing the amount. The accelerometer listener for the video
 * player's auto-fullscreen is registered on resume and removed on pause, and hiding or showing the
 * fragment calls the same two methods.
 */
package com.privelio.mht.ui.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privelio.mht.R;
import com.privelio.mht.adapter.RedPacketAdapter;
import com.privelio.mht.bean.RedVideoBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.bean.loginBean.RequestRedBean;
import com.privelio.mht.bean.loginBean.RequestRedPackBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.RedPackService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RedPacketFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.rv_redpacket_list)
    ListView listView;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.rfl_redpacket_list)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ctl_red_red)
    ConstraintLayout ctlRedRed;
    @BindView(R.id.iv_red_pack_money)
    TextView ivRedPackMoney;
    private RedPackService service;
    private RedPacketAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    private List<RedVideoBean> data = new ArrayList<>();
    private UserToken userToken;
    /**
     * Zero-based page index, sent as a string together with pageSize.
     */
    private int current = 0;
    /**
     * Fixed page size, sent as a string in every list request.
     */
    private String pageSize = "10";
    SensorManager sensorManager ;
    private Sensor accelerometerSensor;
    JZVideoPlayer.JZAutoFullscreenListener sensorEventListener;
    /**
     * Holds the in-flight claim subscriptions so they can be dropped together when the view is
     * destroyed.
     */
    private CompositeSubscription claims = new CompositeSubscription();

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_redpacket;
    }

    @Override
    protected void setUpView() {
        // Pads the top by the status bar height so the content starts below it.
        rootLayout.setPadding(0, CommonUtil.getStatusBarHeight(getContext()), 0, 0);
        userToken = XmlStorage.beanFromJson(getActivity(), "userToken", UserToken.class);
    }

    @Override
    protected void setUpData() {
        service = ApiGenerator.createService(RedPackService.class);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        sensorEventListener = new JZVideoPlayer.JZAutoFullscreenListener();
        // Only the first load opens this progress dialog, and each reply or error of requestData
        // closes it.
        CommonUtil.openProgressDialog(getActivity());
        adapter = new RedPacketAdapter(getActivity(), data);
        listView.setAdapter(adapter);

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always asks for page 0, and a successful reply replaces the whole
                // list and sets the index back to 0.
                requestData(false, refreshlayout);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The index is advanced before the request. An empty or failed page steps it back
                // again.
                current++;
                requestData(true, refreshlayout);
            }
        });
        // The first load passes no layout, so neither finishRefresh nor finishLoadmore is called
        // for it.
        requestData(false, null);

    }

    /**
     * Loads one page and merges it into data. isMore selects appending at the current index or
     * replacing from page 0. refreshlayout is the control to finish and may be null only when
     * isMore is false.
     */
    private void requestData(final boolean isMore, final RefreshLayout refreshlayout) {
        // Example: a refresh sends page "0" and size "10", and a load-more with current at 3 sends
        // page "3".
        RequestRedPackBean bean = new RequestRedPackBean(userToken.session_id, (isMore ? current : 0) + "", pageSize, userToken.token, userToken.login_ip);
        service.initRedPack(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<RedVideoBean>>>() {
                    @Override
                    public void call(Result<List<RedVideoBean>> listResult) {
                        CommonUtil.closeProgressDialog();
                        // Only code "1" touches the list. Any other code shows the server message
                        // as a toast.
                        if (listResult.getCode().equals("1")) {
                            if (!isMore) {
                                data.clear();
                                current = 0;
                            } else if (listResult.getData().size() == 0) {
                                current--;
                            }
                            data.addAll(listResult.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(listResult.getMessage());
                            if (isMore) {
                                current--;
                            }
                        }
                        // A load-more always comes with a layout from its listener, so only the
                        // refresh case needs the null check.
                        if (!isMore && refreshlayout != null) {
                            refreshlayout.finishRefresh();
                        } else if (isMore) {
                            refreshlayout.finishLoadmore();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.closeProgressDialog();
                        // A network or parse error rolls back the index advanced by load-more, as
                        // a non-success code does.
                        if (isMore) {
                            current--;
                        }
                        if (!isMore && refreshlayout != null) {
                            refreshlayout.finishRefresh();
                        } else if (isMore) {
                            refreshlayout.finishLoadmore();
                        }
                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to views in the inflated layout. The unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A claim still on its way would otherwise reach the unbound views in showRedImg.
        claims.clear();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (accelerometerSensor == null){
            // The default accelerometer is looked up once and reused on later resumes.
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensorManager != null) {
            //注册监听
            sensorManager.registerListener(sensorEventListener, accelerometerSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null){
            sensorManager.unregisterListener(sensorEventListener);
        }
        // Stops any playing video when the fragment leaves the screen.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Sends a claim for packet id, where position is the row index in data that is marked on
     * success. Codes 0 and 2 to 7 each show a fixed message, code 1 shows the amount overlay, and
     * any other code does nothing.
     */
    public void receiveRedPack(int id, int position) {
        RequestRedBean bean = new RequestRedBean(id, userToken);
        claims.add(service.receiveRed(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    // Needed because the success path calls showRedImg, which carries the same API
                    // level requirement.
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void call(Result<String> stringResult) {
                        if (stringResult.getCode().equals("2")) {
                            ToastUtil.showToast("数据为空");
                        } else if (stringResult.getCode().equals("3")) {
                            ToastUtil.showToast("您今天已领取");
                        } else if (stringResult.getCode().equals("4")) {
                            ToastUtil.showToast("该视频不存在");
                        } else if (stringResult.getCode().equals("5")) {
                            ToastUtil.showToast("该视频不在领取时间段内");
                        } else if (stringResult.getCode().equals("6")) {
                            ToastUtil.showToast("红包已领完");
                        } else if (stringResult.getCode().equals("7")) {
                            ToastUtil.showToast("该用户不存在或查询失败");
                        } else if (stringResult.getCode().equals("1")) {
                            ToastUtil.showToast("领取成功");
                            LogUtil.e(stringResult.getData() + "------A");
                            showRedImg(stringResult.getData(), position);
                        } else if (stringResult.getCode().equals("0")) {
                            ToastUtil.showToast("领取失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the request show their message as a toast and leave the list
                        // unchanged.
                        ToastUtil.showToast(throwable.getMessage());
                    }
                }));
    }

    @OnClick(R.id.ctl_red_red)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ctl_red_red:
                // A tap on the overlay hides it again.
                ctlRedRed.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the claimed amount and marks the row at position as received.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showRedImg(String money, int position) {
        // Y moves from one own height down (1f) to the final place (0f), so the overlay slides up
        // into view over 400 ms.
        TranslateAnimation ctrlAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        ctrlAnimation.setDuration(400);
        ivRedPackMoney.setText("￥" + money);
        // Captured in a local so the delayed runnable uses the view bound at this moment.
        final ConstraintLayout overlay = ctlRedRed;
        // After a 500 ms delay the overlay is shown and animated, and the whole list is redrawn.
        overlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                overlay.setVisibility(View.VISIBLE);
                overlay.startAnimation(ctrlAnimation);
                adapter.notifyDataSetChanged();
            }
        }, 500);
        data.get(position).setIs_receive(1);
        // Redraws the changed row now, before the delayed refresh. The child index is relative to
        // the first visible row, so position 12 with row 10 first on screen gives child 2.
        adapter.getView(position, listView.getChildAt(position - listView.getFirstVisiblePosition()),listView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the sensor and releases video as a pause would, and showing registers the
        // sensor again.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }
}
