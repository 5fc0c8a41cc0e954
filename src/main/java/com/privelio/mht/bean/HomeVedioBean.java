package com.privelio.mht.bean;

import java.util.List;

/**
 * One page of the home video list; count is the number of pages.
 */
public class HomeVedioBean {
    private int count;
    private List<ResultBean> result;

    public int getCount() {
        return count;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * All strings: the counts go straight into setText, and id, type and uid are parsed as ints.
     */
    public static class ResultBean {
        private String id;
        private String type;
        private String uid;
        private String nickname;
        private String add_time;
        private String seen_num;
        private String comment_num;
        private String points_num;
        private String img_src;
        private String head_img;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getSeen_num() {
            return seen_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public String getPoints_num() {
            return points_num;
        }

        public String getImg_src() {
            return img_src;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
