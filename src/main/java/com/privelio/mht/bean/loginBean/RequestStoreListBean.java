/*
 * Holds a string `uid` and an int `is_charge`, both set in the constructor.
 */
package com.privelio.mht.bean.loginBean;

public class RequestStoreListBean {

    private String uid;
    private int is_charge;

    public RequestStoreListBean(String uid, int is_charge) {
        this.uid = uid;
        this.is_charge = is_charge;
    }
}
