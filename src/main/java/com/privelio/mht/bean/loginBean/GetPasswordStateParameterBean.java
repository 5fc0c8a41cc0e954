package com.privelio.mht.bean.loginBean;

/**
 * Asks whether a pay password is set; carries just the login triple.
 */
public class GetPasswordStateParameterBean {
    private int session_id;
    private String token;
    private String login_ip;

    public GetPasswordStateParameterBean(int session_id, String token, String login_ip) {
        this.session_id = session_id;
        this.token = token;
        this.login_ip = login_ip;
    }
}
