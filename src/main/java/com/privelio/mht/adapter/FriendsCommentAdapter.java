/*
 * Fills each feed row from an Object item that is cast to ChatSpaceBean.SayListBean. convert sets
 * the header fields itself and hands photos, likes, comments, the delete button and the bottom
 * area to one private helper each. The logged-in user is read once in the constructor and compared
 * with post and comment authors to decide which actions belong to that user. Every click handler
 * reads the holder's layout position when the tap happens, not when the row was bound, so reported
 * positions stay current after inserts or removals. Photo taps open a preview through the host
 * activity.
 */
package com.privelio.mht.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.privelio.mht.bean.ChatSpaceBean;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.camera.PhotoPreviewIntent;
import com.privelio.mht.ui.activity.ChatSpaceActivity;
import com.privelio.mht.utils.DateHelper;
import com.privelio.mht.utils.RecyclerMannegerUtils;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.widget.MyTextView;
import com.privelio.mht.widget.RoundImageView;

import java.util.List;

/**
 * Binds each post (a ChatSpaceBean.SayListBean) to one row: avatar, name, time, text, photo grid,
 * likes, comments and the delete button. Taps go to OnclickCommentListener with the row's layout
 * position and a click type of ChatSpaceActivity.DELETE or SEND.
 */
public class FriendsCommentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * Application context taken from the constructor's activity; used for resources, Glide and
     * inflation, and shared with the inner GridImageAdapter.
     */
    private Context context;
    private OnclickCommentListener onclickCommentListener;
    /**
     * Logged-in user loaded once at construction; later changes to the stored data are not seen by
     * this adapter.
     */
    private UserInfo userInfo;
    /**
     * Glide manager built on the application context, so its loads follow the application
     * lifecycle rather than the activity's.
     */
    private RequestManager glide;
    /**
     * Inflates one comment_item view per comment in comment().
     */
    private LayoutInflater inflater;
    /**
     * Kept to start the photo preview with startActivityForResult, which needs an Activity rather
     * than the application context.
     */
    private Activity activity;


    public FriendsCommentAdapter(int layoutResId, @Nullable List<Object> data, Activity activity, OnclickCommentListener onclickCommentListener) {
        super(layoutResId, data);
        this.context = activity.getApplicationContext();
        this.glide = Glide.with(this.context);
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.onclickCommentListener = onclickCommentListener;
        // Reads the user JSON stored under "userToken"; delete() and comment() both use its
        // session_id.
        userInfo = XmlStorage.beanFromJson(context, "userToken", UserInfo.class);
    }


    @Override
    protected void convert(final BaseViewHolder helper, Object item) {

        // Every item must be a SayListBean; any other type fails here with ClassCastException.
        final ChatSpaceBean.SayListBean sayListBean = (ChatSpaceBean.SayListBean) item;
        //用户操作
        helper.addOnClickListener(R.id.itemLayout);

        // 头像
        RoundImageView head = (RoundImageView) helper.getView(R.id.condition_image);
        head.setType(1);
        // A null or empty head_img shows the default drawable. Setting it explicitly matters
        // because a recycled holder would otherwise keep the previous post's avatar.
        if (!TextUtils.isEmpty(sayListBean.head_img)) {
            glide.load(sayListBean.head_img).into(head);
        } else {
            head.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_user_photo));

        }
        // 名字
        helper.setText(R.id.condition_name, sayListBean.nickname);
        // 时间
        helper.setText(R.id.condition_days, DateHelper.getInstance().getDateToString(Long.parseLong(sayListBean.add_time), "yyyy-MM-dd HH:mm:ss"));
        // 内容
        MyTextView textView = (MyTextView) helper.getView(R.id.condition_content);
        textView.setText(sayListBean.content);
        // 照片
        images(helper, sayListBean);

        // 赞
        zan(helper, sayListBean);
        // 评论
        comment(helper, sayListBean);

        //删除
        delete(helper, sayListBean);


        // 聊天点击
        helper.getView(R.id.condition_show_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SEND marks a tap on the post body. The delete button reports DELETE for the same
                // position.
                onclickCommentListener.onClickItem(helper.getLayoutPosition(), ChatSpaceActivity.SEND);

            }
        });

        // show runs after the helpers and reads only the bean's lists, so its visibility choice
        // does not depend on the views they set.
        show(helper, sayListBean);

    }


    // 隐藏布局
    private void show(BaseViewHolder helper, ChatSpaceBean.SayListBean sayListBean) {
        TextView line = (TextView) helper.getView(R.id.line);
        RelativeLayout bottom = (RelativeLayout) helper.getView(R.id.bottomLayout);
        // The bottom area appears when there are comments or likes, and the line only when there
        // are both; e.g. 2 comments and no likes give a visible bottom area and a gone line.
        if ((sayListBean.com_reply != null && sayListBean.com_reply.size() > 0) || (sayListBean.point != null && sayListBean.point.size() > 0)) {
            bottom.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.GONE);
        }
        if (sayListBean.com_reply != null && sayListBean.com_reply.size() > 0 && sayListBean.point != null && sayListBean.point.size() > 0) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }


    }

    // 照片展示
    private void images(BaseViewHolder helper, final ChatSpaceBean.SayListBean item) {
        RecyclerView gridView = helper.getView(R.id.condition_gv);
        // The grid is shown only for a non-empty img_src; each bind builds a new GridImageAdapter
        // and a three-column layout manager for this row's RecyclerView.
        if (item.img_src != null && item.img_src.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            GridImageAdapter gridImageAdapter = new GridImageAdapter(R.layout.item_chat_image, item.img_src);
            //设置三列网格管理器
            RecyclerMannegerUtils.setGrideVerticalMannager(gridView, context, 3);
            gridView.setAdapter(gridImageAdapter);
            //点击大图

            gridImageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The preview starts at the tapped position within the post's full image list;
                    // e.g. tapping the second of four photos opens index 1 with all four paths.
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
                    intent.setCurrentItem(position);

                    intent.setPhotoPaths(item.img_src);
                    intent.setImageShowType(false);
                    // Request code 99 sends any result to the host activity's onActivityResult.
                    activity.startActivityForResult(intent, 99);
                }
            });

        } else {
            gridView.setVisibility(View.GONE);
        }


    }

    // 删除动态
    private void delete(final BaseViewHolder helper, final ChatSpaceBean.SayListBean sayListBean) {

        // session_id is turned into text so it can be compared with the post's uid string; e.g.
        // session_id 42 matches uid "42" and shows the delete button. Both branches set visibility
        // because holders are reused across posts.
        String session_id = String.valueOf(userInfo.session_id);
        if (sayListBean.uid.equals(session_id)) {
            helper.setVisible(R.id.deleteTv, true);
        } else {
            helper.setVisible(R.id.deleteTv, false);
        }
        // 删除
        TextView deleteTv = (TextView) helper.getView(R.id.deleteTv);
        // The listener is attached whether or not the button is visible for this post.
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickCommentListener.onClickItem(helper.getLayoutPosition(), ChatSpaceActivity.DELETE);
            }
        });

    }

    // 评论
    private void comment(final BaseViewHolder helper, ChatSpaceBean.SayListBean sayListBean) {

        LinearLayout comment = (LinearLayout) helper.getView(R.id.condition_lists);

        // With comments present, the container is cleared before rebuilding, because the holder
        // may still carry comment views from an earlier post; without comments it is only hidden.
        if (sayListBean.com_reply != null && sayListBean.com_reply.size() > 0) {
            comment.removeAllViews();
            comment.setVisibility(View.VISIBLE);

            for (int i = 0; i < sayListBean.com_reply.size(); i++) {
                final ChatSpaceBean.SayListBean.ComReplyBean conditionCommentBean = sayListBean.com_reply.get(i);
                // Final copy of the loop index so the click handler can report which comment was
                // tapped.
                final int finalI = i;
                // Inflated against the container for its layout params but not attached; addView
                // below attaches it.
                LinearLayout commentLayout = (LinearLayout) inflater.inflate(R.layout.comment_item, comment, false);
                final TextView name = (TextView) commentLayout.findViewById(R.id.sayitem_name);
                TextView content = (TextView) commentLayout.findViewById(R.id.sayitem_content);
                // The reply format is used when to_nickname is non-empty and the commenter is not
                // the reply target; otherwise the name gets a trailing colon and the content is
                // shown plain.
                if ((!TextUtils.isEmpty(conditionCommentBean.to_nickname)) && !(conditionCommentBean.uid.equals(conditionCommentBean.to_uid))) {
                    String plstring = "回复" + conditionCommentBean.to_nickname + ":" + conditionCommentBean.content;
                    // The span runs from just after the reply prefix to the last colon. For
                    // to_nickname "Bob" and content "hi" the text is "回复Bob:hi", plstart is 2 and
                    // plend is 5, so "Bob" is drawn in blueColor.
                    int plstart = plstring.indexOf("复") + 1;
                    int plend = plstring.lastIndexOf(":");
                    SpannableStringBuilder style = new SpannableStringBuilder(plstring);
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blueColor)), plstart, plend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    name.setText(conditionCommentBean.from_nickname);
                    content.setText(style);
                } else {
                    name.setText(conditionCommentBean.from_nickname + ":");
                    content.setText(conditionCommentBean.content);
                }


                // Views are added in list order, so each child's index in the container equals its
                // finalI.
                comment.addView(commentLayout);
                commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The comment author is compared numerically with the logged-in user: DELETE
                        // for the user's own comment, SEND otherwise, together with the comment
                        // index and the post position. A non-numeric uid throws
                        // NumberFormatException.
                        if (userInfo.session_id == Integer.valueOf(conditionCommentBean.uid)) {
                            onclickCommentListener.onClickCommentItem(finalI, helper.getLayoutPosition(), ChatSpaceActivity.DELETE);

                        } else {
                            onclickCommentListener.onClickCommentItem(finalI, helper.getLayoutPosition(), ChatSpaceActivity.SEND);
                        }

                    }
                });

            }

        } else {
            comment.setVisibility(View.GONE);
        }


    }

    // 点赞
    private void zan(final BaseViewHolder helper, ChatSpaceBean.SayListBean sayListBean) {
        ImageView zanImage = (ImageView) helper.getView(R.id.condition_zan);
        // The point list holds the likers; null or empty hides the whole like area.
        final List<ChatSpaceBean.SayListBean.PointBean> list = sayListBean.point;
        final RelativeLayout layout = (RelativeLayout) helper.getView(R.id.zan_layout);
        if (list != null && list.size() > 0) {
            layout.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            if (list.size() == 1) {
                helper.setText(R.id.condition_zanname, list.get(0).nickname);
            }

            // Joins nicknames with commas and no trailing comma; e.g. likers A, B and C give
            // "A,B,C", and a single liker gives just the name.
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    stringBuffer.append(list.get(i).nickname);
                } else {
                    stringBuffer.append(list.get(i).nickname + ",");
                }

            }
            helper.setText(R.id.condition_zanname, stringBuffer);

        } else {
            layout.setVisibility(View.GONE);

        }

        // 赞图片
        if (sayListBean.point_status == 1) {
            zanImage.setBackgroundResource(R.drawable.zan_blue);
        } else {
            zanImage.setBackgroundResource(R.drawable.zan);
        }
        // 赞
        helper.getView(R.id.condition_zan_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the post position is reported; whether the tap likes or unlikes is left to
                // the listener.
                onclickCommentListener.onClickLike(helper.getLayoutPosition());
            }

        });


    }


    /**
     * A callback base class rather than an interface: callers subclass it and override only the
     * methods they need, and the rest do nothing. The adapter can call the protected methods
     * because this class is nested inside it.
     */
    public static class OnclickCommentListener {

        /**
         * xPosition is the post's layout position; clickType is ChatSpaceActivity.SEND or DELETE.
         */
        protected void onClickItem(int xPosition, int clickType) {
        }

        /**
         * xPosition is the comment's index in com_reply and yPosition the post's layout position.
         */
        protected void onClickCommentItem(int xPosition, int yPosition, int clickType) {
        }

        protected void onClickLike(int position) {
        }

    }


    /**
     * Inner, non-static class, so it can use the outer adapter's application context.
     */
    public class GridImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private RequestManager glide;

        public GridImageAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
            // Each instance makes its own Glide manager on that same application context.
            this.glide = Glide.with(context);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            //对图片进行处理
            ImageView imageView = (ImageView) helper.getView(R.id.image);
            // Makes the image a child-click target, so the listener set in images() receives the
            // tapped position.
            helper.addOnClickListener(R.id.image);
            glide.load(item).into(imageView);
        }
    }

}
