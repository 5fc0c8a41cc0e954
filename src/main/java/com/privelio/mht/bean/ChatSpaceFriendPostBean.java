/*
 * Paged space-feed request for one friend's posts: page p, page size per_num and friend_id.
 */
package com.privelio.mht.bean;

public class ChatSpaceFriendPostBean extends UserToken {

    public int p;
    public int per_num;
    public int friend_id;
}
