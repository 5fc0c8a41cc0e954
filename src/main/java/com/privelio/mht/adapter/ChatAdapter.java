/*
 * Binds one chat message to a recycled row: every optional view is first hidden, then the branch
 * for the message's direction and content type shows the views it needs and fills them in. Sent
 * messages use the right-hand views and received ones the left-hand views, while event
 * notifications show only a centred line. Sent image and voice messages keep a progress spinner
 * while the status is "created" and swap it for a failure icon on any status other than success.
 * Tapping either voice bubble calls player, which keeps one MediaPlayer for the whole adapter, so
 * starting one clip replaces whatever was playing.
 */
package com.privelio.mht.adapter;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.utils.StringUtils;
import com.privelio.mht.widget.RoundImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ChatAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    /**
     * Overwritten on every convert call, so it only holds the direction of the row bound last;
     * "send" selects the right-hand views.
     */
    private String direct;
    /**
     * Also overwritten per bind; later compared with "send_success", "created" and
     * "receive_success".
     */
    private String status;
    /**
     * One player shared by every row; null until the first voice tap and again after a clip fails
     * to load.
     */
    private MediaPlayer mediaPlayer;


    public ChatAdapter(@LayoutRes int layoutResId, @Nullable List<Message> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {


        UserInfo fromUser = item.getFromUser();
// 从用户信息异步获取头像 Bitmap 的方法
        fromUser.getAvatarBitmap(new GetAvatarBitmapCallback() {
            @Override
            public void gotResult(int status, String desc, Bitmap bitmap) {

            }
        });

        status = item.getStatus().toString();
        // May be null, in which case each branch loads the default user photo instead.
        File file = fromUser.getAvatarFile();

        RoundImageView ivRight = helper.getView(R.id.iv_chat_item_right_img);
        RoundImageView ivLeft = helper.getView(R.id.iv_chat_item_left_img);

        ivRight.setType(1);
        ivLeft.setType(1);

        // Rows are recycled, so every view a branch might show is reset here first; setGone hides
        // the two picture views so they take no space, while setVisible(false) leaves the others
        // in the layout.
        helper.setVisible(R.id.tv_center_event_content, false);
        helper.setVisible(R.id.iv_chat_item_left_img, false)
                .setVisible(R.id.tv_chat_item_left_text, false)
                .setVisible(R.id.tv_chat_item_left_voice, false)
                .setGone(R.id.iv_chat_item_left_image, false)
                .setVisible(R.id.iv_chat_item_right_img, false)
                .setVisible(R.id.tv_chat_item_right_text, false)
                .setVisible(R.id.tv_chat_item_right_voice, false)
                .setGone(R.id.iv_chat_item_right_image, false)
                .setVisible(R.id.pb_image_right, true)
                .setVisible(R.id.pb_text_right, true)
                .setVisible(R.id.pb_voice_right, true)
                .setVisible(R.id.right, false)
                .setVisible(R.id.left, false)
                .setVisible(R.id.cl_chat_cl, false)
                .setVisible(R.id.cl_chat_cl_left, false);

        // Only the spinner that matches the message type stays visible: image keeps
        // pb_image_right, any type not matched below keeps pb_voice_right, and text and event
        // notifications keep none.
        final  String contentType= item.getContentType().toString();
        if(contentType.equals("image")){
            helper.setVisible(R.id.pb_text_right,false);
            helper.setVisible(R.id.pb_voice_right, false);
        }else if(contentType.equals("text")){
            helper.setVisible(R.id.pb_image_right,false);
            helper.setVisible(R.id.pb_voice_right, false);
            helper.setVisible(R.id.pb_text_right,false);
        }else if(contentType.equals("eventNotification")){
            helper.setVisible(R.id.pb_image_right,false);
            helper.setVisible(R.id.pb_voice_right,false);
            helper.setVisible(R.id.pb_text_right,false);
        }else {
            helper.setVisible(R.id.pb_text_right,false);
            helper.setVisible(R.id.pb_image_right,false);
        }
        // Failure icons and name labels start hidden; the branches below turn on only the ones
        // that apply.
        helper.setVisible(R.id.iv_chat_left_image_fail,false)
                .setVisible(R.id.iv_chat_left_voice_fail,false)
                .setVisible(R.id.iv_chat_right_image_fail,false)
                .setVisible(R.id.iv_chat_right_voice_fail,false)
                .setVisible(R.id.iv_chat_item_right_name, false)
                .setVisible(R.id.iv_chat_item_left_name, false);



        direct = item.getDirect().toString();
        String noteName = fromUser.getNotename();
        String nickName = fromUser.getNickname();
        String userName = fromUser.getUserName();


        // The name label prefers the note name, then the nickname, then the user name, and the
        // literal "NULL" counts as empty; for example noteName "" and nickName "abc" shows "abc".
        if (direct.equals("send")) {

            helper.setVisible(R.id.iv_chat_item_right_name, true);
            if (noteName.equals("NULL") || noteName.length() == 0) {
                if (nickName.equals("NULL") || nickName.length() == 0) {
                    helper.setText(R.id.iv_chat_item_right_name, userName);
                } else {
                    helper.setText(R.id.iv_chat_item_right_name, nickName);
                }
            } else {
                helper.setText(R.id.iv_chat_item_right_name, noteName);
            }


        } else {

            // Received event notifications get no name label, because they show only as centred
            // text.
            if(!item.getContentType().toString().equals("eventNotification")) {
                helper.setVisible(R.id.iv_chat_item_left_name, true);
                if (noteName.equals("NULL") || noteName.length() == 0) {
                    if (nickName.equals("NULL") || nickName.length() == 0) {
                        helper.setText(R.id.iv_chat_item_left_name, userName);
                    } else {
                        helper.setText(R.id.iv_chat_item_left_name, nickName);
                    }
                } else {
                    helper.setText(R.id.iv_chat_item_left_name, noteName);
                }
            }

        }

        if (contentType.equals("image")) {



            // The local thumbnail path is what the bubble shows; the full image is not loaded
            // here.
            String thumbnailPath = ((ImageContent) item.getContent()).getLocalThumbnailPath();

            if (direct.equals("send")) {
                // A null avatar file loads the default photo directly, and a file that fails to
                // load falls back to the same photo through error().
                if (file != null) {
                    Glide.with(mContext).load(file).asBitmap().error(R.drawable.icon_user_photo).into(ivRight);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_user_photo).asBitmap().into(ivRight);
                }

                // "send_success" hides the spinner, "created" leaves it spinning, and any other
                // status hides it and shows the failure icon.
                if (status.equals("send_success")) {
                    helper.setVisible(R.id.pb_image_right, false);
                } else if (status.equals("created")) {

                } else {
                    helper.setVisible(R.id.pb_image_right, false).setVisible(R.id.iv_chat_right_image_fail, true);
                }

                ImageView imageView = helper.getView(R.id.iv_chat_item_right_image);
                Glide.with(mContext).load(thumbnailPath).into(imageView);
                helper.setVisible(R.id.iv_chat_item_right_img, true)
                        .setVisible(R.id.iv_chat_item_right_image, true)
                        .addOnClickListener(R.id.iv_chat_item_right_image);
            } else {
                // The reset left this right-hand spinner visible, so received images must hide it.
                helper.setVisible(R.id.pb_image_right, false);
                if (file != null) {
                    Glide.with(mContext).load(file).asBitmap().error(R.drawable.icon_user_photo).into(ivLeft);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_user_photo).asBitmap().into(ivLeft);
                }
                // Any received status other than "receive_success" shows the left failure icon.
                if(!status.equals("receive_success")){
                    helper.setVisible(R.id.iv_chat_left_image_fail,true);
                }
                ImageView imageView = helper.getView(R.id.iv_chat_item_left_image);
                Glide.with(mContext).load(thumbnailPath).into(imageView);
                helper.setVisible(R.id.iv_chat_item_left_img, true)
                        .setVisible(R.id.iv_chat_item_left_image, true)
                        .addOnClickListener(R.id.iv_chat_item_left_image)
                        .addOnClickListener(R.id.iv_chat_item_right_image);
            }
        } else if (contentType.equals("text")) {



            String text = ((TextContent) item.getContent()).getText();
            if (direct.equals("send")) {

                if (file != null) {
                    Glide.with(mContext).load(file).asBitmap().error(R.drawable.icon_user_photo).into(ivRight);

                } else {

                    Glide.with(mContext).load(R.drawable.icon_user_photo).asBitmap().into(ivRight);
                }

                TextView textView = helper.getView(R.id.tv_chat_item_right_text);
               helper.setVisible(R.id.tv_chat_item_right_text, true)
                       .setVisible(R.id.iv_chat_item_right_img, true)
                       .setText(R.id.tv_chat_item_right_text, text)
                       .setVisible(R.id.cl_chat_cl, true)
                       .setVisible(R.id.right, true);
            } else {
                if (file != null) {
                    Glide.with(mContext).load(file).asBitmap().error(R.drawable.icon_user_photo).into(ivLeft);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_user_photo).asBitmap().into(ivLeft);
                }
                TextView textView = helper.getView(R.id.tv_chat_item_left_text);
                // Only a successfully received text has its compound drawables cleared; otherwise
                // the text view keeps whatever drawables it already has.
                if(status.equals("receive_success")){
                    textView.setCompoundDrawables(null, null, null, null);
                }
                helper.setVisible(R.id.iv_chat_item_left_img, true)
                        .setVisible(R.id.tv_chat_item_left_text, true)
                        .setText(R.id.tv_chat_item_left_text, text)
                        .setVisible(R.id.cl_chat_cl_left, true)
                        .setVisible(R.id.left, true);

            }
        }else if(contentType.equals("eventNotification")){


           EventNotificationContent content = (EventNotificationContent) item.getContent();

            // The event text is trimmed and then passed through StringUtils.replaceBlank before it
            // is shown; no avatar or name is shown for these rows.
            helper.setVisible(R.id.tv_center_event_content,true)
                    .setText(R.id.tv_center_event_content,StringUtils.replaceBlank(content.getEventText().trim()));

        } else {

            // Every content type other than image, text and eventNotification reaches this branch
            // and is cast to VoiceContent.
            final VoiceContent content = (VoiceContent) item.getContent();
            final String voicePath = content.getLocalPath();
            // Shown as a bare number string, so a duration of 5 displays as "5".
            int len = content.getDuration();

            if (direct.equals("send")) {
                if (file != null) {
                    Glide.with(mContext).load(file).asBitmap().error(R.drawable.icon_user_photo).into(ivRight);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_user_photo).asBitmap().into(ivRight);
                }

                if (status.equals("send_success")) {
                    helper.setVisible(R.id.pb_voice_right, false);
                } else if (status.equals("created")) {

                } else {
                    helper.setVisible(R.id.pb_voice_right, false).setVisible(R.id.iv_chat_right_voice_fail, true);

                }
                helper.setVisible(R.id.iv_chat_item_right_img, true)
                        .setText(R.id.tv_chat_item_right_yy_time, "" + len + "")
                        .setVisible(R.id.tv_chat_item_right_voice, true);

            } else {
                // As with images, a received voice message must hide the right-hand spinner that
                // the reset left visible.
                helper.setVisible(R.id.pb_voice_right, false);
                if (file != null) {
                    Glide.with(mContext).load(file).asBitmap().error(R.drawable.icon_user_photo).into(ivLeft);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_user_photo).asBitmap().into(ivLeft);
                }
                if (!status.equals("receive_success")) {
                    helper.setVisible(R.id.iv_chat_left_voice_fail, true);
                }

                helper.setVisible(R.id.iv_chat_item_left_img, true)
                        .setText(R.id.tv_chat_item_left_yy_time, "" + len + "")
                        .setVisible(R.id.tv_chat_item_left_voice, true);
            }
            // Both bubbles get a listener whatever the direction, but only the one made visible
            // above can be tapped; voicePath is captured per bind, so each row plays its own clip.
            helper.setOnClickListener(R.id.tv_chat_item_left_voice, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //播放语音
                    player(voicePath);
                }
            });
            helper.setOnClickListener(R.id.tv_chat_item_right_voice, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //播放语音
                    player(voicePath);

                }
            });

        }


    }

    /**
     * Plays the file at url from the start. An existing player is stopped and replaced, so only
     * the latest clip plays. prepare() is synchronous, so it runs on the caller's thread. If
     * setDataSource or prepare throws IOException, the trace is printed and nothing plays.
     */
    private void player(String url) {

        // A null player means nothing has played yet or the last clip failed to load, so there is
        // nothing to stop.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                /* 设置音频文件到MediaPlayer对象中 */
                mediaPlayer.setDataSource(url);
                /* 让MediaPlayer对象准备 */
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // A clip that cannot be read is not played, and the next tap starts a new player.
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
            /* 开始播放 */
            mediaPlayer.start();
        } else {
            // The old player is stopped and released before the field is overwritten so its native
            // resources are freed; tapping the clip that is already playing restarts it from the
            // beginning.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            try {
                /* 设置音频文件到MediaPlayer对象中 */
                mediaPlayer.setDataSource(url);
                /* 让MediaPlayer对象准备 */
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // A clip that cannot be read is not played, and the next tap starts a new player.
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
            /* 开始播放 */
            mediaPlayer.start();
        }

    }

}
