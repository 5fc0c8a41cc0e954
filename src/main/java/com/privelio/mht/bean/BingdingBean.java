/*
 * Phone binding data: mobile, verification code, an int type and an openid.
 */
package com.privelio.mht.bean;

public class BingdingBean {

    public String mobile;
    public String code;

    public int type;
    public String openid;


}
