/*
 * Binds news list rows: avatar, nickname, time, counts, text and up to three thumbnails, each
 * thumbnail registered as a child-click target for the host's listener. The avatar falls back to a
 * default drawable when no URL is given. The thumbnails are reset on every bind and then filled
 * according to the number of image URLs, using the same selection as the user's article rows.
 */
package com.privelio.mht.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

/**
 * 资讯列表适配器
 */
public class NewInformationAdapter extends BaseQuickAdapter<BaseInformationBean.ResultBean, BaseViewHolder> {
    /**
     * Glide manager bound to the context given to the constructor.
     */
    private RequestManager glide;

    public NewInformationAdapter(int layoutResId, @Nullable List<BaseInformationBean.ResultBean> data, Context context) {
        super(layoutResId, data);
        this.glide = Glide.with(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseInformationBean.ResultBean item) {
        CircularImageView iconImageView = (CircularImageView) helper.getView(R.id.iv_information_item_title_tx);
        // Explicit fallback for a null or empty head_img, so a recycled holder does not keep the
        // previous row's avatar.
        if (!TextUtils.isEmpty(item.getHead_img())) {
            glide.load(item.getHead_img()).asBitmap().into(iconImageView);
        } else {
            iconImageView.setImageResource(R.drawable.icon_user_photo);
        }


        // Only the three thumbnail ids are reported through the child-click listener; the row
        // itself is not registered here.
        helper.setText(R.id.tv_information_item_title_name, item.getNickname())
                .setText(R.id.tv_information_time, item.getAdd_time())
                .setText(R.id.tv_recommend_comment_num, item.getComment_num())
                .setText(R.id.tv_recommend_finder_num, item.getPoints_num())
                .setText(R.id.tv_information_text, item.getText_url())
                .addOnClickListener(R.id.tv_information_first_img)
                .addOnClickListener(R.id.tv_information_sec_img)
                .addOnClickListener(R.id.tv_information_three_img);

        ImageView firstImg = (ImageView) helper.getView(R.id.tv_information_first_img);
        ImageView secImg = (ImageView) helper.getView(R.id.tv_information_sec_img);
        ImageView threeImg = (ImageView) helper.getView(R.id.tv_information_three_img);
        // INVISIBLE keeps the space of unused slots, so one or two thumbnails keep their positions
        // in the strip.
        firstImg.setVisibility(View.INVISIBLE);
        secImg.setVisibility(View.INVISIBLE);
        threeImg.setVisibility(View.INVISIBLE);
        helper.setVisible(R.id.ll_information_photos, true);
        // One non-empty URL fills the first slot, two fill two, and three or more fill three; e.g.
        // four URLs show the first three and drop the fourth.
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
            // Reached with no URLs or a single empty URL; the strip is hidden and every slot set
            // to GONE.
            LogUtil.e("-------------------0");
            helper.setVisible(R.id.ll_information_photos, false);
            firstImg.setVisibility(View.GONE);
            secImg.setVisibility(View.GONE);
            threeImg.setVisibility(View.GONE);
        }
    }
}
