package com.privelio.mht.bean;

/**
 * 删除圈子 朋友圈列表等 和 朋友圈删除
 */

public class DeleteSayBean extends UserToken {

    /**
     * Sends only id with the UserToken fields.
     */
    public int id;
}
