/*
 * Shows a paged list of information items in a pull-to-refresh RecyclerView, loads each page from
 * HomeService with the stored user's login IP, session ID and token, and opens a detail screen or
 * a photo preview when a row is tapped. requestData reads service and userInfo, which setUpView
 * sets, so setUpView must run before setUpData. The views both methods use come from the binding
 * made in onCreateView. The data list is shared by reference with the adapter, so each change to
 * it is followed by notifyDataSetChanged. currentPage and total drive load-more paging, and pos
 * remembers the tapped row so onActivityResult can update that row's collect or like count in
 * place.
 */
package com.privelio.mht.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privelio.mht.R;
import com.privelio.mht.adapter.NewInformationAdapter;
import com.privelio.mht.bean.BaseInformationBean;
import com.privelio.mht.bean.ExtendPopupWindow;
import com.privelio.mht.bean.PopupItem;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.loginBean.RequestInformationBean;
import com.privelio.mht.camera.PhotoPreviewIntent;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.HomeService;
import com.privelio.mht.ui.activity.ArticleUpActivity;
import com.privelio.mht.ui.activity.InformationCommentActivity;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.RecyclerMannegerUtils;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InformationFragment extends BaseFragment {

    /**
     * Result codes the detail screen may send back under REQUEST_CODE: RESULT_COLLECT carries a
     * collect change and RESULT_FIVE a like change.
     */
    public static final int RESULT_COLLECT = 333;
    public static final int RESULT_FIVE = 332;
    public static final int REQUEST_CODE = 335;
    @BindView(R.id.iv_information_fragment_share)
    RelativeLayout ivInformationFragmentShare;
    Unbinder unbinder;
    @BindView(R.id.rlv_information_list)
    RecyclerView recyclerView;
    @BindView(R.id.srl_information_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Popup menu labels; getMoreMenuItems reads only index 0, so this list must hold at least one
     * entry before the share button is tapped.
     */
    List<String> title = new ArrayList<String>();
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    private NewInformationAdapter adapter;
    /**
     * Backing list passed to the adapter at construction; it is changed in place, never replaced,
     * so the adapter keeps seeing the same rows.
     */
    private List<BaseInformationBean.ResultBean> data;
    /**
     * Count from the last successful response; load more stops once total equals currentPage + 1.
     */
    private int total;
    private HomeService service;
    private UserInfo userInfo;
    /**
     * Zero-based page last asked for: load more raises it before the request, a failed load more
     * lowers it again, and a successful refresh resets it to 0.
     */
    private int currentPage = 0;
    /**
     * Built on the first share tap and reused; menuItemList is the list it was built with and is
     * refilled before each show.
     */
    private ExtendPopupWindow popupMenu;
    private ArrayList<PopupItem> menuItemList;
    /**
     * Adapter position of the last tapped row, used by onActivityResult to index data when the
     * detail screen returns.
     */
    private int pos;
    /**
     * Dispatches popup taps by tag: tag 1 opens ArticleUpActivity, tag 2 only shows a toast, and
     * any other tag does nothing.
     */
    private ExtendPopupWindow.MenuItemClickListener listener = new ExtendPopupWindow.MenuItemClickListener() {
        @Override
        public void onItemClick(PopupItem item) {
            Intent intent;
            switch (item.getTag()) {
                // 资讯上传
                case 1:
                    intent = new Intent(getActivity(), ArticleUpActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    ToastUtil.showToast("当前功能暂未开放");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void setUpView() {
        // Adds the label that getMoreMenuItems reads at index 0.
        title.add(getResources().getString(R.string.send_text));
        service = ApiGenerator.createService(HomeService.class);
        // Top padding equal to the status bar height keeps the content below the status bar.
        rootLayout.setPadding(0, CommonUtil.getStatusBarHeight(getContext()), 0, 0);
        // Login data saved as JSON under the key userToken; requestData reads its login_ip,
        // session_id and token on every request.
        userInfo = XmlStorage.beanFromJson(getActivity(), "userToken", UserInfo.class);
    }

    @Override
    protected void setUpData() {
        data = new ArrayList<>();
        // The adapter gets the same data instance, so requestData and onActivityResult only need
        // to mutate it and notify.
        adapter = new NewInformationAdapter(R.layout.item_new_information_sec, data, getContext());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.d("-------------点击:" + position);
                // Saved so the result of this detail screen can be applied to the right row.
                pos = position;
                Intent intent = new Intent(getContext(), InformationCommentActivity.class);
                intent.putExtra("DATA", data.get(position));
                // The row's bean goes as the DATA extra; the detail screen's answer arrives in
                // onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, InformationFragment.REQUEST_CODE);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Maps which of the three image views was tapped to the preview's starting index;
                // any other child view falls back to 0, the first image.
                int clickIndex = 0;
                switch (view.getId()) {
                    case R.id.tv_information_first_img:
                        clickIndex = 0;
                        break;
                    case R.id.tv_information_sec_img:
                        clickIndex = 1;
                        break;
                    case R.id.tv_information_three_img:
                        clickIndex = 2;
                        break;
                }

                PhotoPreviewIntent intent = new PhotoPreviewIntent(getContext());
                intent.setCurrentItem(clickIndex);
                // The preview shows all of the row's image URLs, starting at the tapped one;
                // request code 99 has no branch in onActivityResult.
                intent.setPhotoPaths(data.get(position).getImgurl());
                intent.setImageShowType(false);
                startActivityForResult(intent, 99);
            }
        });

        RecyclerMannegerUtils.setVerticalMannager(recyclerView, getActivity());
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh asks for page 0. Passing false makes a successful response replace the
                // list instead of appending to it, and only then does the page go back to 0.
                requestData(false);
                // finishRefresh(3000) closes the header after a fixed delay and does not wait for
                // the response.
                refreshlayout.finishRefresh(3000);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Ends paging at the last page: with total 3 and currentPage 2, 3 == 2 + 1, so no
                // request is sent and the footer closes at once.
                if (total == currentPage + 1) {
                    ToastUtil.showToast("无法加载更多");
                    refreshlayout.finishLoadmore();
                    return;
                }
                // The page is raised before the request so that requestData sends it as start.
                currentPage = currentPage + 1;
                requestData(true);
                refreshlayout.finishLoadmore(3000);
            }
        });
        // The first load takes the refresh path, so it starts from page 0.
        requestData(false);
    }

    private void requestData(final boolean isLoadMore) {
        RequestInformationBean bean = new RequestInformationBean();
        // start is sent as text: the current page for load more, otherwise 0, e.g. "2" when load
        // more has reached page 2.
        bean.setStart((isLoadMore ? currentPage : 0) + "");
        bean.setLogin_ip(userInfo.login_ip);
        bean.setSession_id(userInfo.session_id);
        bean.setToken(userInfo.token);
        LogUtil.e("咨询post:" + new Gson().toJson(bean));
        // The call runs on the io scheduler and its result is handled on the main thread, where
        // data and the adapter may be touched.
        service.loadInformation(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<BaseInformationBean>>() {
                    @Override
                    public void call(Result<BaseInformationBean> stringResult) {
                        CommonUtil.closeProgressDialog();
                        // Success needs code "1" and a non-null payload; any other reply shows the
                        // server's message.
                        if (stringResult.getCode().equals("1") && stringResult.getData() != null) {
                            if (!isLoadMore) {
                                data.clear();
                                currentPage = 0;
                                LogUtil.e("刷新");
                            }
                            // New rows go after the old ones on load more, or into the
                            // just-cleared list on refresh; total is updated from each successful
                            // response.
                            data.addAll(stringResult.getData().getResult());
                            total = stringResult.getData().getCount();
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(stringResult.getMessage());
                            // A failed page is asked for again by the next load more.
                            if (isLoadMore) {
                                currentPage--;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures close the progress dialog and tell the user. The list stays as
                        // it was, and a failed page is asked for again by the next load more.
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast(throwable.getMessage());
                        if (isLoadMore) {
                            currentPage--;
                        }
                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding after the base class builds the view fills the @BindView fields and wires the
        // share button's click to onViewClicked.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the share click listener; the unbinder must come from
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    protected int setLayoutResourceID() {
        // Layout id that holds the share button, list, refresh layout and root layout bound above.
        return R.layout.fragment_recommend;
    }

    @OnClick(R.id.iv_information_fragment_share)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_information_fragment_share:
                // Opens the popup menu anchored under the share button.
                initPopuptWindow(getContext(), ivInformationFragmentShare);
                break;
        }
    }

    private void initPopuptWindow(final Context context, View anchor) {
        if (popupMenu == null) {
            menuItemList = new ArrayList<PopupItem>();
            popupMenu = new ExtendPopupWindow(context, menuItemList, listener);
        }
        // Refilled in place so the popup, which holds this same list, sees the new items once
        // notifyData runs and before show.
        menuItemList.clear();
        menuItemList.addAll(getMoreMenuItems(context, title));
        popupMenu.notifyData();
        popupMenu.show(anchor);
    }


    private static List<PopupItem> getMoreMenuItems(Context context, List<String> name) {
        List<PopupItem> list = new ArrayList<PopupItem>();
        // A single item with tag 1, which the listener maps to the article upload screen.
        list.add(new PopupItem(context, name.get(0), 1, R.drawable.bnt_fatuwen));
        return list;
    }

    /**
     * @description 回调处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen are handled; each branch patches the row at pos in
        // place instead of reloading the list.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_COLLECT) {
                //返回收藏
                final boolean isChecked = data.getBooleanExtra("IS_COLLECT", false);
                // Any nonzero is_collect counts as collected; if it already matches the returned
                // state, the count is left alone, so a result that changes nothing does not move
                // it.
                boolean isCollect = this.data.get(pos).getIs_collect() != 0;
                if (isCollect == isChecked) {
                    return;
                }
                // collect_num is stored as text and is parsed, moved by one and written back, e.g.
                // "12" becomes "13" when collected or "11" when uncollected.
                int num = Integer.parseInt(this.data.get(pos).getCollect_num());
                if (isChecked) {
                    this.data.get(pos).setIs_collect(1);
                    this.data.get(pos).setCollect_num(String.valueOf(num + 1));
                } else {
                    this.data.get(pos).setIs_collect(0);
                    this.data.get(pos).setCollect_num(String.valueOf(num - 1));
                }
                adapter.notifyDataSetChanged();
            } else if (resultCode == RESULT_FIVE) {
                //返回点赞
                final boolean isChecked = data.getBooleanExtra("IS_FIVE", false);
                // Same guard for likes: any nonzero is_point counts as liked, and a matching state
                // leaves points_num unchanged.
                boolean isFive = this.data.get(pos).getIs_point() != 0;
                if (isFive == isChecked) {
                    return;
                }
                // points_num follows the same text round trip, e.g. "5" becomes "6" on a like or
                // "4" on an unlike.
                int num = Integer.parseInt(this.data.get(pos).getPoints_num());
                if (isChecked) {
                    this.data.get(pos).setIs_point(1);
                    this.data.get(pos).setPoints_num(String.valueOf(num + 1));
                } else {
                    this.data.get(pos).setIs_point(0);
                    this.data.get(pos).setPoints_num(String.valueOf(num - 1));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
