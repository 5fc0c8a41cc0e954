package com.privelio.mht.bean;

public class OrderIdPostBean extends UserToken {



    /**
     * id is an array, so one order can cover several items.
     */
    public int type;
//    视频ID，音频ID， 文章ID ， 微头条ID
    public int[] id;


}
