/*
 * Holds a single string field, `service_agreement`, with a getter and setter; it is null until
 * set.
 */
package com.privelio.mht.bean;

public class SetBean {
    private String service_agreement;


    public String getService_agreement() {
        return service_agreement;
    }

    public void setService_agreement(String service_agreement) {
        this.service_agreement = service_agreement;
    }
}
