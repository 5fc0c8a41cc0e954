/*
 * Binds a list of the user's articles: avatar, nickname, time, comment and like counts, text, and
 * a strip of up to three thumbnails. Each thumbnail, the whole row and the delete button are
 * registered as child-click targets, so one child-click listener on the adapter tells them apart
 * by view id. The thumbnails are reset on every bind and then shown according to how many image
 * URLs the item has.
 */
package com.privelio.mht.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.BaseInformationBean;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.widget.CircularImageView;

import java.util.List;

public class MineArticleAdapter extends BaseQuickAdapter<BaseInformationBean.ResultBean, BaseViewHolder> {
    /**
     * Glide manager bound to the context passed in, shared by the loads of every row.
     */
    private RequestManager glide;

    public MineArticleAdapter(int layoutResId, @Nullable List<BaseInformationBean.ResultBean> data, Context context) {
        super(layoutResId, data);
        this.glide = Glide.with(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseInformationBean.ResultBean item) {
        CircularImageView iconImageView = (CircularImageView) helper.getView(R.id.iv_information_item_title_tx);
        glide.load(item.getHead_img()).asBitmap().into(iconImageView);
        helper.setText(R.id.tv_information_item_title_name, item.getNickname())
                .setText(R.id.tv_information_time, item.getAdd_time())
                .setText(R.id.tv_recommend_comment_num, item.getComment_num())
                .setText(R.id.tv_recommend_finder_num, item.getPoints_num())
                .setText(R.id.tv_information_text, item.getText_url())
                .addOnClickListener(R.id.tv_information_first_img)
                .addOnClickListener(R.id.tv_information_sec_img)
                .addOnClickListener(R.id.tv_information_three_img)
                .addOnClickListener(R.id.ll_mine_article_all)
                .addOnClickListener(R.id.btn_mine_article_delete);

        ImageView firstImg = (ImageView) helper.getView(R.id.tv_information_first_img);
        ImageView secImg = (ImageView) helper.getView(R.id.tv_information_sec_img);
        ImageView threeImg = (ImageView) helper.getView(R.id.tv_information_three_img);
        // Reset on every bind because holders are reused; INVISIBLE keeps each slot's space, so
        // one or two images keep their positions in the strip.
        firstImg.setVisibility(View.INVISIBLE);
        secImg.setVisibility(View.INVISIBLE);
        threeImg.setVisibility(View.INVISIBLE);
        helper.setVisible(R.id.ll_information_photos, true);
        // Picks how many slots to fill: one non-empty URL fills the first, two fill two, and three
        // or more fill three and ignore the rest; e.g. five URLs show the first three.
        if (item.getImgurl().size() == 1 && item.getImgurl().get(0).length() != 0) {
            glide.load(item.getImgurl().get(0)).into(firstImg);
            firstImg.setVisibility(View.VISIBLE);
        } else if (item.getImgurl().size() == 2) {
            glide.load(item.getImgurl().get(0)).into(firstImg);
            glide.load(item.getImgurl().get(1)).into(secImg);
            firstImg.setVisibility(View.VISIBLE);
            secImg.setVisibility(View.VISIBLE);
        } else if (item.getImgurl().size() >= 3) {
            glide.load(item.getImgurl().get(0)).into(firstImg);
            glide.load(item.getImgurl().get(1)).into(secImg);
            glide.load(item.getImgurl().get(2)).into(threeImg);
            firstImg.setVisibility(View.VISIBLE);
            secImg.setVisibility(View.VISIBLE);
            threeImg.setVisibility(View.VISIBLE);
        } else {
            // Reached with no URLs or a single empty URL; the strip is hidden and every slot
            // collapsed with GONE.
            LogUtil.e("-------------------0");
            helper.setVisible(R.id.ll_information_photos, false);
            firstImg.setVisibility(View.GONE);
            secImg.setVisibility(View.GONE);
            threeImg.setVisibility(View.GONE);
        }

    }
}
