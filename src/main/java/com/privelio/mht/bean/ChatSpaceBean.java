/*
 * Space feed page: paging info plus a list of posts, each with text, images, nested comment
 * replies and a point list.
 */
package com.privelio.mht.bean;

import java.util.ArrayList;

public class ChatSpaceBean {

    public PageInfoBean page_info;
    public ArrayList<SayListBean> say_list;

    /**
     * The page number is an int, while count arrives as a string.
     */
    public static class PageInfoBean {

        public int page_num;
        public String count;
    }

    /**
     * A post's author, text, timestamp string and point_status, together with its own lists of
     * replies, image URLs and point entries.
     */
    public static class SayListBean {

        public String uid;
        public String nickname;
        public String head_img;
        public String content;
        public String id;
        public int point_status;
        public String add_time;
        public ArrayList<ComReplyBean> com_reply;
        public ArrayList<String> img_src;
        public ArrayList<PointBean> point;

        /**
         * A reply names both ends, the from_ and to_ user, and carries pid, say_id and to_uid, the
         * same field names ChatSendComment sends.
         */
        public static class ComReplyBean {

            public String uid;
            public String from_nickname;
            public String from_headImg;
            public String pid;
            public String say_id;
            public String to_uid;
            public String to_nickname;
            public String to_headImg;
            public String content;
            public String add_time;
            public String id;
        }

        public static class PointBean {

            public String id;
            public String nickname;
        }
    }
}
