package com.privelio.mht.bean;

/**
 * One home recommendation image. video_id is a numeric string, uid an int.
 */
public class RecommendPageBean {
    private String display_img;
    private String video_id;
    private int uid;

    public String getDisplay_img() {
        return display_img;
    }

    public String getVideo_id() {
        return video_id;
    }

    public int getUid() {
        return uid;
    }
}
