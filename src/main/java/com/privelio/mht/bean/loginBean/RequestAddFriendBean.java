/*
 * Adds a friend id to the inherited session fields. The constructor assigns all four fields.
 */
package com.privelio.mht.bean.loginBean;

import com.privelio.mht.bean.UserToken;

public class RequestAddFriendBean extends UserToken {
    String friend_id;

    /**
     * `friend_id` comes first in the argument list, ahead of the session values.
     */
    public RequestAddFriendBean(String friend_id, int session_id, String token, String login_ip) {
        this.friend_id = friend_id;
        this.session_id = session_id;
        this.token = token;
        this.login_ip = login_ip;
    }
}
