/*
 * Purchased-content response with separate audio, video and article lists. All three lists share
 * one item shape, baseBean, whose fields cover every category, so any given item may leave some of
 * them null. Each list starts empty, so a getter returns an empty list, not null, unless a setter
 * passed null. Item selection state lives on each item through isSelect.
 */
package com.privelio.mht.bean;

import java.util.ArrayList;
import java.util.List;

public class MineBuyBean {
    /**
     * These empty defaults hold only while nothing overwrites the lists with null.
     */
    private List<baseBean> audio = new ArrayList<>();
    private List<baseBean> video = new ArrayList<>();
    private List<baseBean> article = new ArrayList<>();

    public List<baseBean> getAudio() {
        return audio;
    }

    /**
     * Each setter stores the given list reference without copying it, so the caller and this bean
     * share it from then on.
     */
    public void setAudio(List<baseBean> audio) {
        this.audio = audio;
    }

    public List<baseBean> getVideo() {
        return video;
    }

    public void setVideo(List<baseBean> video) {
        this.video = video;
    }

    public List<baseBean> getArticle() {
        return article;
    }

    public void setArticle(List<baseBean> article) {
        this.article = article;
    }


    /**
     * One purchased item of any category. img_src, id, type and name serve every row, while the
     * URL and id fields apply per category: audio_url and audio_id, video_url and video_id,
     * text_url and title.
     */
    public static class baseBean {
        private String img_src;
        private String audio_url;
        /**
         * The generic id sits beside the category-specific video_id and audio_id; each one is read
         * and written through its own accessor.
         */
        private String id;
        private int type;//	类型
        private String name;//	标题
        private String seen_num;//	总观看数
        private String duration;//	总时长
        private String add_time;//添加时间
        private String seller_id;//	卖家uid
        private String set_name;//	所属商圈
        private String video_url;//	视频播放链接
        private String video_id;//	视频ID
        private String title;//	文章标题
        private String text_url;//	文章html
        private String audio_id;//	音频ID
        /**
         * Defaults to false. Its accessor is isSelect rather than getSelect, and its setter takes
         * a parameter named select.
         */
        private boolean isSelect;

        /**
         * These three setters come before the getters but work the same way, each a plain
         * assignment.
         */
        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public void setAudio_id(String audio_id) {
            this.audio_id = audio_id;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public String getAudio_id() {
            return audio_id;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImg_src() {
            return img_src;
        }

        public void setImg_src(String img_src) {
            this.img_src = img_src;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSeen_num() {
            return seen_num;
        }

        public void setSeen_num(String seen_num) {
            this.seen_num = seen_num;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getSet_name() {
            return set_name;
        }

        public void setSet_name(String set_name) {
            this.set_name = set_name;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText_url() {
            return text_url;
        }

        public void setText_url(String text_url) {
            this.text_url = text_url;
        }
    }
}
