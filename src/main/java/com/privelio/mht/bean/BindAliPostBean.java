/*
 * Request for binding an Alipay account: account, mobile and real name on top of the user token
 * fields.
 */
package com.privelio.mht.bean;

public class BindAliPostBean extends UserToken {


    public String ali_account;
    public String mobile;
    public String true_name;
}
