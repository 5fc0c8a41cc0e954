package com.privelio.mht.bean;

/**
 * One home search result. id and uid are ints because they go into int extras.
 */
public class SearchActivityBean {
    private int id;
    private int uid;
    private String name;
    private String img_src;
    private String seen_num;
    private String duration;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getImg_src() {
        return img_src;
    }

    public String getSeen_num() {
        return seen_num;
    }

    public String getDuration() {
        return duration;
    }
}
