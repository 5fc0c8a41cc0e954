/*
 * Adds a phone string to the inherited session fields. The constructor assigns all four fields.
 */
package com.privelio.mht.bean.loginBean;

import com.privelio.mht.bean.UserToken;

public class RequestPhoneBean extends UserToken {
    String phone;

    public RequestPhoneBean( String phone, int session_id, String token, String login_ip) {
        this.phone = phone;
        this.session_id = session_id;
        this.token = token;
        this.login_ip = login_ip;
    }
}
