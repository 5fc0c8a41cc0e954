/*
 * Holds a user's profile and login fields as public, directly assigned members. The class is
 * Serializable, so an instance can pass through Java serialization. `toString` prints every field.
 */
package com.privelio.mht.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public String age;
    public String ali_account;
    public String true_name;
    public String buy_num;
    public String collect_num;
    public String download_num;
    public String head_img;
    public String level;
    public String login_ip;
    public String nickname;
    public String phone;
    /**
     * `session_id` and `sex` are ints and `timestamp` is a long, so unset values read as 0. All
     * other fields are strings and read as null until assigned.
     */
    public int session_id;
    public int sex;
    public String sign;
    public long timestamp;
    public String token;
    public String article_num;

    @Override
    public String toString() {
        // Strings appear inside single quotes and numbers appear bare. For a fresh instance the
        // output includes `age='null'` and `session_id=0`.
        return "UserInfo{" +
                "age='" + age + '\'' +
                ", ali_account='" + ali_account + '\'' +
                ", true_name='" + true_name + '\'' +
                ", buy_num='" + buy_num + '\'' +
                ", collect_num='" + collect_num + '\'' +
                ", download_num='" + download_num + '\'' +
                ", head_img='" + head_img + '\'' +
                ", level='" + level + '\'' +
                ", login_ip='" + login_ip + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", session_id=" + session_id +
                ", sex=" + sex +
                ", sign='" + sign + '\'' +
                ", timestamp=" + timestamp +
                ", token='" + token + '\'' +
                ", article_num='" + article_num + '\'' +
                '}';
    }
}
