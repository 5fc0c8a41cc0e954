package com.privelio.mht.bean;

/**
 * One first-level category on the home page.
 */
public class CategoryBean {
    private String id;
    private String name;
    private String img_src;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg_src() {
        return img_src;
    }
}
