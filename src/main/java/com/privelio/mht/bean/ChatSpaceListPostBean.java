/*
 * Paged space-feed request with page p and page size per_num.
 */
package com.privelio.mht.bean;

public class ChatSpaceListPostBean extends UserToken {

    public int p;
    public int per_num;
}
