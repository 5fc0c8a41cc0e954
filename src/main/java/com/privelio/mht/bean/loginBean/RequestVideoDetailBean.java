/*
 * Adds int `id`, `uid` and `source_type` to the inherited session fields. All are public and
 * assigned directly.
 */
package com.privelio.mht.bean.loginBean;

import com.privelio.mht.bean.UserToken;

public class RequestVideoDetailBean extends UserToken {
    public int id;
    public int uid;

    public int source_type;

    /**
     * `session_id` is printed first, ahead of the fields declared in this class, and `token` and
     * `login_ip` come last.
     */
    @Override
    public String toString() {
        return "RequestVideoDetailBean{" +
                "session_id=" + session_id +
                ", id=" + id +
                ", uid=" + uid +
                ", source_type=" + source_type +
                ", token='" + token + '\'' +
                ", login_ip='" + login_ip + '\'' +
                '}';
    }
}
