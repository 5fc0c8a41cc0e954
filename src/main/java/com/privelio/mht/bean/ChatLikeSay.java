/*
 * Like request body naming the say item by say_id.
 */
package com.privelio.mht.bean;

//点赞
public class ChatLikeSay extends UserInfo {

    public int say_id;
}
