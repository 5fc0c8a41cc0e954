package com.privelio.mht.bean;

/**
 * One sub-category. select is set on the client only, to mark the chosen item.
 */
public class GetThereCategoryBean {
    private int id;
    private String name;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
