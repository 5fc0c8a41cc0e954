/*
 * Shows the paged comments for one item, identified by id and uid, and lets the user reply to
 * them, like them and report them. setUpView builds the adapter over commentLists and loads the
 * stored token. setUpData, the load-more footer and swipeRefresh all call getData, whose reply
 * handler appends a page and tracks currentPage against totalPage, or first clears the list when
 * the isLoading refresh flag is set. Replies and reports open CommentRelayActivity with a request
 * bean built from the stored token and the clicked entry, while a like is posted directly and then
 * flips is_point on that entry. Click handlers store listPos or itemIndex before calling the
 * methods that read them.
 */
package com.privelio.mht.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.adapter.CommentAdapter;
import com.privelio.mht.bean.CommentListBean;
import com.privelio.mht.bean.CommentListPostBean;
import com.privelio.mht.bean.CommentReportArticlePostBean;
import com.privelio.mht.bean.ReplyPostBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.bean.VideoCommentLikePostBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.VideoDetailService;
import com.privelio.mht.service.VideoService;
import com.privelio.mht.ui.activity.CommentRelayActivity;
import com.privelio.mht.ui.view.CustomLoadMoreView;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.widget.PopupWindow.CommonPopupWindow;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 信息详情--评论
 */

public class InformationCommentFragment extends BaseFragment {
    /**
     * Intent extra key that tells CommentRelayActivity its mode; this fragment sends REPORT or
     * REPLY_COMMENT under it.
     */
    public static final String STATE = "STATE";
    public static final String REPORT = "report";
    public static final String COMMENT = "comment";
    public static final String REPLY_COMMENT = "reply_comment";

    /**
     * Id of the item whose comments are listed, sent as the list request id and as audio_id in
     * reports.
     */
    private int id;
    /**
     * Owner uid of the item, sent as g_uid in both reply requests.
     */
    private int uid;
    /**
     * Page index sent as start. It is 0 for the first page and grows by one with each page loaded.
     */
    private int currentPage = 0;
    private int per_num = 10;
    /**
     * Takes data.count from each successful non-empty reply and stays 0 until then, so the delayed
     * load-more check (0 < 0) does nothing before the first page arrives.
     */
    private int totalPage;
    /**
     * Handed to the adapter as its data, so clear and addAll here change what the list shows after
     * notifyDataSetChanged; clicked positions index straight into it, and entries may be
     * ArticleBean, VideoBean or AudioBean.
     */
    private ArrayList<Object> commentLists;
    private VideoService videoService;
    private UserToken userToken;
    private UserInfo userInfo;  //用户信息
    private CommentAdapter commentAdapter;
    private int userId;  //用户id
    /**
     * Set by the report and nested-reply clicks just before it is needed; reportIntent reads it
     * only later, when the popup's report button is pressed.
     */
    private int listPos;/**评论列表下标（被评论者）*/
    /**
     * Index into the clicked entry's replay list, set from replyIndex right before replyComment
     * reads it.
     */
    private int itemIndex;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private VideoDetailService videoDetailService;
    private int REQUEST = 90;
    /**
     * True while a swipe refresh is in flight; it makes getData ask for start 0 and makes the
     * reply clear the list before adding to it.
     */
    private boolean isLoading = false;  //是否滑动刷新
    private OnCommentClickListener onCommentClickListener;

    private static final int COMMENT_REQUEST = 998;
    private static final int REPLY_REQUEST = 997;
    /**
     * Sent as source_type in every request, so it stays -1 unless setType runs before those
     * requests are made.
     */
    private int SOURCE_TYPE = -1;  //类型

    // 声明一个popupWindow引用实例
    private CommonPopupWindow popupWindow = null;

    public static final int SEND = 888;

    public static final int DELETE = 887;

    /**
     * Must be called before setUpData if the first list request is to carry the type.
     */
    public void setType(int type){
        LogUtil.d("--------------setType:"+type);
        this.SOURCE_TYPE = type;
    }

    /**
     * 接收文章id
     */
    public void setId(int id, int uid) {
        // setUpView overwrites both values from reponseVideoDetailBean whenever that is non-null.
        this.id = id;
        this.uid = uid;
    }

    /**
     * Called once per swipe refresh, on success or on error, so it has to be set before
     * swipeRefresh is used.
     */
    public interface OnCommentClickListener {
        void refreshData();
    }

    public void setOnClickComment(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    public void swipeRefresh(){
        // Only one refresh can run at a time. The request asks for the first page again, and
        // currentPage goes back to 0 when its reply replaces the list.
        if(!isLoading){
            isLoading = true;
            getData();
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_information_comment;
    }

    @Override
    protected void setUpView() {
        // Restarts paging each time the view is built again.
        currentPage = 0;

        // Integer.parseInt throws NumberFormatException if the bean's id or uid is not a decimal
        // integer.
        if(reponseVideoDetailBean != null) {
            id = Integer.parseInt(reponseVideoDetailBean.getId());
            uid = Integer.parseInt(reponseVideoDetailBean.getUid());
        }

        //用户令牌
        userToken = XmlStorage.beanFromJson(getContext(), "userToken", UserToken.class);
        //用户资料
        userInfo = XmlStorage.beanFromJson(getContext(), "userToken", UserInfo.class);

        // A new list on each setUpView, so entries from an earlier view are dropped.
        commentLists = new ArrayList<>();
        // The nested-reply callback stores the parent position and the reply index before calling
        // replyComment, which reads itemIndex from the field rather than taking it as an argument.
        commentAdapter = new CommentAdapter(R.layout.item_video_comment, commentLists, getActivity(), new CommentAdapter.OnclickCommentListener(){
            @Override
            protected void onClickCommentItem(int replyIndex, int position, int childIndex) {
                super.onClickCommentItem(replyIndex, position, childIndex);
                listPos = position;
                itemIndex = replyIndex;
                replyComment(position); /**回复评论*/
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(commentAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), manager.getOrientation()));

        videoDetailService = ApiGenerator.createService(VideoDetailService.class);

        videoService = ApiGenerator.createService(VideoService.class);

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Each branch uses position directly as an index into commentLists.
                switch (view.getId()){
                    case R.id.say_icon: /**评论*/
                        LogUtil.d("----------点击");
                        videoComment(position);
                    break;
                    case R.id.condition_zan: /**点赞*/
                        commentLike(position);
                        break;
                    case R.id.iv_more:  //举报
                        // The popup's report button reads listPos after the popup has opened, so
                        // the position is stored first.
                        listPos = position;
                        showPopWindowReport();
                        break;

                }
            }
        });

        // Passing recyclerView binds the footer to this list, and each request is deferred by 1000
        // ms on the view's message queue.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs inside the delayed runnable, so it reads currentPage and
                        // totalPage as they are after the 1 s delay, not when the scroll asked for
                        // more.
                        if (currentPage < totalPage){
                            getData();
                        }
                    }
                }, 1000);
            }
        }, recyclerView);
    }

    /**
     * 举报弹框
     */
    public void showPopWindowReport(){
        // This copy is inflated only so its height can be measured; the builder inflates the
        // layout again from the resource id and sizes the popup to that height.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_report,null);
        CommonUtil.measureWidthAndHeight(view);
        popupWindow = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.layout_popup_report)  //PopupWindow布局文件
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight()) //宽.高
                .setBackGroundLevel(0.5f) //透明度
                .setAnimationStyle(R.style.AnimUp)  //弹出动画
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() { //接口
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView btnReport = view.findViewById(R.id.btn_report);
                        TextView btnCancel = view.findViewById(R.id.btn_relax_cancel);

                        // Opens the report screen and then closes the popup; popupWindow is
                        // already assigned by the time this can be clicked.
                        btnReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转页面
                                reportIntent();
                                popupWindow.dismiss();
                            }
                        });

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });

                    }
                })
                .create();
        // Anchored to the activity's content root and shown at the bottom with no offset.
        popupWindow.showAtLocation(getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

    }

    /**
     * 跳转到输入
     */
    private void reportIntent(){
        LogUtil.d("-----------举报下标:"+listPos);
        //评论举报
        CommentReportArticlePostBean post = new CommentReportArticlePostBean();
        post.session_id = userToken.session_id;
        post.token = userToken.token;
        post.login_ip = userToken.login_ip;
        // The item id goes into audio_id whatever the item's type.
        post.audio_id = id;

        // comment_id is parsed from the entry's string id; if the entry is none of the three types
        // it is left unassigned.
        if(commentLists.get(listPos) instanceof CommentListBean.VideoBean) {
            post.comment_id = Integer.parseInt(((CommentListBean.VideoBean) commentLists.get(listPos)).id);
        }else if(commentLists.get(listPos) instanceof CommentListBean.ArticleBean){
            post.comment_id = Integer.parseInt(((CommentListBean.ArticleBean) commentLists.get(listPos)).id);
        }else if(commentLists.get(listPos) instanceof CommentListBean.AudioBean){
            post.comment_id = Integer.parseInt(((CommentListBean.AudioBean) commentLists.get(listPos)).id);
        }

        Intent intent = new Intent(getContext(), CommentRelayActivity.class);
        // Started with startActivity, so no result comes back to this fragment.
        intent.putExtra(STATE, REPORT);
        intent.putExtra("commentReport",post);
        startActivity(intent);
    }

    /**
     * 回复评论
     */
    private void replyComment(int position) {
        // Builds a reply to a nested reply: comment_id and comment_uid come from the parent entry
        // at position, while to_uid and the preview name and text come from replay[itemIndex].
        ReplyPostBean replyPostBean = new ReplyPostBean();
        replyPostBean.g_uid = uid;
        replyPostBean.session_id = userToken.session_id;
        replyPostBean.token = userToken.token;    //string当前用户令牌
        replyPostBean.login_ip = userToken.login_ip; //string 用户登录ip
        replyPostBean.source_type = SOURCE_TYPE; //int 类型

        Intent intent = new Intent(getContext(), CommentRelayActivity.class);
        intent.putExtra(STATE, REPLY_COMMENT);
        CommentListBean.ArticleBean articleBean = (CommentListBean.ArticleBean) commentLists.get(position);
        CommentListBean.VideoBean.ReplayBean replayBean = articleBean.replay.get(itemIndex);

        replyPostBean.comment_id = Integer.parseInt(articleBean.id);  //int 评论id
        replyPostBean.comment_uid = Integer.parseInt(articleBean.uid);  //int 评论用户id
        replyPostBean.to_uid = replayBean.reply_uid;   //int 回复用户id
        intent.putExtra("videoReply", replyPostBean);
        intent.putExtra("TO_NAME", replayBean.replyname);  //回复的评论名字
        intent.putExtra("TO_CONTENT", replayBean.content);  //回复评论的内容
        // REPLY_REQUEST is also used by videoComment, so the request code alone does not show
        // which kind of reply was sent.
        startActivityForResult(intent, REPLY_REQUEST);
    }

    /**
     * 回复评论
     */
    private void videoComment(int position) {
        // Replies to the top-level comment itself, so to_uid is the comment's author and the
        // preview shows its nickname and content.
        ReplyPostBean replyPostBean = new ReplyPostBean();
        replyPostBean.g_uid = uid;
        replyPostBean.session_id = userToken.session_id;
        replyPostBean.token = userToken.token;    //string当前用户令牌
        replyPostBean.source_type = SOURCE_TYPE; //int 类型
        replyPostBean.login_ip = userToken.login_ip; //string 用户登录ip

        Intent intent = new Intent(getContext(), CommentRelayActivity.class);
        intent.putExtra(STATE, REPLY_COMMENT);

        CommentListBean.ArticleBean articleBean = (CommentListBean.ArticleBean) commentLists.get(position);
        replyPostBean.comment_id = Integer.parseInt(articleBean.id);  //int 评论id
        replyPostBean.comment_uid = Integer.parseInt(articleBean.uid);  //int 评论用户id
        replyPostBean.to_uid = articleBean.uid;   //被回复用户id
        intent.putExtra("videoReply", replyPostBean);
        intent.putExtra("TO_NAME", articleBean.nickname);  //回复的评论名字
        intent.putExtra("TO_CONTENT", articleBean.content);  //回复评论的内容
        startActivityForResult(intent, REPLY_REQUEST);
    }

    /**
     * 评论点赞
     */
    private void commentLike(final int position) {
        VideoCommentLikePostBean videoCommentLikePostBean = new VideoCommentLikePostBean();
        videoCommentLikePostBean.session_id = userToken.session_id;
        videoCommentLikePostBean.login_ip = userToken.login_ip;
        videoCommentLikePostBean.token = userToken.token;
        videoCommentLikePostBean.source_type = SOURCE_TYPE; //类型

        CommentListBean.ArticleBean articleBean = (CommentListBean.ArticleBean) commentLists.get(position);
        // id is the entry's article_id parsed as an int, while comment_id takes the entry's id as
        // it stands.
        videoCommentLikePostBean.id = Integer.parseInt(articleBean.article_id);  //文章id
        videoCommentLikePostBean.comment_id = articleBean.id; //评论id
        LogUtil.d("视频评论点赞:" + new Gson().toJson(videoCommentLikePostBean));
        // The server's code decides the new state: 1 sets is_point to 1, 11 sets it to 0 and any
        // other code leaves it unchanged.
        videoService.videoLike(videoCommentLikePostBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        if (result.getCode().equals("1")) {
                            // The entry is looked up again by the captured position when the reply
                            // arrives, and its type is checked again here instead of reusing the
                            // earlier cast.
                            if(commentLists.get(position) instanceof CommentListBean.ArticleBean){
                                ((CommentListBean.ArticleBean)commentLists.get(position)).is_point = 1;
                            }else {
                                ((CommentListBean.VideoBean)commentLists.get(position)).is_point = 1;
                            }
                            commentAdapter.notifyDataSetChanged();
                        } else if (result.getCode().equals("11")) {
                            if(commentLists.get(position) instanceof CommentListBean.ArticleBean){
                                ((CommentListBean.ArticleBean)commentLists.get(position)).is_point = 0;
                            }else {
                                ((CommentListBean.VideoBean)commentLists.get(position)).is_point = 0;
                            }
                            commentAdapter.notifyDataSetChanged();
                        }
                        // The server message is shown for every code, including those that change
                        // nothing.
                        ToastUtil.showToast(result.getMessage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parse failure shows only the error text and leaves is_point
                        // as it was.
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void setUpData() {
        LogUtil.d("------------加载");
        // This first request has isLoading false, so start is currentPage, which setUpView has
        // just set to 0.
        getData();
    }

    private void getData() {
        CommentListPostBean commentListPostBean = new CommentListPostBean();
        commentListPostBean.session_id = userToken.session_id;
        commentListPostBean.token = userToken.token;
        commentListPostBean.login_ip = userToken.login_ip;
        commentListPostBean.id = id;
        commentListPostBean.source_type = SOURCE_TYPE;
        // A refresh sends start 0 without resetting currentPage; the reply handler does that.
        // Example: after two pages currentPage is 2, a refresh sends start 0, and the reply sets
        // currentPage to 0 and then to 1.
        commentListPostBean.start = isLoading ? 0 : currentPage;
        LogUtil.d("------------post评论:"+ new Gson().toJson(commentListPostBean));
        // subscribeOn appears twice; in RxJava the call nearest the source wins, so the request
        // runs on Schedulers.io() and results arrive on the main thread.
        videoService.getCommentStateAll(commentListPostBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Result<CommentListBean>>() {
                    @Override
                    public void call(Result<CommentListBean> commentListBeanResult) {
                        LogUtil.d("--------获取评论:"+new Gson().toJson(commentListBeanResult));
                        // The list is cleared here in the reply and not when the swipe starts, so
                        // the old entries stay visible until the new data arrives.
                        if(isLoading){
                            onCommentClickListener.refreshData();  //刷新评论总数
                            isLoading = false;
                            commentLists.clear();
                            currentPage = 0;
                            // Needed because reaching the last page switches load-more off.
                            commentAdapter.setEnableLoadMore(true);
                        }

                        // currentPage counts successful pages only, so after a failed or empty
                        // reply the next request asks for the same page again.
                        if(commentListBeanResult.getCode().equals("1") && commentListBeanResult.getData() != null
                                && commentListBeanResult.getData().count > 0) {
                            currentPage++;
                            // Entries from article_info are appended after those already shown, in
                            // the order the reply gives them.
                            commentLists.addAll(commentListBeanResult.getData().article_info);

                            // totalPage takes data.count and is compared with currentPage. With
                            // count 3, the third successful reply makes currentPage equal 3, so
                            // load-more is switched off and CustomLoadMoreView is set.
                            totalPage = commentListBeanResult.getData().count;
                            //数据是否全部加载完毕
                            if (currentPage < totalPage ) {
                                commentAdapter.loadMoreComplete();
                            } else {
                                commentAdapter.setLoadMoreView(new CustomLoadMoreView());

                                commentAdapter.setEnableLoadMore(false);
                            }

                            commentAdapter.notifyDataSetChanged();
                        }else {
                            // Reached on a code other than 1, on null data or on a count of 0;
                            // after a refresh this leaves the list empty, because it was cleared
                            // above.
                            commentAdapter.loadMoreFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error path also resets isLoading, or every later swipeRefresh would
                        // be ignored. The list is not cleared here, so the old entries stay, and
                        // the footer offers the failed page again.
                        if(isLoading){
                            onCommentClickListener.refreshData();  //刷新评论总数
                            isLoading = false;
                        }
                        // Resets the footer so the user can ask for the same page again, and
                        // currentPage is left unchanged.
                        commentAdapter.loadMoreFail();
                        LogUtil.e("---------错误:"+throwable.getMessage());
                    }
                });
    }

}
