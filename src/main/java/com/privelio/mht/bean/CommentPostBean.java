/*
 * Comment or reply request: target id, g_uid, text and source_type on top of the user token
 * fields.
 */
package com.privelio.mht.bean;

import java.io.Serializable;

/**
 * 评论
 */
public class CommentPostBean extends UserToken implements Serializable{

    public int id;

    //根评论不传 回复的时候的评论人id/根评论
    public int g_uid;

    //评论内容
    public String content;

    @Override
    public String toString() {
        // source_type is left out of this string even though it is part of the request.
        return "CommentPostBean{" +
                "id=" + id +
                ", g_uid=" + g_uid +
                ", session_id=" + session_id +
                ", content='" + content + '\'' +
                ", token='" + token + '\'' +
                ", login_ip='" + login_ip + '\'' +
                '}';
    }

    //区别微头条和视频和音频
    public int source_type;
}
