/*
 * Holds the three session fields, fixed at construction, with no accessors.
 */
package com.privelio.mht.bean.loginBean;

public class MineBuyParameterBean{
    private int session_id;
    private String token;
    private String login_ip;


    public MineBuyParameterBean( int session_id, String token, String login_ip) {
        this.session_id = session_id;
        this.token = token;
        this.login_ip = login_ip;
    }
}
