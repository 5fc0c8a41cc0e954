/*
 * Serializable order response: type, order id, buyer and seller ids, price, whether a pay password
 * is set, and the user's balance.
 */
package com.privelio.mht.bean;

import java.io.Serializable;

public class OrderIdBean implements Serializable {


    public int type;
    public int order_id;
    public String user_id;
    public String g_user_id;
    public double price;
    //    是否有支付密码
    public int pay_pwd;
    public String user_balance;
}
