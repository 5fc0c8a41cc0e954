package com.privelio.mht.bean;

/**
 * One catalog row. check is set on the client only, for the rows chosen to buy.
 */
public class ReponseCatalogListBean {
    private String gid;
    private String name;
    private String setname;
    private double price;
    private boolean check;

    public String getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getSetname() {
        return setname;
    }

    public double getPrice() {
        return price;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
