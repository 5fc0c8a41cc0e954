/*
 * Holds one public string `class_id`.
 */
package com.privelio.mht.bean.loginBean;

public class GetTwoCategoryParameterBean {
    public String class_id;
}
