/*
 * Adds an amount, a style and a payment account to the inherited session fields. The amount is a
 * double.
 */
package com.privelio.mht.bean;

public class WithDrawPostBean extends UserToken{
    public double sum;
    public String style;
    public String pay_account;
}
