/*
 * Settings response holding the service agreement text.
 */
package com.privelio.mht.bean;

public class GetAppSettingBean {

    private String service_agreement;

    public String getService_agreement() {
        return service_agreement;
    }

    public void setService_agreement(String service_agreement) {
        this.service_agreement = service_agreement;
    }
}
