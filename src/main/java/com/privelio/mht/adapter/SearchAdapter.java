/*
 * Fills each search result row from a SearchActivityBean through BaseQuickAdapter's convert hook:
 * a name, a Glide-loaded image, a viewer count and a duration line.
 */
package com.privelio.mht.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.SearchActivityBean;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SearchActivityBean, BaseViewHolder> {

    public SearchAdapter(@LayoutRes int layoutResId, @Nullable List<SearchActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchActivityBean item) {
        helper.setText(R.id.tv_item_name, item.getName());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_item_search);
        Glide.with(mContext).load(item.getImg_src()).into(imageView);
        // The seen count is followed by a "people watching" suffix, and the duration follows a
        // "video duration:" prefix. Both are shown as received, with no formatting.
        helper.setText(R.id.tv_search_watch_person, item.getSeen_num() + "人观看");
        helper.setText(R.id.tv_search_video_time, "视频时长:" + item.getDuration());

    }
}
