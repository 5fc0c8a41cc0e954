package com.privelio.mht.utils.mob;

/**
 * The signed-in platform user, parsed from the platform's exported user data.
 */
public class ThirdLoginBean {
    public String icon;
    public String nickname;
    public String unionid;
    public String gender;
}
