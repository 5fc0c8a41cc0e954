/*
 * Holds a session id, a token and a login address as public fields. Several request beans extend
 * this class and assign these three fields in their constructors, and `RequestRedBean` copies them
 * from a passed instance. It is Serializable.
 */
package com.privelio.mht.bean;

import java.io.Serializable;

public class UserToken implements Serializable {
    public int session_id;
    public String token;
    public String login_ip;

    @Override
    public String toString() {
        return "UserToken{" +
                "session_id=" + session_id +
                ", token='" + token + '\'' +
                ", login_ip='" + login_ip + '\'' +
                '}';
    }
}
