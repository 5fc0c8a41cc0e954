/*
 * Holds a record's id, sum, amount, time and price, all as public strings.
 */
package com.privelio.mht.bean;

public class VideoRedPacketRecordBean {
    public String id;
    public String sum;
    public String amount;
    public String add_time;
    public String price;
}
