/*
 * Binds each group to a row that shows only its group name; no image, click or selection handling
 * is set up here.
 */
package com.privelio.mht.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.jpush.im.android.api.model.GroupInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;

import java.util.List;

public class ChatGroupShowAdapter extends BaseQuickAdapter<GroupInfo,BaseViewHolder> {

    public ChatGroupShowAdapter(@LayoutRes int layoutResId, @Nullable List<GroupInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupInfo item) {
        holder.setText(R.id.tv_chat_group_list_name,item.getGroupName());
    }
}
