/*
 * Binds category entries into square tiles that show the category name and image. The side of each
 * tile is derived from a width returned by CommonUtil, so five tiles fit across.
 */
package com.privelio.mht.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.CategoryBean;
import com.privelio.mht.utils.CommonUtil;

import java.util.List;

public class FirstHeadListAdapter extends BaseQuickAdapter<CategoryBean,BaseViewHolder> {

    public FirstHeadListAdapter(@LayoutRes int layoutResId, @Nullable List<CategoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryBean item) {
        View rootView = holder.getView(R.id.item_first_fragment_root);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The side is computed with integer division, so a width of 1080 gives (1080 - 30) / 5 =
        // 210, and five such tiles plus 30 of spacing fill the width.
        layoutParams.width = (CommonUtil.getItemImageWidth(mContext,1)-30)/5;
        layoutParams.height = (CommonUtil.getItemImageWidth(mContext,1)-30)/5;

        // The params object was changed in place, and passing it back through setLayoutParams
        // makes the view request a new layout with the new size.
        holder.getView(R.id.item_first_fragment_root).setLayoutParams(layoutParams);
        holder.setText(R.id.item_first_fragment_name,item.getName());
        ImageView  headView = holder.getView(R.id.item_first_fragment_img);
        Glide.with(mContext).load(item.getImg_src()).into(headView);
    }



}
