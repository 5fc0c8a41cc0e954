/*
 * Holds session fields plus `del_ids`. Here the session id is a String, while most other beans in
 * this package use an int.
 */
package com.privelio.mht.bean.loginBean;

public class DeleteMineBuyParameterBean{
    public String session_id;
    public String token;
    public String login_ip;
    public String del_ids;
}
