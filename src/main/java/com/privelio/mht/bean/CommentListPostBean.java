package com.privelio.mht.bean;

/**
 * start, source_type and id all default to 0 if unset.
 */
public class CommentListPostBean extends UserToken {

    //分页开始
    public int start;
    //源类型
    public int source_type;
    //文章的id 或者 视频ID
    public int id;





}
