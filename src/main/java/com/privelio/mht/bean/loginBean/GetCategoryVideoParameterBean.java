/*
 * Holds class id, start and page as strings, plus an int `set_id` that defaults to 0.
 */
package com.privelio.mht.bean.loginBean;

public class GetCategoryVideoParameterBean {
    public   String  class_id;
    public   String  start;
    public   String  page;
    public int set_id;

}
