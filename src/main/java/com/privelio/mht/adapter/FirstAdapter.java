/*
 * Binds home feed video entries into cards. Each card shows the publisher's nickname and avatar,
 * the upload time, play, comment and like counts, and the cover image, which is loaded as a bitmap
 * into a rounded view.
 */
package com.privelio.mht.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.HomeVedioBean;
import com.privelio.mht.widget.PopupWindow.HeadRoundImageView;

import java.util.List;

public class FirstAdapter extends BaseQuickAdapter<HomeVedioBean.ResultBean,BaseViewHolder> {

    public FirstAdapter(@LayoutRes int layoutResId, @Nullable List<HomeVedioBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVedioBean.ResultBean item) {

        helper.setText(R.id.tv_item_first_company_name,item.getNickname());
        helper.setText(R.id.tv_item_first_add_time,item.getAdd_time());
        // The play count is turned into text by concatenation, so 120 shows as 120次播放.
        helper.setText(R.id.iv_item_play_number,item.getSeen_num()+"次播放");
        helper.setText(R.id.tv_item_comments,item.getComment_num());
        helper.setText(R.id.tv_item_like,item.getPoints_num());
        HeadRoundImageView headRoundImageView = helper.getView(R.id.iv_item_first_tp);
        ImageView circleImageView = helper.getView(R.id.iv_item_first_company_tp);
        // The cover is decoded with asBitmap, so an animated source shows a single still frame;
        // the avatar load below has no such restriction.
        Glide.with(mContext).load(item.getImg_src()).asBitmap().into(headRoundImageView);
        Glide.with(mContext).load(item.getHead_img()).into(circleImageView);


    }



}
