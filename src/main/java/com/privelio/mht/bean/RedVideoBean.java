/*
 * Describes one red-packet ad video for display and playback; every field but is_receive is
 * read-only.
 */
package com.privelio.mht.bean;

/**
 * One red-packet ad video. a_id is a numeric string; is_receive is 1 once the packet is taken.
 */
public class RedVideoBean {
    private String a_id;
    private String video_url;
    private String title;
    private String seen_num;
    private String img_src;
    private String nickname;
    private int is_receive;

    public String getA_id() {
        return a_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getTitle() {
        return title;
    }

    public String getSeen_num() {
        return seen_num;
    }

    public String getImg_src() {
        return img_src;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIs_receive() {
        return is_receive;
    }

    /**
     * The only setter, so a caller can mark the packet as taken on this instance without reloading
     * the list.
     */
    public void setIs_receive(int is_receive) {
        this.is_receive = is_receive;
    }
}
