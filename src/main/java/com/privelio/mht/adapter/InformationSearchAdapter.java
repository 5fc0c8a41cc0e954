/*
 * Binds search results into one row layout that holds both a video cover and an article text view,
 * choosing per item which of them to hide. convert first makes the title bar, cover and article
 * text visible, then passes the item to a setter picked by type. Each setter hides only the view
 * that does not apply and fills the shared avatar, name, time and count fields.
 */
package com.privelio.mht.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.InformationSearchBean;

import java.util.List;

/**
 * 资讯搜索结果适配器
 * 按类型显示视频/音频布局或文章布局
 */
public class InformationSearchAdapter extends BaseQuickAdapter<InformationSearchBean, BaseViewHolder> {

    public InformationSearchAdapter(@LayoutRes int layoutResId, @Nullable List<InformationSearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationSearchBean item) {
        // Visibility is reset on every bind, since a recycled holder may have had the cover or the
        // article text hidden for an earlier item.
        helper.setVisible(R.id.rl_information_item_title, true);
        helper.setVisible(R.id.jps_recommend_video, true);
        helper.setVisible(R.id.tv_recommend_article, true);
        // Types 1, 2 and 4 use the cover layout; type 3 and any other value, such as 0 or 5, use
        // the article layout.
        if (item.getType()==1){
            setVideoAndAudioView(helper,item);
        }else if (item.getType()==2){
            setVideoAndAudioView(helper,item);
        }else if (item.getType()==3){
            setArticleView(helper,item);
        }else if (item.getType()==4){
            setVideoAndAudioView(helper,item);
        }else {
            setArticleView(helper,item);
        }
    }


    /**
     * 视频或音频 布局
     *
     * @param helper
     * @param item
     */
    private void setVideoAndAudioView(BaseViewHolder helper, InformationSearchBean item) {
        // Only the article text is hidden; the cover stays visible from the reset in convert.
        helper.setVisible(R.id.tv_recommend_article, false);
        ImageView cover = helper.getView(R.id.jps_recommend_video);
        ImageView headImg = helper.getView(R.id.iv_information_item_title_tx);
        Glide.with(mContext).load(item.getImg_src()).asBitmap().into(cover);
        Glide.with(mContext).load(item.getHead_img()).asBitmap().into(headImg);
        // Each value is concatenated with "" so setText always gets a String, whatever type the
        // getters return.
        helper.setText(R.id.tv_information_item_title_name, item.getName())
                .setText(R.id.tv_information_time, item.getAdd_time() + "")
                .setText(R.id.tv_recommend_finder_num, item.getPoints_num() +"")
                .setText(R.id.tv_recommend_comment_num, item.getComment_num() + "");
    }


    /**
     * 文章 布局
     *
     * @param helper
     * @param item
     */
    private void setArticleView(BaseViewHolder helper, InformationSearchBean item) {
        // Hides the video cover. The avatar and text fields are filled the same way as in the
        // video/audio layout.
        helper.setVisible(R.id.jps_recommend_video, false);
        ImageView headImg = helper.getView(R.id.iv_information_item_title_tx);
        Glide.with(mContext).load(item.getHead_img()).asBitmap().into(headImg);
        helper.setText(R.id.tv_information_item_title_name, item.getName())
                .setText(R.id.tv_information_time,  item.getAdd_time()+"")
                .setText(R.id.tv_recommend_finder_num,  item.getPoints_num() +"")
                .setText(R.id.tv_recommend_comment_num, item.getComment_num() + "");
    }
}
