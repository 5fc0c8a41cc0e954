/*
 * Holds a login type as a string.
 */
package com.privelio.mht.bean;

public class LoginType {
    public String type;
}
