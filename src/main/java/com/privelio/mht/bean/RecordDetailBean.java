/*
 * Record detail response with order id, balance, amount and a numeric add_time.
 */
package com.privelio.mht.bean;

public class RecordDetailBean  {

    public String order_id;
    public String balance;
    public String amount;
    public long add_time;
}
