/*
 * Binds the user's collected videos. Each row shows a cover image, a name, a duration and a view
 * count. The delete button and the whole row are registered as child click targets, so taps on
 * them reach the adapter's item-child-click listener set by the caller, not code in this class.
 */
package com.privelio.mht.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.GetUserCollectBean;

import java.util.List;

public class CollectionAdapter  extends BaseQuickAdapter<GetUserCollectBean,BaseViewHolder> {

    public CollectionAdapter(@LayoutRes int layoutResId, @Nullable List<GetUserCollectBean> data) {

        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, GetUserCollectBean item) {
        setVideoAndAudioView(helper,item);
    }



    private void setVideoAndAudioView(BaseViewHolder holder, GetUserCollectBean bean) {
        ImageView imageView = holder.getView(R.id.iv_collection_item);
        Glide.with(mContext).load(bean.getImg_src()).asBitmap().into(imageView);
        // Labels are built by plain concatenation, so the duration appears exactly as
        // getDuration() returns it, and a seen count of 35 reads 已有35人观看.
        holder.setText(R.id.tv_collection_title,bean.getName())
                .setText(R.id.tv_collection_time,"视频时长:"+bean.getDuration())
                .setText(R.id.tv_wacth_number,"已有"+bean.getSeen_num()+"人观看");
        holder.addOnClickListener(R.id.btnDelete)
                .addOnClickListener(R.id.rl_collection_all);

    }




}
