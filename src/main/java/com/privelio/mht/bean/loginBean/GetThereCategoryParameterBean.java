/*
 * Holds two string ids, `class_id` and `two_id`. Unlike most beans here, both have public getters
 * and setters.
 */
package com.privelio.mht.bean.loginBean;

public class GetThereCategoryParameterBean {
    private String class_id;
    private String two_id;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getTwo_id() {
        return two_id;
    }

    public void setTwo_id(String two_id) {
        this.two_id = two_id;
    }

    /**
     * Stores both ids as given. Either one can be changed later through its setter.
     */
    public GetThereCategoryParameterBean(String class_id, String two_id) {
        this.class_id = class_id;
        this.two_id = two_id;
    }
}
