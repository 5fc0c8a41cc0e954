/*
 * Binds one conversation row in a swipeable list, showing the avatar, an unread badge, a title,
 * and the time and preview of the latest message when the conversation has any messages. Single
 * chats take their title from the other user's note name, nickname or user name, in that order,
 * and groups use the group name. When a group has no name, the member list is fetched
 * asynchronously and the joined display names become the title. The conversation stored as the
 * name view's tag lets that late callback check that the recycled row still shows the same
 * conversation.
 */
package com.privelio.mht.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.utils.DateTime;
import com.privelio.mht.widget.RoundImageView;

import java.io.File;
import java.util.List;

public class ChatFragmentAdapter extends BaseItemDraggableAdapter<Conversation, BaseViewHolder> {

    public ChatFragmentAdapter(@LayoutRes int layoutResId, @Nullable List<Conversation> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(final BaseViewHolder helper, Conversation item) {

        // A new formatter is created per bind and used to turn the latest message's creation time
        // into the date text.
        DateTime dateTime = new DateTime();
        // The name view remembers which conversation the row shows now, for the member fetch below.
        helper.getView(R.id.tv_item_chat_fragment_name).setTag(item);


        File file = item.getAvatarFile();
        RoundImageView imageView = helper.getView(R.id.iv_item_chat_fragment_image);
        imageView.setType(1);
        // A null or unreadable avatar file falls back to the default photo through error().
        Glide.with(mContext).load(file).asBitmap().error(R.drawable.icon_user_photo).into(imageView);

        int unReadMsgCnt = item.getUnReadMsgCnt();
        helper.setText(R.id.tv_item_chat_fragment_num, "" + unReadMsgCnt + "");

        // A count of zero hides the badge; 100 or more shows "99+", so 99 shows "99" and 100 shows
        // "99+".
        helper.setVisible(R.id.tv_item_chat_fragment_num, unReadMsgCnt != 0);
        if(unReadMsgCnt>=100){
            helper.setText(R.id.tv_item_chat_fragment_num, "99+");
        }


        // Only conversations with messages get a date and preview; the else branch sets the title
        // alone.
        if(item.getAllMessage()!=null&&item.getAllMessage().size()>0){
            // A "single" conversation's target is cast to UserInfo, and every other type is
            // treated as a group.
            if (item.getType().toString().equals("single")) {
                String contentType = item.getLatestMessage().getContentType().toString();
                helper.setText(R.id.tv_item_chat_fragment_date, dateTime.getTimePoint(item.getLatestMessage().getCreateTime()));
                UserInfo uInfo = (UserInfo) item.getTargetInfo();
                String noteName = uInfo.getNotename();
                String nickName = uInfo.getNickname();
                String userName = uInfo.getUserName();

                // The literal "NULL" counts as empty, just like a zero-length name.
                if (noteName.equals("NULL") || noteName.length() == 0) {
                    if (nickName.equals("NULL") || nickName.length() == 0) {
                        helper.setText(R.id.tv_item_chat_fragment_name, userName);
                    } else {
                        helper.setText(R.id.tv_item_chat_fragment_name, nickName);
                    }
                } else {
                    helper.setText(R.id.tv_item_chat_fragment_name, noteName);
                }


                // Text shows the latest text, image shows a fixed label, event notifications leave
                // the preview unchanged, and any other type is labelled as a voice message.
                if (contentType.equals("text")) {

                    helper.setText(R.id.tv_item_chat_fragment_message, item.getLatestText());
                } else if (contentType.equals("image")) {

                    helper.setText(R.id.tv_item_chat_fragment_message, "图片");
                } else if(contentType.equals("eventNotification")){

                    //do_noting

                } else {

                    helper.setText(R.id.tv_item_chat_fragment_message, "语音消息");
                }

            } else {

                GroupInfo groupInfo = (GroupInfo) item.getTargetInfo();

                String contentType = item.getLatestMessage().getContentType().toString();

                helper.setText(R.id.tv_item_chat_fragment_name, groupInfo.getGroupName())
                        .setText(R.id.tv_item_chat_fragment_date, dateTime.getTimePoint(item.getLatestMessage().getCreateTime()));


                if (contentType.equals("text")) {

                    helper.setText(R.id.tv_item_chat_fragment_message, item.getLatestText());
                } else if (contentType.equals("image")) {

                    helper.setText(R.id.tv_item_chat_fragment_message, "图片");
                }else if(contentType.equals("eventNotification")) {

                    //do nothing

                }else {

                    helper.setText(R.id.tv_item_chat_fragment_message, "语音消息");
                }


                // An empty group name triggers a fetch of the members, whose display names become
                // the title.
                if (groupInfo.getGroupName().length() == 0) {


                    JMessageClient.getGroupMembers(groupInfo.getGroupID(), new RequestCallback<List<GroupMemberInfo>>() {
                        @Override
                        public void gotResult(int status, String desc, List<GroupMemberInfo> groupMembers) {
                            // Only a zero status replaces the title, and only while the row
                            // still shows this conversation.
                            if (status == 0 && helper.getView(R.id.tv_item_chat_fragment_name).getTag() == item) {
                                // Members with display names "a" and "b" build "a,b," and the
                                // substring drops the trailing comma to give "a,b"; an empty
                                // member list leaves name empty and substring(0, -1) throws.
                                String name = "";
                                for (GroupMemberInfo member : groupMembers
                                        ) {
                                    name = name + member.getDisplayName() + ",";
                                }
                                helper.setText(R.id.tv_item_chat_fragment_name, name.substring(0, name.length() - 1));
                            }
                        }
                    });


                }

            }
        }else {

            // With no messages, the date and preview are not set, so only the title changes.
            if (item.getType().toString().equals("single")) {
                UserInfo uInfo = (UserInfo) item.getTargetInfo();
                String noteName = uInfo.getNotename();
                String nickName = uInfo.getNickname();
                String userName = uInfo.getUserName();

                if (noteName.equals("NULL") || noteName.length() == 0) {
                    if (nickName.equals("NULL") || nickName.length() == 0) {
                        helper.setText(R.id.tv_item_chat_fragment_name, userName);
                    } else {
                        helper.setText(R.id.tv_item_chat_fragment_name, nickName);
                    }
                } else {
                    helper.setText(R.id.tv_item_chat_fragment_name, noteName);
                }


            } else {

                GroupInfo groupInfo = (GroupInfo) item.getTargetInfo();
                helper.setText(R.id.tv_item_chat_fragment_name, groupInfo.getGroupName());

            }

        }


        // Both the delete button and the whole row send their taps to the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.btn_chat_delete)
                .addOnClickListener(R.id.rl_chat_all);

    }
}
