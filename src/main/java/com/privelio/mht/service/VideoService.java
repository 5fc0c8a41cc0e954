/*
 * Declares the endpoints for comments on videos and articles: adding audio and text comments and
 * replies, the comment list, comment likes and reports. Each call returns a POST Observable that
 * runs when subscribed.
 */
package com.privelio.mht.service;

import com.privelio.mht.bean.AudioCommentPostBean;
import com.privelio.mht.bean.CommentListBean;
import com.privelio.mht.bean.CommentListPostBean;
import com.privelio.mht.bean.CommentPostBean;
import com.privelio.mht.bean.CommentReportVideoPostBean;
import com.privelio.mht.bean.ReplyPostBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.VideoCommentLikePostBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Most methods take a typed post bean, so the request keys come from that bean's fields. Most also
 * return a raw Result, so callers get no typed payload back.
 */
public interface VideoService {
    /**
     * 添加视频评论音频
     */
    @POST("/Home/Pingmht/do_Add_Audio_comments")
    Observable<Result> addAudioComment(@Body AudioCommentPostBean audioCommentPostBean);

    /**
     * 添加评论
     */
    @POST("/Home/Consultation/do_C_Add_comments")
    Observable<Result> addComment(@Body CommentPostBean commentPostBean);


    /**
     * 添加评论回复
     */
    @POST("/Home/Consultation/do_C_Reply_to_comments")
    Observable<Result> addReply(@Body ReplyPostBean replyPostBean);

    /**
     * 评论修改删除
     */
    @POST("/Home/Consultation/do_Collection_comment")
    Observable<Result<CommentListBean>> getCommentStateAll(@Body CommentListPostBean commentListPostBean);

    /**
     * 视频评论点赞
     */
    @POST("/Home/Pingmht/do_comment_Give")
    Observable<Result> videoLike(@Body VideoCommentLikePostBean videoCommentLikePostBean);

    /**
     * 举报
     */
    @POST("/Home/Pingmht/do_Comment_and_report")
    Observable<Result> reportComment(@Body CommentReportVideoPostBean commentReportVideoPostBean);

    /**
     * Unlike reportComment, this one takes an arbitrary object, so the caller decides the JSON
     * fields.
     */
    @POST("/Home/Pingmht/do_article_info_report")
    Observable<Result> reportArticleComment(@Body Object object);


}
