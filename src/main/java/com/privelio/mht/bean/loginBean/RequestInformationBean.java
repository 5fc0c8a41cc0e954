/*
 * Feed page request filled through setters only; unset fields stay 0 or null.
 */
package com.privelio.mht.bean.loginBean;

/**
 * Asks for one page (start, zero-based) of the information feed.
 */
public class RequestInformationBean {
    private int session_id;
    private String token;
    private String login_ip;
    /**
     * A string, so the page index is set as text, e.g. "0" for the first page.
     */
    private String start;

    public void setSession_id(int session_id) {
        this.session_id = session_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLogin_ip(String login_ip) {
        this.login_ip = login_ip;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
