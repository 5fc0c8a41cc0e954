/*
 * Runs a keyword search against one of two server endpoints and shows the results in a vertical
 * list. The "searchId" intent extra picks the endpoint: 1 sends the query to loadSearch, and any
 * other value, including the default 0 when the extra is absent, sends it to
 * loadInformationSearch. Each search opens a progress dialog, runs the request on an io thread and
 * handles the reply on the main thread, where a new adapter replaces the list's previous one.
 * Success, server rejection and exceptions all close the dialog.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.adapter.InformationSearchAdapter;
import com.privelio.mht.adapter.SearchAdapter;
import com.privelio.mht.bean.InformationSearchBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.SearchActivityBean;
import com.privelio.mht.bean.loginBean.InformationSearchParameterBean;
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

public class SearchActivity extends BaseActivity {
    @BindView(R.id.rv_search_list)
    RecyclerView recyclerView;
    @BindView(R.id.iv_search_back)
    RelativeLayout ivSearchBack;
    @BindView(R.id.iv_search_search)
    RelativeLayout ivSearchSearch;
    @BindView(R.id.et_search_input)
    EditText etSearchInput;


    /**
     * Replaced by the server's list on each successful video search; the item click handler
     * indexes it by position, so it must be the same list the adapter holds.
     */
    private List<SearchActivityBean> listStart = new ArrayList<>();
    private List<InformationSearchBean> listInformation = new ArrayList<>();
    private SearchAdapter adapterStart;
    private InformationSearchAdapter adapterInformation;
    /**
     * Trimmed query text of the most recent search.
     */
    private String input;

    /**
     * 1 selects the loadSearch endpoint; every other value selects loadInformationSearch.
     */
    private int searchId;
    private HomeService service;

    @Override
    int setLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        RecyclerMannegerUtils.setVerticalMannager(recyclerView, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing, which leads to the information search.
        searchId = getIntent().getIntExtra("searchId", 0);
        // The service is created only here, so a search click depends on initData having already
        // run.
        service = ApiGenerator.createService(HomeService.class);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_search_back, R.id.iv_search_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.iv_search_search:
                // The text is trimmed before the check, so input of only spaces counts as empty: a
                // toast is shown and no request is sent.
                if (etSearchInput.getText().toString().trim().isEmpty()) {
                    ToastUtil.showToast("输入不能为空");
                } else {
                    if (searchId == 1) {
                        searchStart();
                    } else {
                        searchInformation();
                    }
                }
                break;
        }
    }


    private void searchStart() {
        CommonUtil.openProgressDialog(SearchActivity.this);
        // The input is read and trimmed again, so the query sent matches the text that passed the
        // emptiness check.
        input = etSearchInput.getText().toString().trim();
        InformationSearchParameterBean bean = new InformationSearchParameterBean(input);

        LogUtil.d("-------------搜索post:"+new Gson().toJson(bean));

        // subscribeOn moves the network call off the UI thread; observeOn brings the reply back so
        // the adapter, dialog and toast calls run on the main thread.
        service.loadSearch(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<SearchActivityBean>>>() {
                    @Override
                    public void call(Result<List<SearchActivityBean>> result) {
                        LogUtil.d("-------------返回："+new Gson().toJson(result));

                        // Success needs the string code "1" and non-null data; an empty list still
                        // counts as success and leaves the list empty.
                        if (result.getCode().equals("1") && result.getData() != null) {
                            listStart = result.getData();
                            adapterStart = new SearchAdapter(R.layout.item_search_list, listStart);
                            recyclerView.setAdapter(adapterStart);
                            adapterStart.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // position indexes listStart, the list handed to the adapter
                                    // above.
                                    SearchActivityBean info = listStart.get(position);
                                    Intent intent = new Intent(SearchActivity.this, VideoDetailsActivity.class);
                                    intent.putExtra("videoId", info.getId());
                                    // Opens video details with the item's id and uid and type 2,
                                    // then finishes, so pressing back from the details screen
                                    // skips this search screen.
                                    intent.putExtra("type", 2);
                                    intent.putExtra("uid", info.getUid());
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            CommonUtil.closeProgressDialog();
                        } else {
                            // A server-side rejection: the dialog is closed and the server's
                            // message is shown.
                            LogUtil.e("AAA2"+result.getMessage());
                            CommonUtil.closeProgressDialog();
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parsing failure: the dialog is closed and the exception's
                        // message is shown.
                        LogUtil.e("AAA3"+throwable.getMessage());
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    private void searchInformation() {
        CommonUtil.openProgressDialog(SearchActivity.this);
        input = etSearchInput.getText().toString().trim();
        InformationSearchParameterBean bean = new InformationSearchParameterBean(input);
        service.loadInformationSearch(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<InformationSearchBean>>>() {
                    @Override
                    public void call(Result<List<InformationSearchBean>> result) {
                        // Uses the same success rule as the video search; these results get no
                        // item click listener.
                        if (result.getCode().equals("1") && result.getData() != null) {
                            listInformation = result.getData();
                            LogUtil.e("AAA"+etSearchInput.getText().toString().trim());
                            adapterInformation = new InformationSearchAdapter(R.layout.item_fragment_information_list, listInformation);
                            recyclerView.setAdapter(adapterInformation);
                            CommonUtil.closeProgressDialog();

                        } else {
                            CommonUtil.closeProgressDialog();
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(throwable.getMessage());
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }
}
