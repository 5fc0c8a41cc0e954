/*
 * Adds a private int id to the session fields, copying the session values from an existing
 * `UserToken`.
 */
package com.privelio.mht.bean.loginBean;

import com.privelio.mht.bean.UserToken;

public class RequestRedBean extends UserToken {
    private int id;

    /**
     * Only the three field values are copied, not a reference to the passed token. Later changes
     * to that token's fields are not reflected here, and a null token throws
     * `NullPointerException`.
     */
    public RequestRedBean(int id, UserToken userToken) {
        this.id = id;
        session_id = userToken.session_id;
        token = userToken.token;
        login_ip = userToken.login_ip;
    }

    @Override
    public String toString() {
        return "RequestRedBean{" +
                "id=" + id +
                ", session_id=" + session_id +
                ", token='" + token + '\'' +
                ", login_ip='" + login_ip + '\'' +
                '}';
    }
}
