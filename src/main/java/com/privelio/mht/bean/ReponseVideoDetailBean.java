/*
 * Full detail record for one item, read-only apart from is_buy, with the publisher's avatar and
 * nickname nested in info. A video URL and an audio URL are held side by side.
 */
package com.privelio.mht.bean;

/**
 * Details of one video or audio. id, uid, is_charge, is_buy and type are numeric strings
 * (type "1" is audio); is_collect and is_point are 0 or 1.
 */
public class ReponseVideoDetailBean {
    private String id;
    private String uid;
    private String type;
    private String name;
    private String img_src;
    private String video_url;
    private String audio_url;
    /**
     * is_charge and is_buy are strings, unlike the int flags below, so they must be compared as
     * text with equals, not as numbers.
     */
    private String is_charge;
    private String is_buy;
    private int is_collect;
    private int is_point;
    private String add_time;
    private String seen_num;
    private String duration;
    private String comment_num;
    /**
     * Inside this file, InfoBean names the nested publisher class below, which shadows the
     * top-level InfoBean of the same package; the two are different types.
     */
    private InfoBean info;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImg_src() {
        return img_src;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getIs_charge() {
        return is_charge;
    }

    public String getIs_buy() {
        return is_buy;
    }

    /**
     * The only setter, so is_buy can be updated on the held instance without fetching the details
     * again.
     */
    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_point() {
        return is_point;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getSeen_num() {
        return seen_num;
    }

    public String getDuration() {
        return duration;
    }

    public String getComment_num() {
        return comment_num;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * The publisher.
     */
    public static class InfoBean {
        private String head_img;
        private String nickname;

        public String getHead_img() {
            return head_img;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
