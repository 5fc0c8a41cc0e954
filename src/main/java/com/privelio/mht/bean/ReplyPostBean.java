/*
 * Serializable reply request that declares its own token, login_ip and session_id instead of
 * extending a token base class, and adds the reply target and content fields.
 */
package com.privelio.mht.bean;

import java.io.Serializable;

public class ReplyPostBean implements Serializable {

    public String token;
    public String login_ip;
    //session_id表示登陆用户的uid
    public int session_id;
    public int source_type;
    public int comment_id;
    public String to_uid;
    public int comment_uid;
    public String content;
    public int g_uid;
}
