/*
 * Holds the three session fields, all set once in the constructor.
 */
package com.privelio.mht.bean.loginBean;

public class GetUserCollectParameterBean {
    private int session_id;
    private String token;
    private String login_ip;

    public GetUserCollectParameterBean(int session_id, String token, String login_ip) {
        this.session_id = session_id;
        this.token = token;
        this.login_ip = login_ip;
    }
}
