package com.privelio.mht.bean;

/**
 * id is a string here, while similar post beans use int ids.
 */
public class RecordDetailPostBean extends UserToken  {


    //	视频ID，音频ID， 文章ID ， 微头条ID
    public String id;
    //	类型
    public int type;

}
