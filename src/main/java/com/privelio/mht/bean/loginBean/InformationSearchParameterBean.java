/*
 * Holds one private `name`, set in the constructor, with no accessor.
 */
package com.privelio.mht.bean.loginBean;

public class InformationSearchParameterBean {
    private String name;

    public InformationSearchParameterBean(String name) {
        this.name = name;
    }
}
