package com.privelio.mht.bean;

/**
 * One video of a category list. id and uid are ints because they go into int extras.
 */
public class CategoryVideoBean {
    private int id;
    private int uid;
    private String name;
    private String img_src;
    private String duration;
    private String points_num;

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

    public String getDuration() {
        return duration;
    }

    public String getPoints_num() {
        return points_num;
    }
}
