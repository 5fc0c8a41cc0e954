/*
 * Binds purchased items to list rows: a selection mark, and either a cover image for video and
 * audio items or a title text for articles. setVisible shows or hides the selection column on
 * every row and redraws the list. setNotifyData replaces the adapter's items in place.
 */
package com.privelio.mht.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.MineBuyBean;

import java.util.List;

public class BuyDownAdapter extends BaseQuickAdapter<MineBuyBean.baseBean, BaseViewHolder> {

    /**
     * Read in each convert call, so a change shows only after setVisible's redraw.
     */
    private boolean isSelectVisible;

    public void setVisible(boolean b) {
        isSelectVisible = b;
        notifyDataSetChanged();
    }

    /**
     * The same list object the base adapter shows, so clearing and filling it in setNotifyData
     * changes the displayed rows without handing over a new list.
     */
    private List<MineBuyBean.baseBean> data;

    public BuyDownAdapter(int layoutResId, @Nullable List<MineBuyBean.baseBean> data) {
        super(layoutResId, data);
        // The list the base adapter shows, which it makes itself when data is null.
        this.data = getData();
    }

    @Override
    protected void convert(BaseViewHolder holder, MineBuyBean.baseBean item) {
        // Rows are reused, so every view is first made visible again; without this, a row that
        // last showed an article would keep its image hidden.
        holder.setVisible(R.id.item_download_mp3_iv, true)
                .setVisible(R.id.item_download_mp3_rl_name, true)
                .setVisible(R.id.tv_article_content, true)
                .setVisible(R.id.item_download_mp3_rl_time, true)
                .setVisible(R.id.item_download_mp3_rl_number, true)
                .setVisible(R.id.item_download_mp3_rl_buytime_year, true);

        View v=holder.getView(R.id.item_download_check_behind_mp3);
        holder.addOnClickListener(R.id.layout);

        if(item.isSelect()){//选中样式
            holder.setBackgroundRes(R.id.iv_mp3_select,R.drawable.bnt_xuanzhong3);
        }else{//灰色样式
            holder.setBackgroundRes(R.id.iv_mp3_select,R.drawable.bnt_weixuanzhong);
        }

        //根据标记来显示隐藏依次
        selectAllisVisible(v);
        // Types 1 and 2 take the same path; any other value, 0 included, is treated as an article.
        if(item.getType()==1){//视频
            holder.setVisible(R.id.tv_article_content,false);
            setVideoAndAudioView(holder,item);
        }else if(item.getType()==2){//音频
            holder.setVisible(R.id.tv_article_content,false);
            setVideoAndAudioView(holder,item);
        }else{//文章
            // Articles hide the cover image and show the title text, and get no image load.
            holder.setVisible(R.id.item_download_mp3_iv,false).setVisible(R.id.tv_article_content,true);
            holder.setText(R.id.item_download_mp3_rl_name, item.getName())
                    .setText(R.id.tv_article_content,item.getTitle())
                    .setText(R.id.item_download_mp3_rl_time,""+item.getDuration())
                    .setText(R.id.item_download_mp3_rl_number,item.getSeen_num()+"")
                    .setText(R.id.item_download_mp3_rl_buytime_year,item.getAdd_time());
        }

    }

    private void selectAllisVisible(View view) {
        if (isSelectVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void setNotifyData(List<MineBuyBean.baseBean> data){
        // Copies the given items into the existing list instead of replacing it, then redraws
        // every row.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Loads the item's image with Glide into the cover view and fills the name, duration, view
     * count and purchase-time texts.
     */
    private void setVideoAndAudioView(BaseViewHolder holder, MineBuyBean.baseBean item){
        ImageView image=holder.getView(R.id.item_download_mp3_iv);
        Glide.with(mContext).load(item.getImg_src()).into(image);
        holder.setText(R.id.item_download_mp3_rl_name, item.getName())
                .setText(R.id.item_download_mp3_rl_time,""+item.getDuration())
                .setText(R.id.item_download_mp3_rl_number,item.getSeen_num()+"")
                .setText(R.id.item_download_mp3_rl_buytime_year,item.getAdd_time());
    }
}
