/*
 * Fills each category row with the item's image, loaded with Glide, and its name, duration and
 * like count as text.
 */
package com.privelio.mht.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.CategoryVideoBean;

import java.util.List;

/**
 * @Description:分类模块Adapter
 */
public class CategoryMainAdapter extends BaseQuickAdapter<CategoryVideoBean, BaseViewHolder> {

    public CategoryMainAdapter(@LayoutRes int layoutResId, @Nullable List<CategoryVideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryVideoBean item) {
        ImageView iv = (ImageView) holder.getView(R.id.iv_item_category_main_iv);
        // Glide loads the image into the view from the item's img_src, using the base adapter's
        // context.
        Glide.with(mContext).load(item.getImg_src()).into(iv);
        holder.setText(R.id.tv_item_category_main_name,item.getName());
        // Duration and like count are numbers turned into strings with +"" so they are shown as
        // text.
        holder.setText(R.id.tv_item_category_time,item.getDuration()+"");
        holder.setText(R.id.tv_item_category_dianzan,item.getPoints_num()+"");

    }
}
