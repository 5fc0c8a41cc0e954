/*
 * Binds jpush IM group members into cells that show a round avatar and the member's display name,
 * as used on a group chat settings screen.
 */
package com.privelio.mht.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.jpush.im.android.api.model.GroupMemberInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.widget.RoundImageView;

import java.util.List;

/**
 * 群聊设置适配器
 *
 */
public class ChatGroupSetAdapter extends BaseQuickAdapter<GroupMemberInfo,BaseViewHolder> {

    public ChatGroupSetAdapter(@LayoutRes int layoutResId, @Nullable List<GroupMemberInfo> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, GroupMemberInfo item) {
        RoundImageView image = holder.getView(R.id.iv_item_chat_set_head);
        image.setType(1);

        // With no avatar file, the default icon is still loaded through Glide instead of being set
        // directly. The new request replaces any earlier one on this recycled view, so a previous
        // member's avatar cannot finish loading into it.
        if (item.getUserInfo().getAvatarFile() != null) {
            Glide.with(mContext).load(item.getUserInfo().getAvatarFile())
                    .asBitmap().error(R.drawable.icon_user_photo).into(image);
        }else{
            Glide.with(mContext).load(R.drawable.icon_user_photo).asBitmap().into(image);
        }
        holder.setText(R.id.iv_item_chat_set_head_name,item.getDisplayName());
    }


}
