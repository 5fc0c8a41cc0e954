/*
 * Holds one page of the information feed as a page count and a list of posts, each post a nested
 * ResultBean. Only a post's collect and point state can be changed, through its four setters, so a
 * caller can update a post in place without fetching the page again.
 */
package com.privelio.mht.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the information feed; count is the number of pages.
 */
public class BaseInformationBean {
    private int count;
    /**
     * getResult returns this list itself, so changes made through it are seen by every holder of
     * the page.
     */
    private List<ResultBean> result;

    public int getCount() {
        return count;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One post. Serializable: it is passed to the detail screen in an Intent. id, uid and the
     * counts are numeric strings; text_url holds the post text and imgurl its image URLs.
     */
    public static class ResultBean implements Serializable {
        private String id;
        private String uid;
        private String nickname;
        private String head_img;
        private String title;
        private String text_url;
        private String add_time;
        private String comment_num;
        private String collect_num;
        private String points_num;
        private int is_collect;
        private int is_point;
        /**
         * ArrayList is Serializable, so a ResultBean holding image URLs can still be serialized
         * whole.
         */
        private ArrayList<String> imgurl;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getTitle() {
            return title;
        }

        public String getText_url() {
            return text_url;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getComment_num() {
            return comment_num;
        }

        public String getCollect_num() {
            return collect_num;
        }

        /**
         * The count is text: to add one, a caller parses it, adds one and writes it back, e.g. "4"
         * becomes "5".
         */
        public void setCollect_num(String collect_num) {
            this.collect_num = collect_num;
        }

        public String getPoints_num() {
            return points_num;
        }

        public void setPoints_num(String points_num) {
            this.points_num = points_num;
        }

        public int getIs_collect() {
            return is_collect;
        }

        /**
         * The int flag and its string count are separate fields, so one change needs both setters,
         * e.g. setIs_point and setPoints_num.
         */
        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public int getIs_point() {
            return is_point;
        }

        public void setIs_point(int is_point) {
            this.is_point = is_point;
        }

        public ArrayList<String> getImgurl() {
            return imgurl;
        }
    }
}
