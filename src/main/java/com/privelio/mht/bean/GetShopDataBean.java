/*
 * Read-only snapshot of store statistics: getters only, so callers cannot change a fetched
 * instance. Values come in today and total pairs for seen, download and income, plus day, and are
 * handed back exactly as received.
 */
package com.privelio.mht.bean;

/**
 * Store statistics. All strings, as they go straight into setText.
 */
public class GetShopDataBean {
    private String today_seen;
    private String total_seen;
    private String today_download;
    private String total_download;
    private String today_income;
    private String total_income;
    private String day;

    public String getToday_seen() {
        return today_seen;
    }

    public String getTotal_seen() {
        return total_seen;
    }

    public String getToday_download() {
        return today_download;
    }

    public String getTotal_download() {
        return total_download;
    }

    public String getToday_income() {
        return today_income;
    }

    public String getTotal_income() {
        return total_income;
    }

    public String getDay() {
        return day;
    }
}
