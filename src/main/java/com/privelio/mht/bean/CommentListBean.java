/*
 * Comment list response with a count and separate lists for articles, videos and audio.
 */
package com.privelio.mht.bean;

import java.util.List;

public class CommentListBean {

    /**
     * Two list fields exist for each of articles and videos, under different keys and with the
     * same element type; whichever key the response fills is the one populated.
     */
    public int count;
    //文章
    public List<ArticleBean> article;
    //文章
    public List<ArticleBean> article_info;
    //视频
    public List<VideoBean> video_info;
    //视频
    public List<VideoBean> video;
    //音频
    public List<AudioBean> audio;

    /**
     * Article and audio comments carry the same fields as video comments, except that an
     * ArticleBean has no point_num. Both reuse VideoBean.ReplayBean for their replies.
     */
    public static class ArticleBean {

        public String c_id;
        public String content;
        public int is_point;
        public String id;
        public String nickname;
        public String uid;
        /**
         * add_time is a long here, while the ChatSpaceBean lists keep their times as strings.
         */
        public long add_time;
        public String article_id;
        public String article_uid;
        public String head_img;
        public List<VideoBean.ReplayBean> replay;
    }

    public static class VideoBean {

        public String c_id;
        public String content;
        public int is_point;
        public String video_id;
        public String id;
        public String video_uid;
        public String nickname;
        public String point_num;
        public String uid;
        public long add_time;
        public String head_img;
        public List<ReplayBean> replay;

        /**
         * One reply under a comment, linking back to its parent through comment_id and naming the
         * reply target through to_nickname.
         */
        public static class ReplayBean {


            public String to_nickname;
            public String r_id;
            public String replyname;
            public String comment_id;
            //评论人的ID
            public String reply_uid;
            public String content;
        }
    }

    public static class AudioBean {

        public String c_id;
        public String content;
        public int is_point;
        public String id;
        public String nickname;
        public String uid;
        public String point_num;
        public long add_time;
        public String audio_uid;
        public String audio_id;
        public String head_img;
        public List<VideoBean.ReplayBean> replay;
    }
}
