/*
 * Holds an int class id and an int start position as public fields.
 */
package com.privelio.mht.bean.loginBean;

public class CategoryVideoParameterBean{
    public int class_id;
    public int start;
}
