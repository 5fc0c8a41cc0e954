/*
 * Shows a paged list of one video's catalog rows and lets the user tick rows one by one or all at
 * once. It then either buys the ticked rows or sends a money reward, depending on the detail
 * bean's charge flag. Buying runs bulkBuying, then the CatalogBuyDialog confirmation, then
 * getVideoIdMoneyAll for an order, then PayActivity or SetSafeActivity. Rewarding runs the amount
 * popup, then getBalance, then BalanceDialog, then giveReward. The fields checkedList, totalMoney,
 * result, giveRewardMoney and isBuy carry state between these asynchronous steps, and
 * onActivityResult finishes a purchase or refreshes ALI_STATE.
 */
package com.privelio.mht.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.adapter.CatalogAdapter;
import com.privelio.mht.bean.BulkBuyingBean;
import com.privelio.mht.bean.BulkBuyingPostBean;
import com.privelio.mht.bean.GiveRewardBean;
import com.privelio.mht.bean.OrderIdBean;
import com.privelio.mht.bean.OrderIdPostBean;
import com.privelio.mht.bean.ReponseCatalogListBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.bean.WalletBalanceBean;
import com.privelio.mht.bean.loginBean.RequestCatalogbean;
import com.privelio.mht.bean.loginBean.WalletBalanceParameterBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.service.VideoDetailService;
import com.privelio.mht.ui.activity.PayActivity;
import com.privelio.mht.ui.activity.SetSafeActivity;
import com.privelio.mht.ui.activity.StoreActivity;
import com.privelio.mht.ui.activity.VideoDetailsActivity;
import com.privelio.mht.ui.view.BalanceDialog;
import com.privelio.mht.ui.view.CatalogBuyDialog;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.MoneyTextWatcher;
import com.privelio.mht.utils.RecyclerMannegerUtils;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.widget.PopupWindow.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * desc === 目录
 */
public class CatalogFragment extends BaseFragment {
    /**
     * Request codes for startActivityForResult. A RESULT_OK from PAY_CODE_REQUEST marks the purchase;
     * any result under SET_PAY_PWD fetches the pay-password state again.
     */
    private static final int PAY_CODE_REQUEST = 999;
    private static final int SET_PAY_PWD = 998;
    /**
     * Rows shown by the adapter. Each page is appended to it, and the click and select-all
     * handlers change these same objects in place, so setUpView must create it before building the
     * adapter.
     */
    private List<ReponseCatalogListBean> data;
    private CatalogAdapter adapter;

    @BindView(R.id.cb_catalog_fragment_cb)
    ImageView ivCheckAll;
    @BindView(R.id.rv_catalog_fragment_list)
    RecyclerView recyclerView;
    Unbinder unbinder;
    @BindView(R.id.tv_catalog_fragment_buy)
    TextView buyOrReward;

    private boolean isAllCheck = false;
    /**
     * Ticked rows, holding the same instances as data, so remove(bean) in the click handler drops
     * exactly the row that was unticked; bulkBuying sends their gids in tick order.
     */
    private List<ReponseCatalogListBean> checkedList = new ArrayList<>();
    /**
     * Running sum of ticked prices: ticking rows priced 10 and 20 gives 30, and unticking the
     * first leaves 20. Select-all recomputes it from zero.
     */
    private double totalMoney = 0;
    /**
     * Starts at -1 and is set by setUpView to PAY_GIVE or PAY_BUY; the buy button and its label
     * branch on it.
     */
    private int PAY_STYLE = -1;
    private int PAY_GIVE = 66;
    private int PAY_BUY = 65;
    private VideoDetailService service;
    private MineService mineService;
    private UserToken userToken;
    private BalanceDialog balanceDialog;
    private CommonPopupWindow popupWindow;
    /**
     * Pay-password state from getPayPwdStatus; getBalance treats 0 as not set and opens
     * SetSafeActivity instead of the password dialog.
     */
    private int ALI_STATE = 0;

    /**
     * Page index sent with the catalog request; setUpData sets it to 0, and each load-more
     * increments it before fetching.
     */
    private int start = 0;
    /**
     * Stored when an order reply has pay_pwd 0; otherwise only read by the log line in
     * getVideoIdMoneyAll.
     */
    private OrderIdBean orderIdBean;
    /**
     * Created on the first showBuysDialog call and reused afterwards; onActivityResult dismisses
     * it after a paid order.
     */
    private CatalogBuyDialog buyDialog = null;
    /**
     * Rows returned by bulkBuying. The confirmation dialog shows them and deletes from this list,
     * and getVideoIdMoneyAll builds the order ids from whatever remains.
     */
    private List<BulkBuyingBean.ResultBean> result = new ArrayList<>();

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_catalog;
    }

    @Override
    protected void setUpView() {
        totalMoney = 0;
        service = ApiGenerator.createService(VideoDetailService.class);
        mineService = ApiGenerator.createService(MineService.class);
        // Every request below copies session_id, token and login_ip from this stored token.
        userToken = XmlStorage.beanFromJson(getActivity(), "userToken", UserToken.class);
        //判断是否为付费
        if (reponseVideoDetailBean != null && !TextUtils.isEmpty(reponseVideoDetailBean.getIs_charge())
                && reponseVideoDetailBean.getIs_charge().equals("0")) {
            // Only an is_charge of exactly "0" selects reward mode; a null detail bean, an empty
            // flag or any other value falls through to buy mode.
            PAY_STYLE = PAY_GIVE;
            buyOrReward.setText(R.string.exceptional);
        } else {
            PAY_STYLE = PAY_BUY;
            buyOrReward.setText(R.string.buy_number);
        }

        data = new ArrayList<>();
        checkedList = new ArrayList<>();

        adapter = new CatalogAdapter(R.layout.item_catalog_list, data, getContext());
        recyclerView.setAdapter(adapter);
        RecyclerMannegerUtils.setVerticalMannager(recyclerView, getActivity());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReponseCatalogListBean bean = data.get(position);
                // Toggles the row, then moves its price into or out of totalMoney and the row into
                // or out of checkedList, so the sum always matches the ticked rows.
                bean.setCheck(!bean.isCheck());
                //设置选择
                if (bean.isCheck()) {
                    totalMoney += bean.getPrice();
                    checkedList.add(bean);
                } else {
                    totalMoney -= bean.getPrice();
                    checkedList.remove(bean);
                }

                // In buy mode the label shows the sum while at least one row is ticked; when the
                // last row is unticked, the sum is set back to 0 and the label is not rewritten.
                if (PAY_STYLE == PAY_BUY) {
                    if (checkedList.size() > 0) {
                        buyOrReward.setText(getString(R.string.Buy) + "：￥" + totalMoney);
                    } else {
                        totalMoney = 0;
                    }
                } else {
                    buyOrReward.setText("打赏");
                }
                data.set(position, bean);
                // A full refresh redraws the toggled row's check mark.
                adapter.notifyDataSetChanged();

                //设置全选
                if (checkedList.size() == data.size()) {
                    ivCheckAll.setImageResource(R.drawable.bnt_xuanzhong3);
                } else if (checkedList.size() < data.size()) {
                    ivCheckAll.setImageResource(R.drawable.bnt_weixuanzhong);
                }
            }
        });

        // One dialog instance serves every reward. Its callback receives the entered pay password
        // and sends the reward. After a restart the system shows the dialog it kept, so that one
        // takes the callback.
        balanceDialog = (BalanceDialog) getFragmentManager().findFragmentByTag("BALANCE");
        // The first time, no kept dialog exists, so a new one is made; getBalance later shows it
        // under the same "BALANCE" tag.
        if (balanceDialog == null) {
            balanceDialog = new BalanceDialog();
        }
        balanceDialog.setOnClick(new BalanceDialog.OnPayCoeClickListener() {
            @Override
            public void onPayCode(final String code) {
                //支付打赏
                CommonUtil.openProgressDialog(getContext());
                giveReward(code);

            }
        });
        // Fetched now so ALI_STATE is known by the time getBalance decides between the password
        // dialog and SetSafeActivity.
        getAliPwd();

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is requested and appended to data, not replacing it.
                start++;
                initData();
            }
        }, recyclerView);

    }

    @Override
    protected void setUpData() {
        // Only the page index is reset; data is not cleared here, so rows are appended to whatever
        // it already holds.
        start = 0;
        initData();
    }

    /**
     * 数据初始化
     */
    private void initData() {

        if (reponseVideoDetailBean != null) {
            // The request sends type, videoId, the owner's uid, the page index, a page size of "5"
            // and the charge flag parsed to an int. Nothing is loaded without the detail bean.
            RequestCatalogbean catalogbean = new RequestCatalogbean(type, videoId, reponseVideoDetailBean.getUid(), start, "5", Integer.parseInt(reponseVideoDetailBean.getIs_charge()));
            LogUtil.d("----------目录post:" + new Gson().toJson(catalogbean));


            service.loadReponseCatalogList(catalogbean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<List<ReponseCatalogListBean>>>() {
                        @Override
                        public void call(Result<List<ReponseCatalogListBean>> listResult) {
                            LogUtil.d("-----------目录返回:" + new Gson().toJson(listResult));

                            // A response with fewer than limit rows (the page size sent) is
                            // treated as the last page and stops further load-more requests.
                            int limit = 5;
                            // Code "1" means success; any other code stops load-more and shows the
                            // server message.
                            if (listResult.getCode().equals("1")) {
                                if (listResult.getData().size() < limit) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                                // Pre-ticks the first row in this page whose gid equals the
                                // detail's id, adding it to checkedList and its price to
                                // totalMoney. For example, a matching row priced 15 makes the sum
                                // 15 before the user taps anything; break stops after that one
                                // match.
                                for (int i = 0; i < listResult.getData().size(); i++) {
                                    ReponseCatalogListBean bean = listResult.getData().
                                            get(i);
                                    //设置选中
                                    if (bean.getGid().equals(reponseVideoDetailBean.getId())) {
                                        bean.setCheck(true);
                                        checkedList.add(bean);
                                        totalMoney += bean.getPrice();
                                        listResult.getData().set(i, bean);

                                        break;
                                    }
                                }
                                // Appended after marking, so the adapter draws the pre-ticked row
                                // already checked.
                                data.addAll(listResult.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                                ToastUtil.showToast(listResult.getMessage());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On a network error load-more is ended, so the footer stops
                            // requesting pages.
                            adapter.loadMoreEnd();
                            LogUtil.e("-----" + throwable.getMessage());
                        }
                    });
        } else {
            LogUtil.d("--------------为空");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the view the base class inflated; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and their click listeners, so no view is used after this
        // point.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_catalog_fragment_dp, R.id.ll_catalog_fragment_buy, R.id.rl_catalog_fragment_all_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_catalog_fragment_dp:
                //店铺
                Intent intent = new Intent(getActivity(), StoreActivity.class);
                intent.putExtra("uid", reponseVideoDetailBean.getUid());
                startActivity(intent);
                break;
            case R.id.ll_catalog_fragment_buy:
                //购买或打赏
                isBuy = false;
                if (PAY_STYLE == PAY_BUY) {
                    //购买
                    if (checkedList.size() > 0) {
                        CommonUtil.openProgressDialog(getContext());
                        bulkBuying();
                    } else {
                        ToastUtil.showToast("请选择购买课程");
                    }

                } else if (PAY_STYLE == PAY_GIVE) {
                    //打赏
                    openGiveDialog();
                }
                break;
            case R.id.rl_catalog_fragment_all_check:
                //选择全部
                CommonUtil.openProgressDialog(getActivity());
                // Flips the flag, sets every loaded row to match, then rebuilds checkedList and
                // totalMoney from data. For example, three rows priced 10, 20 and 30 give 60, and
                // a second tap empties the list and leaves 0.
                isAllCheck = !isAllCheck;
                setAllCheck(isAllCheck);
                totalMoney = 0;
                checkedList.clear();
                if (isAllCheck) {

                    checkedList.addAll(data);
                    for (ReponseCatalogListBean bean : data) {
                        totalMoney += bean.getPrice();
                    }
                    ivCheckAll.setImageResource(R.drawable.bnt_xuanzhong3);
                } else {
                    ivCheckAll.setImageResource(R.drawable.bnt_weixuanzhong);
                }

                if (PAY_STYLE == PAY_BUY) {
                    buyOrReward.setText("购买：￥" + totalMoney);
                } else {
                    buyOrReward.setText("打赏");
                }

                // All the work above runs synchronously, so the progress dialog closes within the
                // same click.
                CommonUtil.closeProgressDialog();
                break;
        }
    }


    /**
     * 弹出打赏
     */
    private void openGiveDialog() {
        // A second tap while the popup is showing is ignored, so two popups never stack.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // 通过布局创建一个视图对象
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_catalog_pay_give, null);
        // This inflated copy is measured only to size the popup's height; the popup itself is
        // given the layout id, not this view.
        CommonUtil.measureWidthAndHeight(contentView);
        popupWindow = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.item_catalog_pay_give)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                        contentView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(final View view, int layoutResId) {

                        final EditText editText = (EditText) view.findViewById(R.id.et_money);
                        editText.addTextChangedListener(new MoneyTextWatcher(editText));
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_cancel);
                        TextView tvSure = (TextView) view.findViewById(R.id.tv_Sure);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });

                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The trimmed amount is kept in giveRewardMoney for getBalance and
                                // giveReward; an empty field stops here with a toast.
                                giveRewardMoney = editText.getText().toString().trim();

                                if (TextUtils.isEmpty(giveRewardMoney)) {
                                    ToastUtil.showToast("请输入打赏金额");
                                    return;
                                }
                                CommonUtil.openProgressDialog(getContext());
                                //获取可用余额
                                getBalance();
                            }
                        });
                    }
                })
                .create();
        // Shown over the activity's content root.
        popupWindow.showAtLocation((getActivity()).findViewById(android.R.id.content), Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Text of the reward amount field; getBalance parses it with Double.parseDouble for the
     * dialog, and giveReward sends the string unchanged as amount.
     */
    private String giveRewardMoney;

    private void getAliPwd() {
        service.getPayPwdStatus(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        // 支付宝支付密码 0未设置 1已设置
                        ALI_STATE = Integer.parseInt(stringResult.getCode());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }


    /**
     * 获取用户余额
     */
    private void getBalance() {
        WalletBalanceParameterBean bean = new WalletBalanceParameterBean(userToken.session_id, userToken.token, userToken.login_ip);

        service.loadBalance(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<WalletBalanceBean>>() {
                    @Override
                    public void call(Result<WalletBalanceBean> result) {
                        CommonUtil.closeProgressDialog();
                        // Only code "1" acts; for other codes the progress dialog closes without a
                        // message.
                        if (result.getCode().equals("1")) {
                            // Any positive balance passes; the entered amount is not compared with
                            // the balance here.
                            if (result.getData().getBalance() > 0) {
                                if (ALI_STATE == 0) {
                                    ToastUtil.showToast("请前往设置支付宝密码");
                                    Intent intent = new Intent(getContext(), SetSafeActivity.class);
                                    // On return, onActivityResult refetches ALI_STATE for
                                    // SET_PAY_PWD; the user must press Sure again to reach the
                                    // password dialog.
                                    startActivityForResult(intent, SET_PAY_PWD);
                                } else {
                                    balanceDialog.setNumber(Double.parseDouble(giveRewardMoney));
                                    // The "BALANCE" tag lets setUpView find this same instance and
                                    // give it the callback after a restart.
                                    balanceDialog.show(getFragmentManager(), "BALANCE");
                                }
                            } else {
                                ToastUtil.showToast("当前账户余额为零，请前往充值");
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });

    }

    /**
     * @param code 用户支付密码
     */
    private void giveReward(String code) {
        GiveRewardBean bean = new GiveRewardBean();
        bean.login_ip = userToken.login_ip;
        bean.session_id = userToken.session_id;
        bean.token = userToken.token;
        // The password comes from BalanceDialog's callback, and the amount is the raw text from
        // the popup.
        bean.paypassword = code;
        bean.amount = giveRewardMoney;
        bean.type = type;
        bean.to_id = videoId;
        bean.to_uid = reponseVideoDetailBean.getUid();
        LogUtil.d("----------打赏post: amount=" + bean.amount + ", to_id=" + bean.to_id);

        service.giveReward(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        LogUtil.d("-------------giveReward:" + new Gson().toJson(result));
                        // Only success closes both the password dialog and the amount popup; the
                        // server message is shown in either case.
                        if (result.getCode().equals("1")) {
                            balanceDialog.dismiss();
                            popupWindow.dismiss();
                        }
                        ToastUtil.showToast(result.getMessage());
                        CommonUtil.closeProgressDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 显示批量购买弹窗
     */
    private void showBuysDialog() {

        // The first call creates the dialog and registers its listener; later calls only hand it
        // the new result list and show it again.
        if (buyDialog == null) {
            buyDialog = new CatalogBuyDialog();
            buyDialog.setData(result);
            buyDialog.setOnDeleteClickListener(new CatalogBuyDialog.OnDeleteClickListener() {
                @Override
                public void onDelete(int position) {
                    // Removing the row from result means the later order leaves it out.
                    result.remove(position);
                }

                @Override
                public void onSure() {
                    // isBuy is set here so repeated Sure taps send one order; the reply or an
                    // error clears it, and opening PayActivity sets it again until the buy button
                    // is pressed.
                    if (!isBuy) {
                        isBuy = true;
                        getVideoIdMoneyAll();
                    }
                }
            });
            buyDialog.show(getFragmentManager(), "buyDialog");
        } else {
            buyDialog.setData(result);
            buyDialog.show(getFragmentManager(), "buyDialog");
        }

    }

    private boolean isBuy = false;

    /**
     * 购买统一下单入口-ID列表
     */
    private void getVideoIdMoneyAll() {

        OrderIdPostBean bean = new OrderIdPostBean();
        bean.login_ip = userToken.login_ip;
        bean.session_id = userToken.session_id;
        bean.token = userToken.token;
        bean.type = type;

        // Order ids are the remaining result ids parsed to int, in list order.
        bean.id = new int[result.size()];
        for (int i = 0; i < result.size(); i++) {
            bean.id[i] = Integer.parseInt(result.get(i).id);
        }
        LogUtil.d("--------oderId:" + new Gson().toJson(orderIdBean));
        service.getOrderIdMoneyAll(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<OrderIdBean>>() {
                    @Override
                    public void call(Result<OrderIdBean> orderIdBeanResult) {
                        // The reply clears the flag so Sure works again unless a branch below sets
                        // it.
                        isBuy = false;
                        LogUtil.d("-------------getOrderIdMoneyAll:" + new Gson().toJson(orderIdBeanResult));
                        if (orderIdBeanResult.getCode().equals("1")) {
                            orderIdBeanResult.getData().type = type;
                            // pay_pwd 0 sends the user to SetSafeActivity and keeps the order in
                            // orderIdBean.
                            if (orderIdBeanResult.getData().pay_pwd == 0) {
                                //前往设置支付密码
                                ToastUtil.showToast("请前往设置支付宝密码");
                                orderIdBean = orderIdBeanResult.getData();
                                Intent intent = new Intent(getContext(), SetSafeActivity.class);
                                startActivityForResult(intent, SET_PAY_PWD);
                            } else {
                                //前往支付页面
                                CommonUtil.closeProgressDialog();
                                // Blocks the confirmation dialog from ordering again while
                                // PayActivity is open.
                                isBuy = true;
                                Intent intent = new Intent(getContext(), PayActivity.class);
                                // The order goes to PayActivity under "ORDER", with this
                                // fragment's type filled in first.
                                intent.putExtra("ORDER", orderIdBeanResult.getData());
                                startActivityForResult(intent, PAY_CODE_REQUEST);
                            }
                        } else {
                            CommonUtil.closeProgressDialog();
                            ToastUtil.showToast(orderIdBeanResult.getMessage());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error clears the flag, so Sure can try again.
                        isBuy = false;
                        ToastUtil.showToast(throwable.getMessage());

                    }
                });
    }


    /**
     * 批量购买
     */

    private void bulkBuying() {
        BulkBuyingPostBean bean = new BulkBuyingPostBean();
        bean.login_ip = userToken.login_ip;
        bean.session_id = userToken.session_id;
        bean.token = userToken.token;
        bean.source_type = type;
        // Ids are the ticked rows' gids parsed to int, in the order they were ticked.
        int[] ids = new int[checkedList.size()];

        for (int i = 0; i < checkedList.size(); i++) {
            ids[i] = Integer.parseInt(checkedList.get(i).getGid());
        }

        bean.id = ids;
        LogUtil.e("购买数据-----" + bean.toString());
        LogUtil.d("----------批量购买:" + new Gson().toJson(bean.id));

        service.bulkBuying(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<BulkBuyingBean>>() {
                    @Override
                    public void call(Result<BulkBuyingBean> bulkBuyingBeanResult) {
                        LogUtil.d("-------------批量购买返回:" + new Gson().toJson(bulkBuyingBeanResult));
                        CommonUtil.closeProgressDialog();
                        if (bulkBuyingBeanResult.getCode().equals("1")) {
                            // A non-empty result opens the confirmation dialog; an empty one shows
                            // buy_hint0.
                            if (bulkBuyingBeanResult.getData().result != null && bulkBuyingBeanResult.getData().result.size() > 0) {
                                result = bulkBuyingBeanResult.getData().result;
                                showBuysDialog();
                            } else {
                                ToastUtil.showToast(getResources().getString(R.string.buy_hint0));
                            }

                        } else {
                            ToastUtil.showToast(bulkBuyingBeanResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //购买失败
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });

    }

    private void setAllCheck(boolean isAllCheck) {
        // Sets every loaded row's check to the given state, then hands the same list back to the
        // adapter so it redraws.
        for (ReponseCatalogListBean bean : data) {
            bean.setCheck(isAllCheck);
        }

        if (adapter != null) {
            adapter.setNewData(data);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from payment marks the detail as bought and tells the host through
        // changeIsBuy; the cast needs the host to be a VideoDetailsActivity.
        if (resultCode == Activity.RESULT_OK && requestCode == PAY_CODE_REQUEST) {
            //支付成功
            ToastUtil.showToast(getResources().getString(R.string.successful_course_purchase));
            reponseVideoDetailBean.setIs_buy("1");

            ((VideoDetailsActivity) getActivity()).changeIsBuy("1");
            buyDialog.dismiss();

        } else if (requestCode == SET_PAY_PWD) {
            getAliPwd();
        }

    }
}
