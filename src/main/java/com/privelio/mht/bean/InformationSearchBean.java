/*
 * Read-only search result row; apart from type, every field is a string handed back unchanged.
 */
package com.privelio.mht.bean;

/**
 * One information search result. type 1 to 4 picks the row layout.
 */
public class InformationSearchBean {
    /**
     * An int, so it can be compared or switched on directly without parsing, unlike the string
     * fields below.
     */
    private int type;
    private String img_src;
    private String head_img;
    private String name;
    private String add_time;
    private String points_num;
    private String comment_num;

    public int getType() {
        return type;
    }

    public String getImg_src() {
        return img_src;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getName() {
        return name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPoints_num() {
        return points_num;
    }

    public String getComment_num() {
        return comment_num;
    }
}
