/*
 * Balance payment request carrying its own fields and extending no token base class.
 */
package com.privelio.mht.bean;

public class PayBalancePostBean {


    //	源类型
    public int source_type;
    public String order_id;
    public String paypassword;
    public String sid;
}
