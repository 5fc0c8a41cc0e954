package com.privelio.mht.bean;

import java.io.Serializable;

/**
 * One collected item. Serializable: an article is passed to its screen in an Intent. id and uid
 * are numeric strings; source_type 3 is an article.
 */
public class GetUserCollectBean implements Serializable {
    private String id;
    private String uid;
    private int source_type;
    private String name;
    private String img_src;
    private String duration;
    private String seen_num;
    /** Read by the article screen, which converts this bean to a post row. */
    private String title, nickname, head_img, text_url;
    private int is_point;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public int getSource_type() {
        return source_type;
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

    public String getSeen_num() {
        return seen_num;
    }
}
