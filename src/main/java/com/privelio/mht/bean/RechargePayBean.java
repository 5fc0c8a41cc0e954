/*
 * Recharge request carrying an amount string.
 */
package com.privelio.mht.bean;

public class RechargePayBean extends UserToken{

    public String amount;
}
