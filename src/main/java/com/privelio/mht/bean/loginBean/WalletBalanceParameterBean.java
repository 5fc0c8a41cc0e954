package com.privelio.mht.bean.loginBean;

/**
 * Asks for the wallet balance; carries just the login triple.
 */
public class WalletBalanceParameterBean {
    private int session_id;
    private String token;
    private String login_ip;

    public WalletBalanceParameterBean(int session_id, String token, String login_ip) {
        this.session_id = session_id;
        this.token = token;
        this.login_ip = login_ip;
    }
}
