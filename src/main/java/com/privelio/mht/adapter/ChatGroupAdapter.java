/*
 * Binds each InfoBean into a selectable contact row. The row shows the bean's picture from
 * getPath(), falling back to the default user icon if the load fails, and its username. A checkbox
 * mirrors the bean's check flag, and any toggle by the user is written back to the bean.
 */
package com.privelio.mht.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.InfoBean;
import com.privelio.mht.widget.RoundImageView;

import java.util.List;

/**
 * 添加时的数据展示
 *
 */
public class ChatGroupAdapter extends BaseQuickAdapter<InfoBean,BaseViewHolder> {

    public ChatGroupAdapter(@LayoutRes int layoutResId, @Nullable List<InfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final InfoBean item) {
        RoundImageView roundImageView = holder.getView(R.id.iv_chat_group_item_image);
        roundImageView.setType(1);
        Glide.with(mContext).load(item.getPath()).asBitmap().error(R.drawable.icon_user_photo).into(roundImageView);
        holder.setText(R.id.tv_chat_group_item_name, item.getUsername());
        // The listener is replaced before setChecked runs, so on a recycled row the setChecked
        // call below writes to the current item's flag rather than to the item the row showed
        // before.
        holder.setOnCheckedChangeListener(R.id.cb_chat_group_item_check, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                item.setCheck(isChecked);
            }
        });
        // Both states are set explicitly because rows are recycled, so a box left ticked by a
        // previous item would otherwise stay ticked.
        if (item.isCheck()) {
            holder.setChecked(R.id.cb_chat_group_item_check,true);
        }else {
            holder.setChecked(R.id.cb_chat_group_item_check,false);
        }

    }
}
