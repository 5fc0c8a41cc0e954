package com.privelio.mht.bean;

/**
 * One home banner. link is the video id; link, type and uid are numeric strings.
 */
public class BannerBean {
    private String img_src;
    private String link;
    private String type;
    private String uid;

    public String getImg_src() {
        return img_src;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }
}
