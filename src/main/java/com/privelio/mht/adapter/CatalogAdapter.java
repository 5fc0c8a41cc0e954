/*
 * Shows each catalog entry as its name followed by its set name in brackets, with blue text and a
 * checked icon when the entry is checked, or black text and an unchecked icon when it isn't.
 */
package com.privelio.mht.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.ReponseCatalogListBean;

import java.util.List;

/**
 * @Description:文章目录的Adapter
 */
public class CatalogAdapter extends BaseQuickAdapter<ReponseCatalogListBean, BaseViewHolder> {

    /**
     * Used only to look up the two text colors from resources.
     */
    private Context context;

    public CatalogAdapter(@LayoutRes int layoutResId, @Nullable List<ReponseCatalogListBean> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ReponseCatalogListBean item) {
        TextView tv= (TextView) holder.getView(R.id.tv_item_catalog_name);
        // For example, name "Intro" and set name "3" show as "Intro(3)".
        tv.setText(item.getName()+"("+item.getSetname()+")");
        // Both branches set the text color and the icon, so a reused row never keeps the previous
        // item's state.
        if(item.isCheck()){//选中文字颜色为蓝色
            tv.setTextColor(context.getResources().getColor(R.color.blueColor));
            holder.setImageResource(R.id.iv_item_catalog_image,R.drawable.bnt_xuanzhong3);
        }else{//未选中文字为黑色
            tv.setTextColor(context.getResources().getColor(R.color.text_black_color));
            holder.setImageResource(R.id.iv_item_catalog_image,R.drawable.bnt_weixuanzhong);
        }
    }
}
