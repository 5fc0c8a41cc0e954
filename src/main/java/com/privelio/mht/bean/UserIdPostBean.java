/*
 * Carries one public int `uid`, which defaults to 0 until assigned.
 */
package com.privelio.mht.bean;

public class UserIdPostBean  {
    public int uid;
}
