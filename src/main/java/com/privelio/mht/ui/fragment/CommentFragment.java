/*
 * Shows the comments for one piece of content in a paged list with pull-to-refresh and load-more,
 * and opens CommentRelayActivity to post a comment, reply or report. setUpView reads the target
 * id, owner uid and stored session, wires the adapter and listeners, and creates the VideoService.
 * setUpData then calls getData, which posts the current page index and appends the response list
 * picked by SOURCE_TYPE. commentLists backs the adapter and is read by every click handler; its
 * items are VideoBean, ArticleBean or AudioBean, and each handler branches on that type. A
 * pull-to-refresh, or a RESULT_OK back from the post or reply screen, resets page to 0 and
 * reloads.
 */
package com.privelio.mht.ui.fragment;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.privelio.mht.bean.CommentPostBean;
import com.privelio.mht.bean.CommentReportVideoPostBean;
import com.privelio.mht.bean.ReplyPostBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.bean.VideoCommentLikePostBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.VideoService;
import com.privelio.mht.ui.activity.CommentRelayActivity;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.widget.PopupWindow.CommonPopupWindow;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommentFragment extends BaseFragment {

    public final static int DELETE = 887;
    public final static int SEND = 888;
    /**
     * Intent extra key that tells CommentRelayActivity which mode to open in. The value is one of
     * COMMENT, REPLY_COMMENT or REPORT.
     */
    public static final String STATE = "STATE";
    public static final String COMMENT = "comment";
    public static final String REPLY_COMMENT = "reply_comment";
    public static final String REPORT = "report";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.inputLayout)
    TextView inputLayout;
    /**
     * Zero-based page index sent as start. getData increments it after every response that reaches
     * onNext, whatever the result code.
     */
    private int page;
    /**
     * Copied from the response's count and compared with page as a page total. Load-more fetches
     * again only while page < totalPage.
     */
    private int totalPage;
    private int per_num = 10;
    private VideoService videoService;
    private CommentAdapter commentAdapter;
    /**
     * The adapter's backing list, shared by reference, so each change is followed by
     * notifyDataSetChanged. Each item is a VideoBean, ArticleBean or AudioBean.
     */
    private ArrayList<Object> commentLists;
    /**
     * Content id sent as id (or video_id in reports), with uid as g_uid. Both come from setId or
     * from reponseVideoDetailBean in setUpView.
     */
    private int id;
    private UserToken userToken;
    private UserInfo userInfo;
    /**
     * List position of the comment last tapped for reply or for the more menu. reportIntent reads
     * it.
     */
    private int listPos;
    /**
     * Index into the tapped comment's replay list, read by replyComment.
     */
    private int itemIndex;
    /**
     * -1 until setType runs. getData uses it to pick the response list: 1 audio, 2 video, 3
     * article, 4 video_info, 5 article_info; any other value adds nothing.
     */
    private int SOURCE_TYPE = -1;
    private int uid;

    public void setType(int type) {
        LogUtil.d("--------------setType:" + type);
        this.SOURCE_TYPE = type;
    }

    /**
     * setUpView overwrites both values whenever reponseVideoDetailBean is non-null.
     */
    public void setId(int id, int uid) {
        this.id = id;
        this.uid = uid;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_comment;
    }


    @Override
    protected void setUpView() {
        LogUtil.d("--------------setUpView:" + super.type);
        page = 0;
        // A super.type of 0 counts as unset, so a type passed earlier to setType is kept.
        if (type != 0) {
            setType(super.type);
        }
        // Both ids arrive as strings; parseInt throws NumberFormatException if either is not
        // numeric.
        if (reponseVideoDetailBean != null) {
            id = Integer.parseInt(reponseVideoDetailBean.getId());
            uid = Integer.parseInt(reponseVideoDetailBean.getUid());
        }
        // The session_id, token and login_ip of this object go into every request this fragment
        // builds.
        userToken = XmlStorage.beanFromJson(getContext(), "userToken", UserToken.class);
        userInfo = XmlStorage.beanFromJson(getContext(), "userToken", UserInfo.class);
        commentLists = new ArrayList<>();
        // The adapter holds commentLists itself, so getData's addAll calls become visible once
        // notifyDataSetChanged runs.
        commentAdapter = new CommentAdapter(R.layout.item_video_comment, commentLists, getActivity(), new CommentAdapter.OnclickCommentListener() {
            @Override
            protected void onClickCommentItem(int replyIndex, int position, int type) {
                super.onClickCommentItem(replyIndex, position, type);
                // position is the comment's list position and replyIndex the reply's index inside
                // it. Both are stored first because replyComment reads itemIndex.
                listPos = position;
                itemIndex = replyIndex;
                replyComment(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(commentAdapter);
        videoService = ApiGenerator.createService(VideoService.class);
        // The isLoading check stops a second pull from starting another request while one is in
        // flight. Setting isLoading makes the next response clear the old list before appending.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    page = 0;
                    isLoading = true;
                    getData();
                }
            }
        });
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // say_icon replies to the comment itself, condition_zan sends a like or unlike,
                // and iv_more stores the position before the report popup reads it.
                switch (view.getId()) {
                    case R.id.say_icon:
                        LogUtil.d("----------点击");
                        videoComment(position);
                        break;
                    case R.id.condition_zan:
                        commentLike(position);
                        break;
                    case R.id.iv_more:
                        listPos = position;
                        showPopWindowReport();
                        break;
                    default:
                        break;
                }

            }
        });
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 1000 ms, then fetches only while page < totalPage. Example: with totalPage
                // 3 and page 3 nothing is requested.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (page < totalPage)
                            getData();
                    }
                }, 1000);
            }
        }, recyclerView);
        // Opens the new-comment screen for COMMENT_REQUEST, so a RESULT_OK back reloads the list
        // through onActivityResult.
        inputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentPostBean commentPost = new CommentPostBean();

                commentPost.session_id = userToken.session_id;
                commentPost.token = userToken.token;
                commentPost.login_ip = userToken.login_ip;
                commentPost.source_type = SOURCE_TYPE;
                commentPost.id = id;
                commentPost.g_uid = uid;

                Intent intent = new Intent(getContext(), CommentRelayActivity.class);
                intent.putExtra(STATE, COMMENT);
                intent.putExtra("videoComment", commentPost);
                startActivityForResult(intent, COMMENT_REQUEST);
            }
        });
    }

    /**
     * Kept as a field so the button listeners set up inside the builder callback can dismiss it.
     */
    private CommonPopupWindow popupWindow = null;

    /**
     * Opens a bottom popup with report and cancel buttons for the comment at listPos. The layout
     * is inflated once here only to measure its height; the builder inflates it again from the
     * resource id. The popup is full width and that measured height, dims the background to 0.5,
     * and is anchored at the bottom of the activity's content view.
     */
    public void showPopWindowReport() {
        // 获取试图
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_report, null);
        CommonUtil.measureWidthAndHeight(view);
        // 创建并显示popWindow
        popupWindow = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.layout_popup_report)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView tvReport = (TextView) view.findViewById(R.id.btn_report);
                        TextView tvCancel = (TextView) view.findViewById(R.id.btn_relax_cancel);

                        tvReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 举报界面
                                reportIntent();
                                popupWindow.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
        // 设置位置
        popupWindow.showAtLocation(getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Builds a report for the comment at listPos. video_id is id for every source type, and
     * comment_id is parsed from the item's id. If the item is none of the three bean types,
     * comment_id keeps its default. startActivity is used without a result, so reporting does not
     * reload the list.
     */
    private void reportIntent() {

        LogUtil.d("-----------举报下标:" + listPos);
        CommentReportVideoPostBean commentReportVideoPost = new CommentReportVideoPostBean();
        commentReportVideoPost.session_id = userToken.session_id;
        commentReportVideoPost.token = userToken.token;
        commentReportVideoPost.login_ip = userToken.login_ip;
        commentReportVideoPost.video_id = id;
        if (commentLists.get(listPos) instanceof CommentListBean.VideoBean) {
            commentReportVideoPost.comment_id = Integer.parseInt(((CommentListBean.VideoBean) commentLists.get(listPos)).id);
        } else if (commentLists.get(listPos) instanceof CommentListBean.ArticleBean) {
            commentReportVideoPost.comment_id = Integer.parseInt(((CommentListBean.ArticleBean) commentLists.get(listPos)).id);
        } else if (commentLists.get(listPos) instanceof CommentListBean.AudioBean) {
            commentReportVideoPost.comment_id = Integer.parseInt(((CommentListBean.AudioBean) commentLists.get(listPos)).id);
        }
        Intent intent = new Intent(getContext(), CommentRelayActivity.class);
        intent.putExtra(STATE, REPORT);
        intent.putExtra("commentReport", commentReportVideoPost);
        startActivity(intent);
    }

    /**
     * Replies to a reply inside a comment. comment_id and comment_uid come from the parent
     * comment, and to_uid from the reply at itemIndex. TO_NAME and TO_CONTENT are the text the
     * relay screen quotes.
     */
    private void replyComment(int position) {
        ReplyPostBean replyPostBean = new ReplyPostBean();
        replyPostBean.g_uid = uid;
        replyPostBean.session_id = userToken.session_id;
        replyPostBean.token = userToken.token;
        replyPostBean.login_ip = userToken.login_ip;
        replyPostBean.source_type = SOURCE_TYPE;

        Intent intent = new Intent(getContext(), CommentRelayActivity.class);
        intent.putExtra(STATE, REPLY_COMMENT);

        if (commentLists.get(position) instanceof CommentListBean.VideoBean) {
            CommentListBean.VideoBean commentListBean = (CommentListBean.VideoBean) commentLists.get(position);
            // get(itemIndex) throws IndexOutOfBoundsException if itemIndex is past the end of this
            // comment's replay list.
            CommentListBean.VideoBean.ReplayBean replayBean = commentListBean.replay.get(itemIndex);
            replyPostBean.comment_id = Integer.parseInt(commentListBean.id);
            replyPostBean.comment_uid = Integer.parseInt(commentListBean.uid);
            replyPostBean.to_uid = replayBean.reply_uid;
            intent.putExtra("videoReply", replyPostBean);
            intent.putExtra("TO_NAME", replayBean.replyname);
            intent.putExtra("TO_CONTENT", replayBean.content);
        } else if (commentLists.get(position) instanceof CommentListBean.ArticleBean) {
            CommentListBean.ArticleBean commentListBean = (CommentListBean.ArticleBean) commentLists.get(position);
            CommentListBean.VideoBean.ReplayBean replayBean = commentListBean.replay.get(itemIndex);
            replyPostBean.comment_id = Integer.parseInt(commentListBean.id);
            replyPostBean.comment_uid = Integer.parseInt(commentListBean.uid);
            replyPostBean.to_uid = replayBean.reply_uid;
            intent.putExtra("videoReply", replyPostBean);
            intent.putExtra("TO_NAME", replayBean.replyname);
            intent.putExtra("TO_CONTENT", replayBean.content);
        } else if (commentLists.get(position) instanceof CommentListBean.AudioBean) {
            CommentListBean.AudioBean commentListBean = (CommentListBean.AudioBean) commentLists.get(position);
            CommentListBean.VideoBean.ReplayBean replayBean = commentListBean.replay.get(itemIndex);
            replyPostBean.comment_id = Integer.parseInt(commentListBean.id);
            replyPostBean.comment_uid = Integer.parseInt(commentListBean.uid);
            replyPostBean.to_uid = replayBean.reply_uid;
            intent.putExtra("videoReply", replyPostBean);
            // The audio branch quotes the parent comment's nickname and content, while the video
            // and article branches quote the reply's.
            intent.putExtra("TO_NAME", commentListBean.nickname);
            intent.putExtra("TO_CONTENT", commentListBean.content);
        }
        startActivityForResult(intent, REPLY_REQUEST);
    }

    /**
     * Replies directly to a top-level comment: to_uid is that comment's author uid. The same
     * REPLY_COMMENT mode and REPLY_REQUEST code are used as for replies to replies.
     */
    private void videoComment(int position) {
        ReplyPostBean replyPostBean = new ReplyPostBean();
        replyPostBean.g_uid = uid;
        replyPostBean.session_id = userToken.session_id;
        replyPostBean.token = userToken.token;
        replyPostBean.login_ip = userToken.login_ip;
        replyPostBean.source_type = SOURCE_TYPE;

        Intent intent = new Intent(getContext(), CommentRelayActivity.class);
        intent.putExtra(STATE, REPLY_COMMENT);
        if (commentLists.get(position) instanceof CommentListBean.VideoBean) {
            CommentListBean.VideoBean commentListBean = (CommentListBean.VideoBean) commentLists.get(position);
            replyPostBean.comment_id = Integer.parseInt(commentListBean.id);
            replyPostBean.comment_uid = Integer.parseInt(commentListBean.uid);
            replyPostBean.to_uid = commentListBean.uid;
            intent.putExtra("videoReply", replyPostBean);
            intent.putExtra("TO_NAME", commentListBean.nickname);
            intent.putExtra("TO_CONTENT", commentListBean.content);
        } else if (commentLists.get(position) instanceof CommentListBean.ArticleBean) {
            CommentListBean.ArticleBean commentListBean = (CommentListBean.ArticleBean) commentLists.get(position);
            replyPostBean.comment_id = Integer.parseInt(commentListBean.id);
            replyPostBean.comment_uid = Integer.parseInt(commentListBean.uid);
            replyPostBean.to_uid = commentListBean.uid;
            intent.putExtra("videoReply", replyPostBean);
            intent.putExtra("TO_NAME", commentListBean.nickname);
            intent.putExtra("TO_CONTENT", commentListBean.content);
        } else if (commentLists.get(position) instanceof CommentListBean.AudioBean) {
            CommentListBean.AudioBean commentListBean = (CommentListBean.AudioBean) commentLists.get(position);
            replyPostBean.comment_id = Integer.parseInt(commentListBean.id);
            replyPostBean.comment_uid = Integer.parseInt(commentListBean.uid);
            replyPostBean.to_uid = commentListBean.uid;
            intent.putExtra("videoReply", replyPostBean);
            intent.putExtra("TO_NAME", commentListBean.nickname);
            intent.putExtra("TO_CONTENT", commentListBean.content);
        }
        startActivityForResult(intent, REPLY_REQUEST);
    }


    /**
     * Sends one like request for the comment at position. id is the content id parsed from
     * video_id, article_id or audio_id, and comment_id is the comment's id string. The server's
     * code decides the new state: "1" sets is_point to 1 and "11" sets it to 0, so the same call
     * serves as both like and unlike. Any other code leaves the list unchanged. The server message
     * is shown as a toast in every case.
     */
    private void commentLike(final int position) {
        VideoCommentLikePostBean commentLikePost = new VideoCommentLikePostBean();
        commentLikePost.session_id = userToken.session_id;
        commentLikePost.login_ip = userToken.login_ip;
        commentLikePost.token = userToken.token;
        commentLikePost.source_type = SOURCE_TYPE;
        if (commentLists.get(position) instanceof CommentListBean.VideoBean) {
            CommentListBean.VideoBean commentListBean = (CommentListBean.VideoBean) commentLists.get(position);
            commentLikePost.id = Integer.parseInt(commentListBean.video_id);
            commentLikePost.comment_id = commentListBean.id;
        } else if (commentLists.get(position) instanceof CommentListBean.ArticleBean) {
            CommentListBean.ArticleBean commentListBean = (CommentListBean.ArticleBean) commentLists.get(position);
            commentLikePost.id = Integer.parseInt(commentListBean.article_id);
            commentLikePost.comment_id = commentListBean.id;
        } else if (commentLists.get(position) instanceof CommentListBean.AudioBean) {
            CommentListBean.AudioBean commentListBean = (CommentListBean.AudioBean) commentLists.get(position);
            commentLikePost.id = Integer.parseInt(commentListBean.audio_id);
            commentLikePost.comment_id = commentListBean.id;
        }
        // session credentials are left out of the log
        LogUtil.d("视频评论点赞:" + commentLikePost.id + "," + commentLikePost.comment_id + "," + commentLikePost.source_type);
        videoService.videoLike(commentLikePost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        if (result.getCode().equals("1")) {
                            // An item that is neither ArticleBean nor AudioBean falls to the final
                            // else and is cast to VideoBean.
                            if (commentLists.get(position) instanceof CommentListBean.ArticleBean) {
                                ((CommentListBean.ArticleBean) commentLists.get(position)).is_point = 1;
                            } else if (commentLists.get(position) instanceof CommentListBean.AudioBean) {
                                ((CommentListBean.AudioBean) commentLists.get(position)).is_point = 1;
                            } else {
                                ((CommentListBean.VideoBean) commentLists.get(position)).is_point = 1;
                            }
                            commentAdapter.notifyDataSetChanged();
                        } else if (result.getCode().equals("11")) {
                            if (commentLists.get(position) instanceof CommentListBean.ArticleBean) {
                                ((CommentListBean.ArticleBean) commentLists.get(position)).is_point = 0;
                            } else if (commentLists.get(position) instanceof CommentListBean.AudioBean) {
                                ((CommentListBean.AudioBean) commentLists.get(position)).is_point = 0;
                            } else {
                                ((CommentListBean.VideoBean) commentLists.get(position)).is_point = 0;
                            }
                            commentAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.showToast(result.getMessage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });


    }

    /**
     * Requests the page at index page for content id and SOURCE_TYPE, then merges the result into
     * commentLists on the main thread.
     */
    private void getData() {
        CommentListPostBean commentListPost = new CommentListPostBean();
        commentListPost.session_id = userToken.session_id;
        commentListPost.token = userToken.token;
        commentListPost.login_ip = userToken.login_ip;
        commentListPost.id = id;
        commentListPost.source_type = SOURCE_TYPE;
        commentListPost.start = page;
        // session credentials are left out of the log
        LogUtil.d("------------post评论:" + commentListPost.id + "," + commentListPost.source_type + "," + commentListPost.start);
        // The network call runs on the io scheduler, and the result callbacks run on the Android
        // main thread, where the views can be touched.
        videoService.getCommentStateAll(commentListPost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Result<CommentListBean>>() {
                    @Override
                    public void call(Result<CommentListBean> commentBeanResult) {
                        LogUtil.d("--------获取评论:" + new Gson().toJson(commentBeanResult));
                        // On a refresh, the first response clears the old list, so the fresh page
                        // replaces it instead of being appended.
                        if (isLoading) {
                            swipeRefreshLayout.setRefreshing(false);
                            isLoading = false;
                            commentLists.clear();
                            commentAdapter.notifyDataSetChanged();
                        }
                        // Incremented before the code check, so a failed or empty response still
                        // advances the page.
                        page++;
                        if (commentBeanResult.getCode().equals("1")) {
                            // Null data or a count of 0 adds nothing and ends load-more.
                            if (commentBeanResult.getData() != null && commentBeanResult.getData().count > 0) {
                                switch (SOURCE_TYPE) {
                                    case 2:
                                        commentLists.addAll(commentBeanResult.getData().video);
                                        break;
                                    case 3:
                                        commentLists.addAll(commentBeanResult.getData().article);
                                        break;
                                    case 1:
                                        commentLists.addAll(commentBeanResult.getData().audio);
                                        break;
                                    case 4:
                                        commentLists.addAll(commentBeanResult.getData().video_info);
                                        break;
                                    case 5:
                                        commentLists.addAll(commentBeanResult.getData().article_info);
                                        break;
                                }
                                // Example: with count 3, the first response makes page 1 (1 < 3,
                                // loadMoreComplete), and the third makes page 3 (3 == 3,
                                // loadMoreEnd).
                                totalPage = commentBeanResult.getData().count;
                                if (page < totalPage)
                                    commentAdapter.loadMoreComplete();
                                else
                                    commentAdapter.loadMoreEnd();
                                commentAdapter.notifyDataSetChanged();
                            } else {
                                commentAdapter.loadMoreEnd();
                            }
                        } else {
                            // A code other than "1" marks load-more as failed and shows the server
                            // message.
                            commentAdapter.loadMoreFail();
                            ToastUtil.showToast(commentBeanResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a network error the refresh spinner stops, but the list and page stay
                        // as they were.
                        if (isLoading) {
                            swipeRefreshLayout.setRefreshing(false);
                            isLoading = false;
                        }
                        commentAdapter.loadMoreFail();
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }


    @Override
    protected void setUpData() {
        LogUtil.d("------------加载");
        getData();
    }

    private int REQUEST = 90;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            page = 0;
            commentLists.clear();
            commentAdapter.notifyDataSetChanged();
            setUpData();
        }
    }

    /**
     * 下拉刷新
     */
    public void swipeRefresh() {
        // Same steps as the pull-to-refresh listener, for callers outside the fragment.
        if (!isLoading) {
            page = 0;
            isLoading = true;
            getData();
        }
    }


    /**
     * Request codes passed to startActivityForResult. onActivityResult checks only the result
     * code, so it treats both the same.
     */
    private static final int COMMENT_REQUEST = 998;
    private static final int REPLY_REQUEST = 997;
    /**
     * True from the start of a refresh until its first response or error. It makes getData clear
     * the list and stop the spinner.
     */
    private boolean isLoading = false;

}
