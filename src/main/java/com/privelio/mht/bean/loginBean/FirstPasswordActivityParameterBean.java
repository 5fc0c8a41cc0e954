/*
 * Request body for setting the pay password, filled through setters and never read back in this
 * class; any field not set stays 0 or null.
 */
package com.privelio.mht.bean.loginBean;

/**
 * Sets the pay password (pay_pwd) for the logged-in user.
 */
public class FirstPasswordActivityParameterBean {
    private int session_id;
    private String token;
    private String login_ip;
    private String pay_pwd;

    public void setSession_id(int session_id) {
        this.session_id = session_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLogin_ip(String login_ip) {
        this.login_ip = login_ip;
    }

    public void setPay_pwd(String pay_pwd) {
        this.pay_pwd = pay_pwd;
    }
}
