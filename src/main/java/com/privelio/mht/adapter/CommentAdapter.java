/*
 * Renders a mixed comment list whose items may be video, article or audio comment beans. Each
 * branch fills the same layout with avatar, nickname, formatted time, text and like icon. When a
 * comment has replies, one sub-row per reply is inflated into an inner container. Like, reply and
 * more buttons become child click targets for the caller, while taps on a reply sub-row go to the
 * OnclickCommentListener passed in, with the reply index and the row position.
 */
package com.privelio.mht.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.CommentListBean;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.utils.DateHelper;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.widget.RoundImageView;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private Activity activity;
    /**
     * Built from the application context, so image loads follow the application's lifecycle rather
     * than the activity's.
     */
    private RequestManager glide;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read once from XmlStorage under the key userToken when the adapter is built; later changes
     * to storage are not seen here.
     */
    private UserToken userToken;
    private OnclickCommentListener onclickCommentListener;


    /**
     * The activity is kept as given, but the inflater, colour lookups and Glide all use its
     * application context.
     */
    public CommentAdapter(int layoutResId, @Nullable List<Object> data, Activity context, OnclickCommentListener onclickCommentListener) {
        super(layoutResId, data);
        this.context = context.getApplicationContext();
        glide = Glide.with(this.context);
        this.activity = context;
        this.inflater = LayoutInflater.from(this.context);
        this.onclickCommentListener = onclickCommentListener;
        userToken = XmlStorage.beanFromJson(this.context,"userToken", UserToken.class);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items of any other type skip all binding and only get the click targets registered at
        // the end.
        if (item instanceof CommentListBean.VideoBean) {
            CommentListBean.VideoBean user = (CommentListBean.VideoBean) item;
            RoundImageView conditionImage = helper.getView(R.id.condition_image);
            glide.load(user.head_img).into(conditionImage);

            helper.setText(R.id.condition_name,user.nickname);
            // The 1000L literal makes the product a long, so a seconds value such as 1500000000
            // becomes 1500000000000 milliseconds without int overflow.
            helper.setText(R.id.condition_days, DateHelper.getInstance().stampToDate(user.add_time*1000L));
            helper.setText(R.id.condition_content,user.content);

            ImageView zan = helper.getView(R.id.condition_zan);
            if (user.is_point == 1){// is_point: 1点赞了
                zan.setImageResource(R.drawable.butoon_quxiaodainzan2);
            }else {
                zan.setImageResource(R.drawable.butoon_dianzan2);
            }

            RelativeLayout relativeLayout = helper.getView(R.id.condition_layout);
            // The reply block is hidden when replay is null or empty, so a recycled row never
            // keeps an earlier comment's replies on screen.
            if (user.replay != null && user.replay.size()>0) {
                relativeLayout.setVisibility(View.VISIBLE);
                commentVideo(helper,user.replay);
            } else {
              relativeLayout.setVisibility(View.GONE);
            }

        } else if (item instanceof CommentListBean.ArticleBean){
            CommentListBean.ArticleBean user = (CommentListBean.ArticleBean)item;
            RoundImageView conditionImage = helper.getView(R.id.condition_image);
            glide.load(user.head_img).into(conditionImage);

            helper.setText(R.id.condition_name,user.nickname);
            helper.setText(R.id.condition_days, DateHelper.getInstance().stampToDate(user.add_time*1000L));
            helper.setText(R.id.condition_content,user.content);

            ImageView zan = helper.getView(R.id.condition_zan);
            if (user.is_point == 1){// is_point: 1点赞了
                zan.setImageResource(R.drawable.butoon_quxiaodainzan2);
            }else {
                zan.setImageResource(R.drawable.butoon_dianzan2);
            }

            RelativeLayout relativeLayout = helper.getView(R.id.condition_layout);
            if (user.replay != null && user.replay.size()>0) {
                relativeLayout.setVisibility(View.VISIBLE);
                // Article and audio replies go through the same method, which takes
                // List<VideoBean.ReplayBean>, so their replay fields must hold that same type.
                commentVideo(helper,user.replay);
            } else {
              relativeLayout.setVisibility(View.GONE);
            }

        } else if (item instanceof CommentListBean.AudioBean) {
            CommentListBean.AudioBean user = (CommentListBean.AudioBean) item;
            RoundImageView conditionImage = helper.getView(R.id.condition_image);
            glide.load(user.head_img).into(conditionImage);

            helper.setText(R.id.condition_name,user.nickname);
            helper.setText(R.id.condition_days, DateHelper.getInstance().stampToDate(user.add_time*1000L));
            helper.setText(R.id.condition_content,user.content);

            ImageView zan = helper.getView(R.id.condition_zan);
            if (user.is_point == 1){// is_point: 1点赞了
                zan.setImageResource(R.drawable.butoon_quxiaodainzan2);
            }else {
                zan.setImageResource(R.drawable.butoon_dianzan2);
            }

            RelativeLayout relativeLayout = helper.getView(R.id.condition_layout);
            if (user.replay != null && user.replay.size()>0) {
                relativeLayout.setVisibility(View.VISIBLE);
                commentVideo(helper,user.replay);
            } else {
              relativeLayout.setVisibility(View.GONE);
            }
        }
        // Registered for every item; taps reach the caller's item-child-click listener, not
        // OnclickCommentListener.
        helper.addOnClickListener(R.id.condition_zan);
        helper.addOnClickListener(R.id.say_icon);
        helper.addOnClickListener(R.id.iv_more);

    }

    private void commentVideo(final BaseViewHolder helper, List<CommentListBean.VideoBean.ReplayBean> list) {
        LinearLayout conditionList = helper.getView(R.id.condition_lists);
        // Cleared first because holders are recycled; otherwise the previous comment's reply rows
        // would stack under the new ones.
        conditionList.removeAllViews();
        for (int i = 0;i< list.size();i++){
            final CommentListBean.VideoBean.ReplayBean replayBean = list.get(i);
            final LinearLayout sayitem = (LinearLayout) inflater.inflate(R.layout.comment_item,conditionList,false);
            final TextView name = (TextView)sayitem.findViewById(R.id.sayitem_name);
            final TextView item = (TextView)sayitem.findViewById(R.id.sayitem_content);

            if (!TextUtils.isEmpty(replayBean.to_nickname)){
                // For to_nickname Tom and content hi the text is 回复Tom:hi. The span runs from just
                // after 复 (index 2) to the last colon (index 5), which colours only Tom.
                String content = "回复" + replayBean.to_nickname + ":" + replayBean.content;
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.blueColor));

                builder.setSpan(blueSpan,content.indexOf("复")+1,content.lastIndexOf(":"),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // In the reply-to form the colon sits inside the coloured text, so the name gets
                // none; in the plain form below it is appended to the name.
                name.setText(replayBean.replyname);
                item.setText(builder);

            } else {
                name.setText(replayBean.replyname + ":");
                item.setText(replayBean.content);
            }
            conditionList.addView(sayitem);
            // The index is copied to a final local for the anonymous listener. The row position is
            // read only at click time, so it reflects moves made after binding.
            final int finalI = i;
            sayitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclickCommentListener.onClickCommentItem(finalI,helper.getLayoutPosition(),888);
                }
            });

        }


    }

    /**
     * A class with empty protected hooks rather than an interface, so callers override only what
     * they need. Of the three hooks, only onClickCommentItem is called from this file.
     */
    public static class OnclickCommentListener {

        /**
         * 点击评论子项
         */
        protected void onClickItem(int i, int itemPosition) {
        }

        /**
         * 点击评论的回复项
         */
        protected void onClickCommentItem(int replyIndex, int position, int type) {
        }


        /**
         * 点赞
         */
        protected void onClickLike(int position,int itemPosition) {
        }


    }
}
