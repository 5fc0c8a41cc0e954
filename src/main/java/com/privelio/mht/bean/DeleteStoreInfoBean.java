/*
 * Request body for removing one store item, built field by field: it has setters and no getters,
 * so nothing in this class reads the values back, and a field left unset stays 0 or null.
 */
package com.privelio.mht.bean;

/**
 * Request to take one item out of the store.
 */
public class DeleteStoreInfoBean {
    private int session_id;
    private String token;
    private String login_ip;
    private int id;
    private int source_type;

    public void setSession_id(int session_id) {
        this.session_id = session_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLogin_ip(String login_ip) {
        this.login_ip = login_ip;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }
}
