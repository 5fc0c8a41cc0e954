/*
 * Shows each second-level category by name and marks the selected one by swapping the name's
 * background shape.
 */
package com.privelio.mht.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.GetThereCategoryBean;

import java.util.List;

/**
 * @Description:分类下的二级分类
 */
public class CategoryListAdapter extends BaseQuickAdapter<GetThereCategoryBean, BaseViewHolder> {

    public CategoryListAdapter(@LayoutRes int layoutResId, @Nullable List<GetThereCategoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetThereCategoryBean item) {
        holder.setText(R.id.item_two_category_name, item.getName());
        // The background is set in both branches, because rows are reused and would otherwise keep
        // the previous item's shape.
        if (item.isSelect()) {
            holder.setBackgroundRes(R.id.item_two_category_name, R.drawable.round_corners_behind_shape);
        } else {
            holder.setBackgroundRes(R.id.item_two_category_name, R.drawable.round_corners_before_shape);
        }
    }
}
