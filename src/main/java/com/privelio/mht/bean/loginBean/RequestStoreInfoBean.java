/*
 * Holds session fields and a `uid`, all as strings, including the session id. All four are set in
 * the constructor.
 */
package com.privelio.mht.bean.loginBean;

public class RequestStoreInfoBean {
    private String session_id;
    private String token;
    private String login_ip;
    private String uid;

    /**
     * The arguments are stored in the order given. Because every parameter is a String, reordering
     * them at a call site would still compile.
     */
    public RequestStoreInfoBean(String session_id, String token, String login_ip, String uid) {
        this.session_id = session_id;
        this.token = token;
        this.login_ip = login_ip;
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "RequestStoreInfoBean{" +
                "session_id='" + session_id + '\'' +
                ", token='" + token + '\'' +
                ", login_ip='" + login_ip + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
