/*
 * Response holding the account balance as a string.
 */
package com.privelio.mht.bean;

public class BalanceBean {

    public String balance;
}
