package com.privelio.mht.bean.loginBean;

/**
 * Asks for one page of red-packet videos: start is the zero-based page, page the page size.
 */
public class RequestRedPackBean {
    private int session_id;
    private String start;
    private String page;
    private String token;
    private String login_ip;

    public RequestRedPackBean(int session_id, String start, String page, String token, String login_ip) {
        this.session_id = session_id;
        this.start = start;
        this.page = page;
        this.token = token;
        this.login_ip = login_ip;
    }
}
