/*
 * Shows the user's saved items in a vertical list, loads them from the mine service when the view
 * is set up, and lets each row be deleted or opened. Taps on a row's delete button or body reach
 * one child-click listener, which reads the item's source_type. Type 3 opens an article screen
 * with the whole item, and other types open a video screen with numeric ids. Session fields read
 * from storage go into both requests, and the progress dialog opened for a delete is closed on
 * success and on error.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.adapter.CollectionAdapter;
import com.privelio.mht.bean.GetUserCollectBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.loginBean.DeleteUserCollectParameterBean;
import com.privelio.mht.bean.loginBean.GetUserCollectParameterBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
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

public class CollectionActivity extends BaseActivity {

    @BindView(R.id.ry_collection_recyclerview)
    RecyclerView ryCollectionRecyclerview;
    @BindView(R.id.iv_collection_back)
    RelativeLayout ivCollectionBack;
    private CollectionAdapter adapter;
    private MineService service;
    private UserInfo userInfo;
    private List<GetUserCollectBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick back handler through
        // CollectionActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    int setLayout() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initView() {
        // Read from the same "userToken" entry the send screen uses, here as UserInfo; its
        // session_id, token and login_ip feed both requests.
        userInfo = XmlStorage.beanFromJson(this, "userToken", UserInfo.class);
        service = ApiGenerator.createService(MineService.class);
        list = new ArrayList<>();
        RecyclerMannegerUtils.setVerticalMannager(ryCollectionRecyclerview, this);

        // The adapter is handed list itself, so changing list and then calling a notify method
        // updates the rows.
        adapter = new CollectionAdapter(R.layout.item_collection_list, list);
        ryCollectionRecyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Read before the switch because both branches need it.
                int source_type = list.get(position).getSource_type();
                switch (view.getId()) {
                    case R.id.btnDelete:
                        CommonUtil.openProgressDialog(CollectionActivity.this);
                        deleteUserCollect(source_type, position);
                        break;
                    case R.id.rl_collection_all:
                        Intent intent = null;
                        // Only type 3 goes to the article screen.
                        if (source_type != 3) {
                            intent = new Intent(CollectionActivity.this, VideoDetailsActivity.class);
                            // id and uid are strings in the bean; a value that is not a whole
                            // number makes parseInt throw before the screen starts.
                            intent.putExtra("videoId", Integer.parseInt(list.get(position).getId()));
                            intent.putExtra("type", source_type);
                            intent.putExtra("uid", Integer.parseInt(list.get(position).getUid()));
                        } else {
                            intent = new Intent(CollectionActivity.this, InformationArticleActivity.class);
                            intent.putExtra("MESSAGE", list.get(position));
                        }
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        // The list starts empty and fills when this first load returns.
        getUserCollect();
    }

    /**
     * 获取用户收藏
     */
    private void getUserCollect() {
        GetUserCollectParameterBean parameterBean =
                new GetUserCollectParameterBean(userInfo.session_id, userInfo.token, userInfo.login_ip);
        LogUtil.e("" + userInfo.login_ip);
        service.loadUserCollect(parameterBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<GetUserCollectBean>>>() {
                               @Override
                               public void call(Result<List<GetUserCollectBean>> result) {
                                   LogUtil.d("收藏返回:" + new Gson().toJson(result));
                                   // Success needs code "1" and non-null data, and the old rows
                                   // are replaced, not appended to. Any other reply keeps the
                                   // current rows and shows the server's message.
                                   if (result.getCode().equals("1") && result.getData() != null) {
                                       list.clear();
                                       list.addAll(result.getData());
                                       adapter.notifyDataSetChanged();
                                       LogUtil.e("------a");
                                   } else {
                                       ToastUtil.showToast(result.getMessage());
                                       LogUtil.e("------b");
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A network or parsing failure is only logged, and the list stays
                                // as it was, which is empty on the first load.
                                LogUtil.e("AAA-----3" + throwable.getMessage());
                            }
                        });
    }

    /**
     * 删除用户收藏
     */
    private void deleteUserCollect(int source_type, final int position) {
        DeleteUserCollectParameterBean parameterBean =
                new DeleteUserCollectParameterBean(userInfo.session_id, userInfo.token,
                        userInfo.login_ip, source_type, list.get(position).getId());
        service.loadDeleteUserCollect(parameterBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                               @Override
                               public void call(Result<String> result) {
                                   // Closed first so the dialog opened at the tap does not stay up
                                   // whatever the code is.
                                   CommonUtil.closeProgressDialog();
                                   if (result.getCode().equals("1")) {
                                       // position was captured at tap time; the row is removed
                                       // locally only when the server reports code 1, and the
                                       // message is shown either way.
                                       list.remove(position);
                                       adapter.notifyItemRemoved(position);
                                   }
                                   ToastUtil.showToast(result.getMessage());
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the row stays, and only the log records why.
                                CommonUtil.closeProgressDialog();
                                LogUtil.e("BBB-----1" + throwable.getMessage());
                            }
                        });
    }

    @OnClick(R.id.iv_collection_back)
    public void onViewClicked() {
        finish();
    }
}
