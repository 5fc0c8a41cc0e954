/*
 * Builds the home tab: a pull-to-refresh, paged video list with three header views above it (a
 * banner carousel, a horizontally scrolling category grid with numbered block tabs, and two
 * recommendation images). setUpView builds the headers, adapter and refresh listeners once, and
 * setUpData then calls requestHttpData, which starts four independent requests; the banner,
 * recommendation and category requests redraw their headers, while only the video-list request
 * uses currentPage, isFree and the bottom-load flag. Paging state (currentPage, total, isFree) is
 * shared by the free toggle, the refresh and load-more listeners and the video-list callback.
 * Pending requests sit in one composite that is cleared with the view, and the banner autoplay is
 * stopped in onDestroy.
 */
package com.privelio.mht.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.ibooker.zviewpagerlib.GeneralVpLayout;
import cc.ibooker.zviewpagerlib.HolderCreator;
import cc.ibooker.zviewpagerlib.OnItemClickListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privelio.mht.R;
import com.privelio.mht.adapter.FirstAdapter;
import com.privelio.mht.adapter.FirstHeadListAdapter;
import com.privelio.mht.bean.BannerBean;
import com.privelio.mht.bean.CategoryBean;
import com.privelio.mht.bean.HomeVedioBean;
import com.privelio.mht.bean.RecommendPageBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.loginBean.HomeScreenParameterBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.HomeService;
import com.privelio.mht.ui.activity.CategoryActivity;
import com.privelio.mht.ui.activity.SearchActivity;
import com.privelio.mht.ui.activity.VideoDetailsActivity;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.RecyclerMannegerUtils;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.widget.PopupWindow.HeadRoundImageView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FristFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rv_first_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.rv_first_swipeRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_first_ss_all)
    RelativeLayout rlFirstSsAll;
    @BindView(R.id.tv_first_fragment_free)
    TextView tvFree;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    Unbinder unbinder;

    /**
     * The inflated header roots are kept so setUpView can add them to the adapter after it has
     * found their child views.
     */
    private View viewPager;
    private View head;
    private View category;

    private RecyclerView headRecycler;

    private GeneralVpLayout<BannerBean> generalVpLayout;

    private ImageView mCategory;

    /**
     * Block tabs over the category grid; changeCatelogView shows one per block of ten categories,
     * and the grid's scroll listener highlights one of them.
     */
    private TextView first, sec,
            three, four,
            five, six;
    private HeadRoundImageView left;
    private HeadRoundImageView right;
    private List<RecommendPageBean> boutiqueRecommend;
    private HomeService service;
    private List<CategoryBean> categoryList;
    private List<HomeVedioBean.ResultBean> homeVedioList;
    private FirstAdapter adapter;
    /**
     * Sent with each video-list request, 0 or 1; each tap on tvFree flips it and sets the matching
     * label.
     */
    private int isFree = 0;
    //分页
    private int currentPage;
    /**
     * Taken from the count in each non-empty video-list response; load-more stops once currentPage
     * + 1 equals it, so it is compared as a page count.
     */
    private int total;
    /**
     * The requests in flight; onDestroyView cancels them so no callback outlives the view.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_first;
    }

    @OnClick({R.id.rl_first_ss_all, R.id.tv_first_fragment_free})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_first_ss_all:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("searchId", 1);
                startActivity(intent);
                break;
            case R.id.tv_first_fragment_free:
                // Each tap flips isFree and reloads with isBottomLoad false, so the list is
                // replaced, not appended, from the first page; the video-list callback closes the dialog.
                currentPage = 0;
                if (isFree == 1) {
                    tvFree.setText(R.string.free_treasure);
                    isFree = 0;
                    CommonUtil.openProgressDialog(getActivity());
                    requestHttpData(false);
                } else {
                    tvFree.setText(R.string.charge_treasure);
                    isFree = 1;
                    CommonUtil.openProgressDialog(getActivity());
                    requestHttpData(false);
                }
                break;
        }
    }

    @Override
    protected void setUpView() {
        currentPage = 0;
        // Top padding equal to the status bar height keeps the content from being drawn under the
        // status bar.
        rootLayout.setPadding(0, CommonUtil.getStatusBarHeight(getContext()), 0, 0);
        service = ApiGenerator.createService(HomeService.class);
        //接收数据
        boutiqueRecommend = new ArrayList<>();
        homeVedioList = new ArrayList<>();
        //获取轮播图控件
        viewPager = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragment_first_head, null);
        generalVpLayout = (GeneralVpLayout) viewPager.findViewById(R.id.gvl_item_first_viewpager);
        head = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragment_first_viewpager, null);
        //获取一级标题
        headRecycler = (RecyclerView) head.findViewById(R.id.rv_item_first_list);
        first = (TextView) head.findViewById(R.id.tv_first_head_first);
        sec = (TextView) head.findViewById(R.id.tv_first_head_sec);
        three = (TextView) head.findViewById(R.id.tv_first_head_three);
        four = (TextView) head.findViewById(R.id.tv_first_head_four);
        five = (TextView) head.findViewById(R.id.tv_first_head_five);
        six = (TextView) head.findViewById(R.id.tv_first_head_six);

        headRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //根据最后可见的位置高亮对应的页标
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                first.setBackgroundColor(getResources().getColor(R.color.before));
                sec.setBackgroundColor(getResources().getColor(R.color.before));
                three.setBackgroundColor(getResources().getColor(R.color.before));
                four.setBackgroundColor(getResources().getColor(R.color.before));
                five.setBackgroundColor(getResources().getColor(R.color.before));
                six.setBackgroundColor(getResources().getColor(R.color.before));
                // For example, a last visible position of 25 fails the first two tests and passes
                // the third, so tab three is highlighted; anything past 49 falls to tab six.
                if (lastPosition <= 9) {
                    first.setBackgroundColor(getResources().getColor(R.color.first_bottom_color));
                } else if (lastPosition > 9 && lastPosition <= 19) {
                    sec.setBackgroundColor(getResources().getColor(R.color.first_bottom_color));
                } else if (lastPosition > 19 && lastPosition <= 29) {
                    three.setBackgroundColor(getResources().getColor(R.color.first_bottom_color));
                } else if (lastPosition > 29 && lastPosition <= 39) {
                    four.setBackgroundColor(getResources().getColor(R.color.first_bottom_color));
                } else if (lastPosition > 39 && lastPosition <= 49) {
                    five.setBackgroundColor(getResources().getColor(R.color.first_bottom_color));
                } else {
                    six.setBackgroundColor(getResources().getColor(R.color.first_bottom_color));
                }
            }
        });


        RecyclerMannegerUtils.setGrideHorizontalMannager(headRecycler, getActivity(), 2);
        //获取分类图片
        mCategory = (ImageView) head.findViewById(R.id.item_first_fragment_img);
        category = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragment_first_head_category, null);
        left = (HeadRoundImageView) category.findViewById(R.id.iv_first_category_left);
        right = (HeadRoundImageView) category.findViewById(R.id.iv_first_category_right);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        //recycler
        RecyclerMannegerUtils.setVerticalMannager(recyclerView, getActivity());
        adapter = new FirstAdapter(R.layout.item_fragment_first_recycler, homeVedioList);
        // Headers appear above the list in the order they are added: banner, category grid, then
        // the two recommendation images.
        adapter.addHeaderView(viewPager);
        adapter.addHeaderView(head);
        adapter.addHeaderView(category);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                // Id, type and uid arrive as strings and are parsed so the detail screen receives
                // int extras; position is taken as an index into homeVedioList.
                intent.putExtra("videoId", Integer.parseInt(homeVedioList.get(position).getId()));

                intent.putExtra("type", Integer.parseInt(homeVedioList.get(position).getType()));
                intent.putExtra("uid", Integer.valueOf(homeVedioList.get(position).getUid()));
                startActivity(intent);
            }
        });
        //创建Header
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        //创建Footer
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //重新加载第一页的数据
                currentPage = 0;
                // Refresh reloads all four sections; with isBottomLoad false the video callback
                // replaces the list instead of appending to it.
                requestHttpData(false);
                // The spinner closes after the fixed delay whether or not the responses have
                // arrived.
                refreshlayout.finishRefresh(2000);
            }
        });
        //加载更多
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //先判断总共有多少页
                if (total == (currentPage + 1)) {
                    ToastUtil.showToast("无法加载更多");
                    refreshlayout.finishLoadmore();
                } else {
                    currentPage = currentPage + 1;
                    requestHttpData(true);
                    refreshlayout.finishLoadmore(2000);
                }
            }
        });
    }

    @Override
    protected void setUpData() {
        //一开始的时候需要请求数据
        requestHttpData(false);
    }

    /**
     * isBottomLoad picks append (true, from load-more) or replace (false) for the video list only;
     * the other three requests redraw their headers on every call. Each subscription runs on the
     * io scheduler, delivers on the main thread, and is added to subscriptions so onDestroyView
     * can cancel it.
     */
    private void requestHttpData(final boolean isBottomLoad) {
        //轮播图
        subscriptions.add(service.loadBanner().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<BannerBean>>>() {
                    @Override
                    public void call(Result<List<BannerBean>> listResult) {
                        // A code of "1" is treated as success by all four callbacks; any other
                        // code takes the failure branch.
                        if (listResult.getCode().equals("1")) {
                            setViewPagerData(listResult.getData());
                        } else {
                            ToastUtil.showToast("轮播图请求失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast("轮播图请求失败");
                    }
                }));
        //首页视频列表
        subscriptions.add(service.loadSp(new HomeScreenParameterBean(isFree, "" + currentPage)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<HomeVedioBean>>() {
                    @Override
                    public void call(Result<HomeVedioBean> homeVedioBeanResult) {
                        if (homeVedioBeanResult.getCode().equals("1")) {
                            if (homeVedioBeanResult.getData() != null) {
                                // An empty result changes nothing, so even a refresh keeps the old
                                // items and total when the server returns no rows.
                                if (homeVedioBeanResult.getData().getResult().size() > 0) {
                                    if (!isBottomLoad) {
                                        homeVedioList.clear();
                                    }
                                    homeVedioList.addAll(homeVedioBeanResult.getData().getResult());
                                    adapter.notifyDataSetChanged();
                                    // total is only updated on a non-empty page.
                                    total=homeVedioBeanResult.getData().getCount();

                                }
                            }
                        } else {
                            LogUtil.e(homeVedioBeanResult.getMessage());
                        }
                        // The dialog opened by the free toggle is closed here on every delivered
                        // response, and in the error callback below, so it does not stay open
                        // after a failed request.
                        CommonUtil.closeProgressDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(throwable.getMessage());
                        CommonUtil.closeProgressDialog();
                    }
                }));

        //推荐位
        subscriptions.add(service.loadRecommendPage().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<RecommendPageBean>>>() {
                    @Override
                    public void call(Result<List<RecommendPageBean>> listResult) {
                        if (listResult.getCode().equals("1")) {
                            // The list replaces the one from setUpView, and onClick reads it later
                            // for the two recommendation images; entries 0 and 1 feed the left and
                            // right images.
                            boutiqueRecommend = listResult.getData();
                            Glide.with(getContext()).load(boutiqueRecommend.get(0).getDisplay_img()).into(left);
                            Glide.with(getContext()).load(boutiqueRecommend.get(1).getDisplay_img()).into(right);
                        } else {
                            Glide.with(getContext()).load(R.drawable.default_bg).into(left);
                            Glide.with(getContext()).load(R.drawable.default_bg).into(right);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(throwable.getMessage());
                    }
                }));

        //首页分类
        subscriptions.add(service.loadHomeClassify().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<CategoryBean>>>() {
                    @Override
                    public void call(Result<List<CategoryBean>> listResult) {
                        if (listResult.getCode().equals("1")) {
                            categoryList = listResult.getData();
                            // A new adapter is built on every response.
                            FirstHeadListAdapter headListAdapter = new FirstHeadListAdapter(R.layout.item_fragment_first_head_list, categoryList);
                            headRecycler.setAdapter(headListAdapter);
                            // Run after each successful category response so the block tabs match
                            // the new list size.
                            changeCatelogView();
                            headListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent(getActivity(), CategoryActivity.class);
                                    intent.putExtra("titleName", categoryList.get(position).getName());
                                    // The id is sent as a string extra, built by appending it to
                                    // an empty string.
                                    intent.putExtra("firstId", categoryList.get(position).getId() + "");
                                    startActivity(intent);
                                }
                            });
                        } else {
                            ToastUtil.showToast("一级分类图加载失败");
                            Glide.with(getContext()).load(R.drawable.default_bg).into(mCategory);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(throwable.getMessage());
                    }
                }));


    }

    /**
     * Turns block tabs on for every ten categories, counting up from the first; it only sets
     * VISIBLE, so tabs shown for a longer earlier list stay visible. For example, 25 categories
     * fail the first two tests and pass the third, so first, sec and three are shown.
     */
    private void changeCatelogView() {
        //当一个或两个
        if (categoryList.size() <= 10) {
            first.setVisibility(View.VISIBLE);
        } else if (categoryList.size() <= 20) {
            first.setVisibility(View.VISIBLE);
            sec.setVisibility(View.VISIBLE);
        } else if (categoryList.size() <= 30) {
            first.setVisibility(View.VISIBLE);
            sec.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
        } else if (categoryList.size() <= 40) {
            first.setVisibility(View.VISIBLE);
            sec.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
        } else if (categoryList.size() <= 50) {
            first.setVisibility(View.VISIBLE);
            sec.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
        } else {
            first.setVisibility(View.VISIBLE);
            sec.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
        }
    }

    //设置轮播图数据
    private void setViewPagerData(final List<BannerBean> bannerdata) {
        // init receives the holder creator and the banner list; the chained calls then set the
        // indicator dots, the duration value, the right-aligned indicator, dot visibility,
        // scrolling and the click listener, and start() begins autoplay, which onDestroy stops.
        generalVpLayout.init(new HolderCreator<ImageViewHolder>() {
            @Override
            public ImageViewHolder createHolder() {
                return new ImageViewHolder();
            }
        }, bannerdata).setPageIndicator(R.drawable.icon_focusdot, R.drawable.icon_defaultdot)
                .setDuration(3000)
                .setPageIndicatorAlign(GeneralVpLayout.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setPointViewVisible(true).setScrollble(true).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                Intent intent = new Intent(getContext(), VideoDetailsActivity.class);
                // The banner's link field is parsed as the video id, with type and uid also parsed
                // from strings to int extras.
                intent.putExtra("videoId", Integer.valueOf(bannerdata.get(position).getLink()));
                intent.putExtra("type", Integer.valueOf(bannerdata.get(position).getType()));
                intent.putExtra("uid", Integer.valueOf(bannerdata.get(position).getUid()));
                startActivity(intent);
            }
        }).start();
    }

    /**
     * 轮播图消息体
     */
    private class ImageViewHolder implements cc.ibooker.zviewpagerlib.Holder<BannerBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(getActivity());
            // FIT_XY stretches each banner image to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean data) {
            Glide.with(getActivity()).load(data.getImg_src()).into(imageView);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_first_category_left:
                //VideoDetailActivity
                if (boutiqueRecommend != null && boutiqueRecommend.size() > 0) {
                    if (boutiqueRecommend.get(0).getVideo_id() != null) {
                        intent2VideoDetail(Integer.parseInt(boutiqueRecommend.get(0).getVideo_id()), boutiqueRecommend.get(0).getUid());
                    }
                }
                break;
            case R.id.iv_first_category_right:
                //VideoDetailActivity
                if (boutiqueRecommend != null && boutiqueRecommend.size() > 1) {
                    if (boutiqueRecommend.get(1).getVideo_id() != null) {
                        intent2VideoDetail(Integer.parseInt(boutiqueRecommend.get(1).getVideo_id()), boutiqueRecommend.get(1).getUid());
                    }
                }
                break;
            default:
                break;
        }

    }

    //绑定butterKnife
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the view; binding it here fills the @BindView fields and
        // @OnClick handler before setUpView uses them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        subscriptions.clear();
    }

    /**
     * 跳转界面
     */
    private void intent2VideoDetail(int videoId, int uid) {
        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("type", 2);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Stops the banner autoplay started in setViewPagerData; generalVpLayout is set in
        // setUpView.
        generalVpLayout.stop();
        super.onDestroy();
    }

}
