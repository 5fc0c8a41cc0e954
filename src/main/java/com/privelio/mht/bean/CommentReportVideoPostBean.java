/*
 * Report request for a video comment, with reason text and contact.
 */
package com.privelio.mht.bean;

import java.io.Serializable;

public class CommentReportVideoPostBean extends UserToken implements Serializable{

//    评论id
    public int comment_id;
//    视频id
    public int video_id;
//    举报内容
    public String content;
//    联系方式
    public String contact;

}
