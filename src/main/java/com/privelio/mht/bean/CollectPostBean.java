/*
 * Collect or uncollect request naming a source id and its type.
 */
package com.privelio.mht.bean;

/**
 * 收藏/取消
 */
public class CollectPostBean extends UserToken {

    public int source_id;
    public int source_type;
}
