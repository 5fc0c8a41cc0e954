/*
 * Lets the user write a comment, reply to a comment, or report a comment, with the mode taken from
 * the "STATE" intent extra. initView sets the title, hints and second text box for that mode and
 * wires the send button. The send button checks the input, opens a progress dialog and passes the
 * text to postVideoContent, postReplyContent or postReportContent. Each of these copies the text
 * into the request bean from the intent and calls VideoService on an IO thread, observing on the
 * main thread. The service is built in initData, so it has to exist before the first send tap.
 */
package com.privelio.mht.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.bean.CommentPostBean;
import com.privelio.mht.bean.CommentReportArticlePostBean;
import com.privelio.mht.bean.CommentReportVideoPostBean;
import com.privelio.mht.bean.ReplyPostBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.VideoService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;

import java.io.Serializable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommentRelayActivity extends BaseActivity {

    @BindView(R.id.backLayout)
    RelativeLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.commentTv)
    EditText commentEt;
    @BindView(R.id.commentUserTv)
    EditText commentUserEt;
    @BindView(R.id.sendBtn)
    TextView sendBtn;
    /**
     * Created in initData and called by each of the three post methods.
     */
    private VideoService videoService;
    /**
     * One of "comment", "reply_comment" or "report", read in initView and checked again on every
     * send tap; any other value makes send do nothing after the empty-text check.
     */
    private String state;

    /**
     * Request beans taken from intent extras; only the ones matching state get set, and the post
     * methods write content (and contact for reports) into them just before sending.
     */
    private CommentPostBean commentPostBean;
    private ReplyPostBean replyPostBean;
    private CommentReportVideoPostBean commentReportVideoPostBean = null;
    private CommentReportArticlePostBean commentReportArticlePostBean = null;

    /**
     * Set from the "TYPE" extra in report mode, -1 when that extra is absent.
     */
    private int SOURCE_TYPE = -1;

    @Override
    protected int setLayout() {
        return R.layout.activity_comment_relay;
    }

    @Override
    protected void initView() {
        state = getIntent().getStringExtra("STATE");
        // In comment mode the second box is INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (state.equals("comment")) {//评论
            commentPostBean = (CommentPostBean) getIntent().getSerializableExtra("videoComment");
            title.setText(getResources().getString(R.string.comment));
            commentEt.setHint(getResources().getString(R.string.comment_hint0));
            commentUserEt.setVisibility(View.INVISIBLE);
        } else if (state.equals("reply_comment")) {//回复
            replyPostBean = (ReplyPostBean) getIntent().getSerializableExtra("videoReply");
            title.setText(getResources().getString(R.string.mine_reply));
            commentUserEt.setVisibility(View.VISIBLE);
            String user = getIntent().getStringExtra("TO_NAME");
            String comment = getIntent().getStringExtra("TO_CONTENT");
            // Shows the replied-to user and text as "name:content", e.g. "user1:Nice clip"; the
            // reply itself is typed into commentEt.
            commentUserEt.setText(user + ":" + comment);
        } else if (state.equals("report")) {//举报
            SOURCE_TYPE = getIntent().getIntExtra("TYPE", -1);
            title.setText(getResources().getString(R.string.feed_back));
            // In report mode the second box becomes the contact field, which send requires.
            commentUserEt.setHint(getResources().getString(R.string.feed_back_hint));
            commentUserEt.setFocusable(true);
            commentUserEt.setFocusableInTouchMode(true);
            Serializable response = getIntent().getSerializableExtra("commentReport");
            // Any extra that is not a CommentReportVideoPostBean is cast to the article bean, so
            // postReportContent chooses the endpoint by which of the two fields is non-null.
            if (response instanceof CommentReportVideoPostBean) {
                commentReportVideoPostBean = (CommentReportVideoPostBean) response;
            } else {
                commentReportArticlePostBean = (CommentReportArticlePostBean) response;
            }
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so whitespace-only input counts as empty and shows the hint toast
                // without sending.
                String content = commentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(getResources().getString(R.string.hint));
                    return;
                }
                if (state.equals("comment")) {
                    CommonUtil.openProgressDialog(CommentRelayActivity.this);
                    postVideoContent(content);
                } else if (state.equals("reply_comment")) {
                    CommonUtil.openProgressDialog(CommentRelayActivity.this);
                    postReplyContent(content);
                } else if (state.equals("report")) {
                    // Reports need both text and contact; with no contact a toast is shown and no
                    // dialog is opened.
                    String contact = commentUserEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(contact)) {
                        CommonUtil.openProgressDialog(CommentRelayActivity.this);
                        postReportContent(content, contact);
                    } else {
                        ToastUtil.showToast(getResources().getString(R.string.phone_hine));
                    }
                }
            }
        });
    }

    //举报评论
    private void postReportContent(String content, String contact) {
        // A video report goes to reportComment, otherwise the article bean goes to
        // reportArticleComment; both close the dialog and toast the server message, and finish
        // only when the code is "1".
        if (commentReportVideoPostBean != null) {
            commentReportVideoPostBean.contact = contact;
            commentReportVideoPostBean.content = content;
            LogUtil.d("------------举报视频：" + new Gson().toJson(commentReportVideoPostBean));
            videoService.reportComment(commentReportVideoPostBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result>() {
                                   @Override
                                   public void call(Result result) {
                                       LogUtil.d("----------" + new Gson().toJson(result));
                                       CommonUtil.closeProgressDialog();
                                       ToastUtil.showToast(result.getMessage());
                                       if (result.getCode().equals("1")) {
                                           finish();
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On a network or parsing error the dialog is closed and the
                                    // exception message shown, leaving the screen open to try
                                    // again.
                                    CommonUtil.closeProgressDialog();
                                    ToastUtil.showToast(throwable.getMessage());
                                }
                            });
        } else {
            commentReportArticlePostBean.contact = contact;
            commentReportArticlePostBean.content = content;
            LogUtil.d("------------举报文章：" + new Gson().toJson(commentReportArticlePostBean));
            videoService.reportArticleComment(commentReportArticlePostBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result>() {
                                   @Override
                                   public void call(Result result) {
                                       LogUtil.d("----------" + new Gson().toJson(result));
                                       CommonUtil.closeProgressDialog();
                                       ToastUtil.showToast(result.getMessage());
                                       if (result.getCode().equals("1")) {
                                           finish();
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    CommonUtil.closeProgressDialog();
                                    ToastUtil.showToast(throwable.getMessage());
                                }
                            });
        }
    }


    //回复评论
    private void postReplyContent(String content) {
        // No request is made when the intent carried no reply bean.
        if (replyPostBean == null) {
            return;
        }
        replyPostBean.content = content;
        LogUtil.d("-------------------回复:" + new Gson().toJson(replyPostBean));
        videoService.addReply(replyPostBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                               @Override
                               public void call(Result result) {
                                   // Code "1" marks success: RESULT_OK tells the caller, and
                                   // finish is called before the dialog close and toast, which
                                   // still run afterwards.
                                   if (result.getCode().equals("1")) {
                                       setResult(RESULT_OK);
                                       finish();
                                   }
                                   CommonUtil.closeProgressDialog();
                                   ToastUtil.showToast(result.getMessage());
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                CommonUtil.closeProgressDialog();
                                ToastUtil.showToast(throwable.getMessage());
                            }
                        });
    }


    //视频/文章-评论
    private void postVideoContent(String content) {
        if (commentPostBean == null) {
            return;
        }

        commentPostBean.content = content;
        LogUtil.d("-------添加评论评论:" + new Gson().toJson(commentPostBean));
        videoService.addComment(commentPostBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                               @Override
                               public void call(Result result) {
                                   // Same handling as postReplyContent: RESULT_OK and finish only
                                   // on code "1", other codes just show the server message.
                                   if (result.getCode().equals("1")) {
                                       setResult(RESULT_OK);
                                       finish();
                                   }
                                   CommonUtil.closeProgressDialog();
                                   ToastUtil.showToast(result.getMessage());
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                CommonUtil.closeProgressDialog();
                                ToastUtil.showToast(throwable.getMessage());
                            }
                        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Builds the VideoService that all three post methods use.
        videoService = ApiGenerator.createService(VideoService.class);
    }
}
