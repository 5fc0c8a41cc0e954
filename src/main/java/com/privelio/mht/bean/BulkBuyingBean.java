/*
 * Bulk purchase response: a numeric total price plus one ResultBean per item.
 */
package com.privelio.mht.bean;

import java.util.List;

public class BulkBuyingBean {


    public double total_price;
    public List<ResultBean> result;

    /**
     * Each item keeps its price and buy_num as strings, unlike the double total_price.
     */
    public static class ResultBean {

        public String id;
        public String name;
        public String price;
        public String img_src;
        public String buy_num;
    }
}
