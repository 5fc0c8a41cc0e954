package com.privelio.mht.bean;

/**
 * Wallet balance as a number.
 */
public class WalletBalanceBean {
    private double balance;

    public double getBalance() {
        return balance;
    }
}
