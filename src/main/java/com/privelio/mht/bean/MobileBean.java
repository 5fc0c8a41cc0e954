/*
 * Request or response carrying only a mobile number.
 */
package com.privelio.mht.bean;

public class MobileBean {

    public String mobile;
}
