/*
 * Holds session fields plus a source type and a source id. All five fields are set once in the
 * constructor.
 */
package com.privelio.mht.bean.loginBean;

public class DeleteUserCollectParameterBean {
    private int session_id;
    private String token;
    private String login_ip;

    private int source_type;
    private String source_id;

    /**
     * There are no getters, so the stored values can only be read back through reflection.
     */
    public DeleteUserCollectParameterBean(int session_id, String token, String login_ip, int source_type, String source_id) {
        this.session_id = session_id;
        this.token = token;
        this.login_ip = login_ip;
        this.source_type = source_type;
        this.source_id = source_id;
    }
}
