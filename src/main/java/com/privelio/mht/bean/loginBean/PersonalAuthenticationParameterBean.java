/*
 * Fixed once built: every field is set in the constructor, and there are no setters or getters.
 */
package com.privelio.mht.bean.loginBean;

/**
 * Personal authentication request: real name, ID card number and an introduction.
 */
public class PersonalAuthenticationParameterBean {
    private int session_id;
    private String token;
    private String login_ip;
    private String true_name;
    private String identity_card;
    private String intro;

    /**
     * Three adjacent String parameters, so swapping true_name and identity_card still compiles;
     * argument order is the only guard.
     */
    public PersonalAuthenticationParameterBean(int session_id, String token, String login_ip, String true_name, String identity_card, String intro) {
        this.session_id = session_id;
        this.token = token;
        this.login_ip = login_ip;
        this.true_name = true_name;
        this.identity_card = identity_card;
        this.intro = intro;
    }
}
