/*
 * Shows a paged list of videos for the category id passed in the launching intent, plus a
 * right-side drawer of subcategories that can filter the list. initData starts loading the first
 * page of videos and the drawer's subcategories, then wires the refresh layout so that
 * pull-to-refresh restarts at page 0 and load-more fetches the next page. The isCategory flag
 * decides which endpoint the refresh and load-more handlers use. Confirm in the drawer switches to
 * the filtered endpoint with the chosen categoryId, and reset switches back. Both video loaders
 * share page, dataList and isRefresh, and update the count label after each successful response.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.privelio.mht.adapter.CategoryListAdapter;
import com.privelio.mht.adapter.CategoryMainAdapter;
import com.privelio.mht.bean.CategoryVideoBean;
import com.privelio.mht.bean.GetThereCategoryBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.loginBean.CategoryVideoParameterBean;
import com.privelio.mht.bean.loginBean.GetCategoryVideoParameterBean;
import com.privelio.mht.bean.loginBean.GetTwoCategoryParameterBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.HomeService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.RecyclerMannegerUtils;
import com.privelio.mht.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CategoryActivity extends BaseActivity {

    @BindView(R.id.activity_category_title)
    TextView activityCategoryTitle;
    @BindView(R.id.tv_frame_layout_confirm)
    TextView tvFrameLayoutConfirm;
    @BindView(R.id.tv_frame_layout_reset)
    TextView tvFrameLayoutReset;
    @BindView(R.id.tv_category_filter)  //筛选
    TextView tvCategoryFilter;  //筛选
    @BindView(R.id.rv_category_list)
    RecyclerView recyclerView;
    @BindView(R.id.ry_category_bottom_choice)  //筛选
    RecyclerView ryCategoryBottomChoice;
    @BindView(R.id.dl_category_drawerlayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_activity_category_number)
    TextView tvNumber;
    @BindView(R.id.srl_category_load)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    @BindView(R.id.activity_category_back)
    RelativeLayout activityCategoryBack;
    /**
     * Backed by dataList itself, so the list must be cleared and refilled in place, never
     * reassigned, or the adapter would keep showing the old instance.
     */
    private CategoryMainAdapter videoAdapter;
    /**
     * Value of the "firstId" extra; every request sends it as class_id, and getDataList parses it
     * to an int.
     */
    private String classId;
    private List<CategoryVideoBean> dataList;
    private List<GetThereCategoryBean> categoryList;
    private CategoryListAdapter categoryListAdapter;
    private HomeService service;
    /**
     * Id of the subcategory picked in the drawer and sent as set_id; 0 until something is picked,
     * -1 after reset.
     */
    private int categoryId;
    /**
     * Next start value sent to the server; reset to 0 by refresh, confirm and reset, and
     * incremented once per non-empty page, so after two loaded pages the next request sends start
     * 2.
     */
    private int page = 0;
    private int total;
    /**
     * Sent as the page field of filtered requests only.
     */
    private String pageSize = "10";
    /**
     * False makes refresh and load-more call getDataList for all videos of classId; true makes
     * them call getCategoryData filtered by categoryId.
     */
    private boolean isCategory = false;
    /**
     * Set on pull-to-refresh and cleared when its response or error arrives. While it is set,
     * further pulls are ignored, and a non-empty result replaces dataList instead of being
     * appended.
     */
    private boolean isRefresh = false;

    @Override
    int setLayout() {
        return R.layout.activity_category;
    }

    @Override
    protected void initView() {

    }

    /**
     * Both requests are started before the adapters are built. Their callbacks are posted to the
     * main thread, which is busy running this method, so videoAdapter and categoryListAdapter
     * already exist when the callbacks run.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // keep content below the status bar
        rootLayout.setPadding(0, CommonUtil.getStatusBarHeight(this), 0, 0);
        dataList = new ArrayList<>();
        categoryList = new ArrayList<>();
        classId = getIntent().getStringExtra("firstId");
        service = ApiGenerator.createService(HomeService.class);
        // The header shows the "titleName" extra as given.
        activityCategoryTitle.setText(getIntent().getStringExtra("titleName"));
        getDataList();
        getCategoryList();

        RecyclerMannegerUtils.setVerticalMannager(recyclerView, this);
        videoAdapter = new CategoryMainAdapter(R.layout.item_category_main_recycler, dataList);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CategoryActivity.this, VideoDetailsActivity.class);
                // position indexes dataList directly; this works because the adapter shares that
                // list. The detail screen receives the video id, the uid and type 2.
                intent.putExtra("videoId", dataList.get(position).getId());
                intent.putExtra("type", 2);
                intent.putExtra("uid", dataList.get(position).getUid());
                startActivity(intent);
            }
        });


        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
//下拉刷新风格，可选 ClassicsHeader,TaurusHeader,DeliveryHeader
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
//上拉加载风格，可选 ClassicsFooter,BallPulseFooter
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!isRefresh) {
                    isRefresh = true;
                    // Starting again at 0 with isRefresh set means the first non-empty response
                    // clears dataList before appending, and page becomes 1.
                    page = 0;
                    if (!isCategory) {
                        getDataList();
                    } else {
                        getCategoryData();
                    }
                }


            }
        });



        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more uses the current page value and appends to dataList; it has no guard
                // of its own.
                if (!isCategory) {
                    getDataList();
                } else {
                    getCategoryData();
                }
            }
        });

        // Grid with 3 columns.
        RecyclerMannegerUtils.setGrideVerticalMannager(ryCategoryBottomChoice, this, 3);
        categoryListAdapter = new CategoryListAdapter(R.layout.item_category_seclecttop, categoryList);
        ryCategoryBottomChoice.setAdapter(categoryListAdapter);
        categoryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every bean is unselected before the tapped one is marked. The
                // pick only changes categoryId; nothing is fetched until confirm is pressed.
                for (GetThereCategoryBean bean : categoryList) {
                    bean.setSelect(false);
                }
                categoryList.get(position).setSelect(true);
                categoryListAdapter.notifyDataSetChanged();
                categoryId = categoryList.get(position).getId();
            }
        });
    }

    /**
     * Requests one page of all videos for classId, with start set to page. classId must be a
     * numeric string, because Integer.parseInt throws for null or non-numeric text. For example,
     * if page 0 returns 10 items, page becomes 1, the items are appended and the label counts 10.
     */
    private void getDataList() {
        CommonUtil.openProgressDialog(this);
        CategoryVideoParameterBean bean = new CategoryVideoParameterBean();
        bean.class_id = Integer.parseInt(classId);
        bean.start = page;
        LogUtil.d("----------获取视频:" + new Gson().toJson(bean));
        service.loadCategoryVideo(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Result<List<CategoryVideoBean>>>() {
                    @Override
                    public void call(Result<List<CategoryVideoBean>> result) {
                        // Closed first, so every response ends the dialog whatever branch follows.
                        CommonUtil.closeProgressDialog();
                        LogUtil.d("----------视频返回:" + new Gson().toJson(result));
                        // Only code "1" counts as success. getCode() must be non-null because
                        // equals is called on it.
                        if (result.getCode().equals("1")) {
                            // Null or empty data is treated as the end of the list: the spinners
                            // are stopped, and page and dataList stay as they were.
                            if (result.getData() != null && result.getData().size() != 0) {
                                if (isRefresh) {
                                    isRefresh = false;
                                    dataList.clear();
                                    smartRefreshLayout.finishRefresh();
                                } else {
                                    smartRefreshLayout.finishLoadmore();
                                }
                                // page advances only after a non-empty page, so an empty reply
                                // leaves the next request asking for the same start.
                                page++;
                                dataList.addAll(result.getData());
                                videoAdapter.notifyDataSetChanged();
                            } else {
                                isRefresh = false;
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadmore();
                            }
                            // Counts the items loaded so far, not a server-side total.
                            tvNumber.setText("共" + dataList.size() + "个视频");
                        } else {
                            // Any other code stops both spinners, clears the refresh flag and
                            // shows the server's message.
                            isRefresh = false;
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadmore();
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors end the same way as a failed code, with the throwable's message
                        // shown in place of the server's.
                        CommonUtil.closeProgressDialog();
                        isRefresh = false;
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                        LogUtil.e("---------------" + throwable.getMessage());
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Loads the drawer's subcategories for classId once per screen. A success replaces
     * categoryList in place; a failed code shows a fixed toast, and a thrown error is only logged.
     * No progress dialog is shown.
     */
    private void getCategoryList() {
        GetTwoCategoryParameterBean bean = new GetTwoCategoryParameterBean();
        bean.class_id = classId;
        service.categoryTwoNew(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<List<GetThereCategoryBean>>>() {
            @Override
            public void call(Result<List<GetThereCategoryBean>> listResult) {
                if (listResult.getCode().equals("1") && listResult.getData() != null) {
                    categoryList.clear();
                    categoryList.addAll(listResult.getData());
                    categoryListAdapter.notifyDataSetChanged();
                    // Uses dataList's current size, which may still be 0 if the video response has
                    // not arrived yet.
                    tvNumber.setText("共" + dataList.size() + "个视频");
                } else {
                    ToastUtil.showToast("查询失败");
                    LogUtil.e(listResult.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.e(throwable.getMessage());
            }
        });
    }

    /**
     * Follows the same paging and refresh rules as getDataList, but calls loadGetCategoryVideo
     * with set_id set to categoryId, and sends start and the page size as strings. classId is sent
     * unparsed.
     */
    private void getCategoryData() {
        CommonUtil.openProgressDialog(this);
        GetCategoryVideoParameterBean bean = new GetCategoryVideoParameterBean();
        bean.class_id = classId;
        bean.set_id = categoryId;
        bean.page = pageSize;
        bean.start = String.valueOf(page);
        LogUtil.d("----------获取目录下的视屏:" + new Gson().toJson(bean));
        service.loadGetCategoryVideo(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<List<CategoryVideoBean>>>() {
            @Override
            public void call(Result<List<CategoryVideoBean>> listResult) {
                CommonUtil.closeProgressDialog();
                LogUtil.d("----------获取目录下的视屏返回:" + new Gson().toJson(listResult));
                if (listResult.getCode().equals("1")) {
                    if (listResult.getData() != null && listResult.getData().size() > 0) {
                        if (isRefresh) {
                            isRefresh = false;
                            dataList.clear();
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadmore();
                        }

                        page++;
                        dataList.addAll(listResult.getData());
                    } else {
                        isRefresh = false;
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                        LogUtil.e(listResult.getMessage());
                    }
                    tvNumber.setText("共" + dataList.size() + "个视频");
                } else {
                    isRefresh = false;
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    ToastUtil.showToast(listResult.getMessage());
                }
                // Runs after every response, whether it succeeded or failed; getDataList redraws
                // only when items were added.
                videoAdapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Unlike getDataList, no toast is shown for an error here.
                CommonUtil.closeProgressDialog();
                isRefresh = false;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                LogUtil.e(throwable.getMessage());
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick method through
        // CategoryActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.activity_category_back,R.id.tv_category_filter, R.id.tv_frame_layout_reset, R.id.tv_frame_layout_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_category_back:
                finish();
                break;
            case R.id.tv_category_filter:
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            // Clears and redraws the list before the request so old results do not show while it
            // runs. isRefresh stays false, so results are appended to the empty list. If nothing
            // was picked, categoryId is sent as it stands, 0 at first or -1 after a reset.
            case R.id.tv_frame_layout_confirm:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                isCategory = true;
                page = 0;
                dataList.clear();
                videoAdapter.notifyDataSetChanged();
                getCategoryData();
                break;
            // Does more than close the drawer only when a filter is active. It then sets
            // categoryId to -1, leaves filtered mode and reloads the unfiltered list from page 0.
            case R.id.tv_frame_layout_reset:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                if (isCategory) {
                    categoryId = -1;
                    isCategory = false;
                    page = 0;
                    dataList.clear();
                    videoAdapter.notifyDataSetChanged();
                    getDataList();
                }
                break;
            default:
                break;
        }
    }
}
