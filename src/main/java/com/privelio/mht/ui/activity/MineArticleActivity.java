/*
 * Shows the signed-in user's own articles in a vertical list. Each row can be deleted, opened for
 * detail, or used to preview up to three of its images. initView creates the service, reads the
 * stored token and wires the adapter and its child-click listener, and initData then loads the
 * list. All callbacks share the data list that the adapter renders, so each change to it is
 * followed by an adapter notify. Opening an article records its row in pos, and onActivityResult
 * later patches that row's collect and like counts from the detail screen's answer without
 * reloading.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privelio.mht.R;
import com.privelio.mht.adapter.MineArticleAdapter;
import com.privelio.mht.bean.BaseInformationBean;
import com.privelio.mht.bean.DeleteSayBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.camera.PhotoPreviewIntent;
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

public class MineArticleActivity extends BaseActivity {

    @BindView(R.id.rlv_mine_article_list)
    RecyclerView recyclerView;
    @BindView(R.id.srl_mine_article_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_mine_article_back)
    RelativeLayout rlArticleBack;
    private MineService service;
    private MineArticleAdapter adapter;
    /**
     * Backing list handed to the adapter by reference. It is cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the same instance.
     */
    private List<BaseInformationBean.ResultBean> data = new ArrayList<>();
    /**
     * Read from local storage in initView. Its login_ip, token and session_id go into the delete
     * request, and the whole object is sent as the list request.
     */
    private UserToken userToken;
    /**
     * Row index of the article last opened for detail, read back in onActivityResult to know which
     * item to patch.
     */
    private int pos;
    /**
     * Request code for the detail screen; onActivityResult handles only results that come back
     * under it.
     */
    public static final int REQUEST_CODE = 335;
    /**
     * Result codes the detail screen may return: RESULT_COLLECT comes with an IS_COLLECT flag and
     * RESULT_FIVE with an IS_FIVE flag.
     */
    public static final int RESULT_COLLECT = 333;
    public static final int RESULT_FIVE = 332;

    @Override
    protected void initView() {
        service = ApiGenerator.createService(MineService.class);
        userToken = XmlStorage.beanFromJson(this, "userToken", UserToken.class);
        adapter = new MineArticleAdapter(R.layout.item_new_information, data, this);
        RecyclerMannegerUtils.setVerticalMannager(recyclerView, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // -1 means no image was tapped. The three image views set index 0, 1 or 2, which
                // becomes the page the preview opens on. Delete and open clicks leave it at -1, so
                // no preview starts.
                int index = -1;
                switch (view.getId()) {
                    case R.id.btn_mine_article_delete:
                        deleteArticle(position);
                        break;
                    case R.id.ll_mine_article_all:
                        intent2ArticleDetail(position);
                        break;
                    case R.id.tv_information_first_img:
                        index = 0;
                        break;
                    case R.id.tv_information_sec_img:
                        index = 1;
                        break;
                    case R.id.tv_information_three_img:
                        index = 2;
                        break;
                }
                if (index != -1) {
                    PhotoPreviewIntent previewIntent = new PhotoPreviewIntent(MineArticleActivity.this);
                    previewIntent.setCurrentItem(index);
                    // The preview gets the image list of the tapped row. For example, tapping the
                    // second image of row 4 opens row 4's images at page 1.
                    previewIntent.setPhotoPaths(data.get(position).getImgurl());
                    previewIntent.setImageShowType(false);
                    startActivityForResult(previewIntent, 99);
                }
            }
        });
    }

    private void intent2ArticleDetail(int position) {
        // Saved before launching so the returned result can be matched to this row.
        pos = position;
        Intent intent = new Intent(this, InformationCommentActivity.class);
        intent.putExtra("DATA", data.get(position));
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Deletes the article at position on the server, then removes the same row locally on success.
     * The progress dialog opened here is closed on both the success and the error path.
     */
    private void deleteArticle(final int position) {
        CommonUtil.openProgressDialog(this);
        DeleteSayBean bean = new DeleteSayBean();
        String id = data.get(position).getId();
        // The id is held as a string in the row but sent as an int. Integer.parseInt throws
        // NumberFormatException for a non-numeric id before any request is made.
        bean.id = Integer.parseInt(id);
        bean.login_ip = userToken.login_ip;
        bean.token = userToken.token;
        bean.session_id = userToken.session_id;
        // The request runs on the io scheduler and the callbacks run on the main thread, where
        // data and adapter may be touched.
        service.deleteMineArticle(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        // Code "1" marks success. Any other code leaves the list untouched and
                        // shows the server's message.
                        if (result.getCode().equals("1")) {
                            data.remove(position);
                            // Only that one row is removed and animated. position is the row index
                            // captured at click time.
                            adapter.notifyItemRemoved(position);
                            // RESULT_OK tells the calling screen that the list changed.
                            setResult(RESULT_OK);
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                        CommonUtil.closeProgressDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(throwable.toString());
                        CommonUtil.closeProgressDialog();
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadMineArticle();
    }

    /**
     * Fetches the user's articles and replaces the whole list on code "1". Any other code, or a
     * network error, only logs, and the old rows stay shown.
     */
    private void loadMineArticle() {
        service.getMineArticle(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<BaseInformationBean.ResultBean>>>() {
                    @Override
                    public void call(Result<List<BaseInformationBean.ResultBean>> result) {
                        if (result.getCode().equals("1")) {
                            LogUtil.e("" + result.getData().get(0).getId());
                            LogUtil.e("" + result.getData().get(0).getNickname());
                            LogUtil.e("" + result.getData().get(0).getHead_img());
                            LogUtil.e("" + result.getData().get(0).getPoints_num());

                            // Clear followed by addAll keeps the instance the adapter holds, and
                            // notifyDataSetChanged then redraws every row.
                            data.clear();
                            data.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                            LogUtil.e("成功");
                        } else {
                            LogUtil.e("失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(throwable.toString());
                    }
                });
    }

    @Override
    int setLayout() {
        return R.layout.activity_mine_article;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the back-bar click to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Finishes the screen when the back bar is tapped; the switch has only that one case.
     */
    @OnClick(R.id.rl_mine_article_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_mine_article_back:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen are handled here. The image preview's request code
        // 99 falls through with no effect.
        if (requestCode == REQUEST_CODE) {
            switch (resultCode) {
                case RESULT_COLLECT:
                    // Inside this method the Intent parameter shadows the field, so data is the
                    // returned Intent and this.data is the article list.
                    boolean isCollect = data.getBooleanExtra("IS_COLLECT", false);
                    // Runs only when the returned state differs from the row's, with is_collect !=
                    // 0 read as a boolean. Example: the row has is_collect 0 and collect_num "5"
                    // and the result says true, so is_collect becomes 1 and collect_num "6". If
                    // the states already match, nothing changes and no redraw happens.
                    if (this.data.get(pos).getIs_collect() != 0 != isCollect) {
                        // collect_num is kept as a string, so it is parsed, moved by one and
                        // written back as a string.
                        int collect_num = Integer.parseInt(this.data.get(pos).getCollect_num());
                        if (isCollect) {
                            this.data.get(pos).setIs_collect(1);
                            this.data.get(pos).setCollect_num(String.valueOf(collect_num + 1));
                        } else {
                            this.data.get(pos).setIs_collect(0);
                            this.data.get(pos).setCollect_num(String.valueOf(collect_num - 1));
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case RESULT_FIVE:
                    boolean isFive = data.getBooleanExtra("IS_FIVE", false);
                    // Likes follow the same rule: is_point and points_num change only when IS_FIVE
                    // differs from the row's state. For example, is_point 1 with points_num "3"
                    // and IS_FIVE false gives is_point 0 and "2".
                    if (this.data.get(pos).getIs_point() != 0 != isFive) {
                        int points_num = Integer.parseInt(this.data.get(pos).getPoints_num());
                        if (isFive) {
                            this.data.get(pos).setIs_point(1);
                            this.data.get(pos).setPoints_num(String.valueOf(points_num + 1));
                        } else {
                            this.data.get(pos).setIs_point(0);
                            this.data.get(pos).setPoints_num(String.valueOf(points_num - 1));
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
