package com.privelio.mht.bean.loginBean;

/**
 * Phone number and SMS code, for login and for registering.
 */
public class PhoneLoginParameterBean {
    private String mobile;
    private String code;

    public PhoneLoginParameterBean(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
