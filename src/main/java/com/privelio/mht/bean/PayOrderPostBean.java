/*
 * Payment request carrying the order id.
 */
package com.privelio.mht.bean;

//支付宝 微信支付

public class PayOrderPostBean extends UserToken{


    public String order_id;
}
