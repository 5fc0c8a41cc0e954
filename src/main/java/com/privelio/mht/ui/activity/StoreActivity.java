/*
 * Shows one user's store: a header with avatar, name, intro and course count, and a list that
 * switches between free and paid courses. initView reads the saved UserToken and the "uid" extra,
 * then initData asks the service for the store. The reply replaces the shared info object, and
 * dataList, which the adapter renders, is refilled from whichever of info's free or pay lists
 * matches CURRENT. Deletes, tab switches and results from started screens all read or change info,
 * so initView sets it to a placeholder before anything else can use it. Every request goes into
 * one subscription set that onDestroy releases.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privelio.mht.R;
import com.privelio.mht.adapter.StoreAdapter;
import com.privelio.mht.bean.DeleteStoreInfoBean;
import com.privelio.mht.bean.ReponseStoreInfo;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.bean.loginBean.RequestStoreInfoBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.VideoDetailService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.RecyclerMannegerUtils;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.widget.CircularImageView;
import com.privelio.mht.widget.PopupWindow.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Also serves as the view callback for its popup, wiring the upload choices in getChildView.
 */
public class StoreActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {

    @BindView(R.id.rlv_store_list)
    RecyclerView recyclerView;
    @BindView(R.id.iv_store_img)
    CircularImageView storeImage;
    @BindView(R.id.tv_store_name)
    TextView tvName;
    @BindView(R.id.tv_store_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_store_class)
    TextView tvClass;
    @BindView(R.id.rl_list_free)
    RelativeLayout rlListFree;
    @BindView(R.id.rl_list_charge)
    RelativeLayout rlListCharge;
    @BindView(R.id.tv_list_free)
    TextView tvListFree;
    @BindView(R.id.tv_list_charge)
    TextView tvListCharge;
    @BindView(R.id.rl_store_up)
    RelativeLayout rlStoreUp;
    @BindView(R.id.ll_store_detail)
    LinearLayout dataDetail;
    @BindView(R.id.rootLayout)
    RelativeLayout rootView;
    @BindView(R.id.freeTv)
    TextView freeTv;
    @BindView(R.id.contentTv)
    TextView contentTv;

    /**
     * Rows the adapter shows. It is always a separate list filled from one of info's tab lists, so
     * clearing it leaves info's lists intact.
     */
    private List<ReponseStoreInfo.InfoItemBean> dataList;
    private StoreAdapter adapter;
    private UserToken userToken;
    private VideoDetailService service;
    private ReponseStoreInfo info;
    /**
     * Store owner's id from the launching intent, compared with the viewer's session id to decide
     * ownership.
     */
    private String uid;
    /**
     * The screen's requests, released when it is destroyed.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Tab ids, 0 for free and 1 for paid, also handed to the adapter through setType.
     */
    public static int CURRENT_FREE = 0;
    public static int CURRENT_PAY = 1;

    /**
     * Tab now shown. It chooses which list in info a fresh load or a tab tap copies into dataList.
     */
    private int CURRENT = CURRENT_FREE;
    private CommonPopupWindow popupWindow;
    /**
     * Request codes for the store detail screen and the deposit screen, told apart in
     * onActivityResult.
     */
    private static final int SHUT_UP_SHOP = 999;
    private static final int SHUT_STORE = 998;

    @Override
    protected void initView() {
        // Moves the content below the status bar by the status bar's height.
        rootView.setPadding(0, CommonUtil.getStatusBarHeight(this), 0, 0);
        userToken = XmlStorage.beanFromJson(this, "userToken", UserToken.class);
        uid = getIntent().getStringExtra("uid");
        service = ApiGenerator.createService(VideoDetailService.class);
        dataList = new ArrayList<>();
        // Empty placeholder until the first load succeeds; its empty lists let the tabs switch.
        info = new ReponseStoreInfo();
        info.setFree(new ArrayList<ReponseStoreInfo.InfoItemBean>());
        info.setPay(new ArrayList<ReponseStoreInfo.InfoItemBean>());
        // The store is the viewer's own only when uid matches the viewer's session id. Otherwise
        // the upload and store detail controls are hidden but still take up their space.
        if (uid.equals(userToken.session_id+"")) {
        } else {
            rlStoreUp.setVisibility(View.INVISIBLE);
            dataDetail.setVisibility(View.INVISIBLE);
        }
        RecyclerMannegerUtils.setVerticalMannager(recyclerView, this);
        adapter = new StoreAdapter(R.layout.item_store_recycler, dataList);
        // The list starts on the free tab, matching CURRENT's initial value.
        adapter.setType(CURRENT_FREE);
        adapter.setUidAndSessionID(uid, userToken.session_id + "");
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_store_delete:
                        DeleteStoreInfoBean bean = new DeleteStoreInfoBean();
                        // The row's id is a string parsed to an int here, so a non-numeric id
                        // throws NumberFormatException.
                        bean.setId(Integer.parseInt(dataList.get(position).getId()));
                        bean.setLogin_ip(userToken.login_ip);
                        bean.setSession_id(userToken.session_id);
                        bean.setToken(userToken.token);
                        bean.setSource_type(dataList.get(position).getType());
                        // The row goes with its request, so the response removes that row even if
                        // another delete or a tab switch came in between.
                        deleteInfo(bean, dataList.get(position));
                        break;
                    case R.id.ll_store_all:
                        LogUtil.e("111------");
                        // Tapping the row body opens that row's detail screen.
                        intentDetail(position);
                        break;
                }
            }
        });
    }

    /**
     * Sends the delete for one row. On code "1" the row is removed from the shown list and from
     * both of info's tab lists, the list redraws, and the header's course count drops by one.
     * Every reply's message is shown as a toast, and errors are only logged.
     */
    private void deleteInfo(DeleteStoreInfoBean bean, final ReponseStoreInfo.InfoItemBean row) {
        subscriptions.add(service.deleteStoreInfo(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        if (result.getCode().equals("1")) {
                            dataList.remove(row);
                            // Remove it from its tab's source list too, so switching tabs does not
                            // bring the deleted row back.
                            info.getFree().remove(row);
                            // Removing from both tab lists means the row's type need not be
                            // checked, because List.remove does nothing on a list that lacks the
                            // row.
                            info.getPay().remove(row);
                            adapter.notifyDataSetChanged();
                            // Passing true makes refreshView lower the stored course count by one.
                            refreshView(true);
                        }
                        ToastUtil.showToast(result.getMessage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(throwable.toString());
                    }
                }));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        updataData();
    }

    @Override
    int setLayout() {
        return R.layout.activity_store;
    }

    /**
     * Redraws the header from info.getInfo(). The course count is parsed from its string, lowered
     * by one when reduce is true, written back into info and shown after its label. For example,
     * "5" with reduce true becomes "4". With reduce false the value is written back unchanged, and
     * a non-numeric count throws NumberFormatException.
     */
    private void refreshView(Boolean reduce) {
        // With no head image URL, a bundled default icon is shown instead of loading one.
        if (!TextUtils.isEmpty(info.getInfo().getHead_img())) {
            Glide.with(this)
                    .load(info.getInfo().getHead_img())
                    .asBitmap()
                    .into(storeImage);
        } else {
            storeImage.setImageResource(R.drawable.icon_user_photo);
        }
        tvName.setText(info.getInfo().getShop_name());
        // An empty intro shows fixed placeholder text.
        if (TextUtils.isEmpty(info.getInfo().getIntro())) {
            tvIntroduce.setText("无简介");
        } else {
            tvIntroduce.setText(info.getInfo().getIntro());
        }
        int count = Integer.parseInt(info.getInfo().getClass_num());
        String stCount = String.valueOf(count);
        if (reduce) {
            count--;
            stCount = String.valueOf(count);
        }
        // Writing the count back is what lets repeated deletes count down from the last value: 5,
        // then 4, then 3.
        info.getInfo().setClass_num(stCount);
        tvClass.setText("课程" + info.getInfo().getClass_num());

    }

    /**
     * Loads the store for uid using the viewer's session, token and login ip. On code "1" the
     * whole info is replaced and the list is refilled from the current tab's courses. Other codes
     * and errors are only logged.
     */
    private void updataData() {
        RequestStoreInfoBean bean = new RequestStoreInfoBean(userToken.session_id + "", userToken.token, userToken.login_ip, uid);
        LogUtil.d("---------post:" + bean.toString());
        subscriptions.add(service.loadStoreInfo(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<ReponseStoreInfo>>() {
                    @Override
                    public void call(Result<ReponseStoreInfo> result) {
                        if (result.getCode().equals("1")) {
                            // The loaded info replaces the placeholder, so later tab switches and
                            // deletes work on the server's lists.
                            info = result.getData();
                            LogUtil.e(info.getInfo().getClass_num() + "------B");
                            dataList.clear();
                            // The list is refilled from the tab shown now, which may have changed
                            // while the request was in flight.
                            dataList.addAll(CURRENT == CURRENT_FREE ? info.getFree() : info.getPay());
                            adapter.notifyDataSetChanged();
                            // Passing false keeps the course count as the server sent it.
                            refreshView(false);
                        } else {
                            LogUtil.e("---2" + result.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("---3" + throwable.getMessage());
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // A reply that comes after the screen has gone no longer touches its views.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Handles the two tabs, upload, store detail and back. Each tab branch does nothing when that
     * tab is already shown. Otherwise it swaps the underline and label colours, copies that tab's
     * list from info into dataList and tells the adapter its type.
     */
    @OnClick({R.id.rl_list_free, R.id.rl_list_charge, R.id.rl_store_up, R.id.ll_store_detail, R.id.rl_store_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_list_free:
                if (CURRENT != CURRENT_FREE) {
                    CURRENT = CURRENT_FREE;
                    tvListCharge.setVisibility(View.INVISIBLE);
                    tvListFree.setVisibility(View.VISIBLE);
                    contentTv.setTextColor(getResources().getColor(R.color.text_black_light_color));
                    freeTv.setTextColor(getResources().getColor(R.color.text_black_color));
                    dataList.clear();
                    dataList.addAll(info.getFree());
                    adapter.setType(CURRENT_FREE);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.rl_list_charge:
                if (CURRENT != CURRENT_PAY) {
                    CURRENT = CURRENT_PAY;
                    tvListCharge.setVisibility(View.VISIBLE);
                    tvListFree.setVisibility(View.INVISIBLE);
                    freeTv.setTextColor(getResources().getColor(R.color.text_black_light_color));
                    contentTv.setTextColor(getResources().getColor(R.color.text_black_color));
                    dataList.clear();
                    dataList.addAll(info.getPay());
                    adapter.setType(CURRENT_PAY);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.rl_store_up:
                // Uploading needs a paid deposit. An is_deposit of "1" opens the upload choices;
                // any other value shows a toast and opens the deposit screen, and that screen's OK
                // result sets the flag locally.
                if (info.getInfo().getIs_deposit().equals("1")) {
                     showPopWindow();
                } else {
                    ToastUtil.showToast("先交保证金之后才能上传");
                    Intent intent = new Intent(this, DepositActivity.class);
                    startActivityForResult(intent, SHUT_STORE);
                }
                break;
            case R.id.rl_store_back:
                finish();
                break;
            case R.id.ll_store_detail:
                // Opens store detail only when info holds store data, passing its uid, id and
                // deposit state.
                if (info.getInfo() != null) {
                    Intent intent = new Intent(this, StoreDetailActivity.class);
                    intent.putExtra("sid", info.getInfo().getUid());
                    intent.putExtra("id", info.getInfo().getId());
                    intent.putExtra("state", info.getInfo().getIs_deposit());
                    startActivityForResult(intent, SHUT_UP_SHOP);
                }
                break;
        }
    }

    /**
     * Shows the upload choices as a full-width popup at the top of the content. The layout is
     * inflated and measured here only to learn its height, while the builder inflates its own copy
     * from the same id. A second tap while the popup is showing does nothing.
     */
    private void showPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) return;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_up_layout, null);
        CommonUtil.measureWidthAndHeight(view);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_up_layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
                .setBackGroundLevel(1f)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this).create();
        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.TOP, 0, 0);
    }

    /**
     * Wires the popup content for pop_up_layout. Video and voice open the release screen with
     * SOURCE_TYPE 2 and 1, and article shows a not-available toast. Each of the three choices then
     * dismisses the popup.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        if (layoutResId == R.layout.pop_up_layout) {
            LinearLayout videoLayout = (LinearLayout) view.findViewById(R.id.ll_pop_video);
            LinearLayout articleLayout = (LinearLayout) view.findViewById(R.id.ll_pop_article);
            LinearLayout voiceLayout = (LinearLayout) view.findViewById(R.id.ll_pop_voice);
            // The video and voice handlers share one intent. Each putExtra overwrites SOURCE_TYPE
            // before starting, so the tapped choice's value is the one sent.
            final Intent intent = new Intent(this,ReleaseActivity.class);

            videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent.putExtra("SOURCE_TYPE",2);
                    startActivity(intent);
                    if(popupWindow!=null){
                        popupWindow.dismiss();
                    }
                }
            });
            articleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showToast("该功能暂未开放");
                    if(popupWindow!=null){
                        popupWindow.dismiss();
                    }
                }
            });
            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent.putExtra("SOURCE_TYPE",1);
                    startActivity(intent);
                    if(popupWindow!=null){
                        popupWindow.dismiss();
                    }
                }
            });
            // A touch that reaches the popup root dismisses the popup and is consumed.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if(popupWindow!=null){
                        popupWindow.dismiss();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Opens the detail screen for the row at position, passing its id and owner uid parsed to
     * ints. A type of 2 is passed as 2 and any other type as 1.
     */
    private void intentDetail(int position) {
        Intent intent = new Intent(this, VideoDetailsActivity.class);
        String videoId = dataList.get(position).getId();
        int type = dataList.get(position).getType();
        int uid = Integer.parseInt(dataList.get(position).getUid());
        intent.putExtra("videoId", Integer.parseInt(videoId));
        intent.putExtra("uid", uid);
        if (type == 2) {
            intent.putExtra("type", 2);
        } else {
            intent.putExtra("type", 1);
        }
        startActivity(intent);
    }

    /**
     * A RESULT_OK from store detail passes OK back and closes this screen too. One from the
     * deposit screen marks the deposit paid in info, so the next upload tap opens the popup. Any
     * other result changes nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SHUT_UP_SHOP) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == SHUT_STORE) {
                info.getInfo().setIs_deposit("1");
            }
        }
    }
}
