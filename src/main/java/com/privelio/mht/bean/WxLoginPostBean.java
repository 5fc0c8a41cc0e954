/*
 * Holds an openid, nickname, head image and an int `sex` as public fields.
 */
package com.privelio.mht.bean;

public class WxLoginPostBean {
    public String openid;
    public String nickname;
    public String head_img;
    public int sex;
}
