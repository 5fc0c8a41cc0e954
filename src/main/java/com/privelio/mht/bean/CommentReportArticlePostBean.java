/*
 * Report request for a comment, with audio id, reason text and contact.
 */
package com.privelio.mht.bean;

import java.io.Serializable;

public class CommentReportArticlePostBean extends UserToken implements Serializable{

//    评论id
    public int comment_id;
//    音频id
    public int audio_id;
//    举报内容
    public String content;
//    联系方式
    public String contact;

}
