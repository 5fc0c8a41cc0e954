/*
 * Mutable holder of a charge flag and a start value that, being Serializable, can be put whole
 * into a Bundle or an Intent extra.
 */
package com.privelio.mht.bean.loginBean;

import java.io.Serializable;

/**
 * Serializable pair of is_charge and start, with no explicit serialVersionUID.
 */
public class HomeScreenParameterBean implements Serializable {
    private int is_charge;
    /**
     * start is a String while is_charge is an int, so a numeric start must be converted to text
     * first.
     */
    private String start;

    public HomeScreenParameterBean(int is_charge, String start) {
        this.is_charge = is_charge;
        this.start = start;
    }

    public int getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(int is_charge) {
        this.is_charge = is_charge;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
