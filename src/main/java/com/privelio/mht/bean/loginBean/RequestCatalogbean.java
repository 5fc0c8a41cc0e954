/*
 * Holds six query fields. All are set once in the constructor and none has an accessor.
 */
package com.privelio.mht.bean.loginBean;

public class RequestCatalogbean {

    private int source_type;
    private int id;
    private String uid;
    private int start;
    private String page;
    private int is_charge;

    /**
     * `page` and `uid` are strings, while `start`, `id`, `source_type` and `is_charge` are ints.
     */
    public RequestCatalogbean( int source_type, int id, String uid, int start, String page, int is_charge) {

        this.source_type = source_type;
        this.id = id;
        this.uid = uid;
        this.start = start;
        this.page = page;
        this.is_charge = is_charge;
    }
}
