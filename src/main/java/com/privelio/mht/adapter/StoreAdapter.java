/*
 * Binds store items into swipeable rows showing name, publish time, view count, image and an
 * optional price. Two pieces of shared state steer every bind: setType decides whether the price
 * is shown, and setUidAndSessionID decides whether the row can be swiped to reveal a delete
 * button. Both should be set before rows bind; convert calls uid.equals, so a null uid throws
 * NullPointerException.
 */
package com.privelio.mht.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.ReponseStoreInfo;
import com.privelio.mht.ui.activity.StoreActivity;
import com.privelio.mht.widget.CstSwipeDelMenuViewGroup;
import com.privelio.mht.widget.PopupWindow.HeadRoundImageView;

import java.util.List;

public class StoreAdapter extends BaseQuickAdapter<ReponseStoreInfo.InfoItemBean, BaseViewHolder> {

    String uid;
    String sessionId;
    /**
     * Defaults to false, so prices stay hidden until setType picks a non-free type.
     */
    private boolean isShow;

    public void setUidAndSessionID(String uid, String sessionId) {
        this.uid = uid;
        this.sessionId = sessionId;
    }

    public StoreAdapter(@LayoutRes int layoutResId, @Nullable List<ReponseStoreInfo.InfoItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReponseStoreInfo.InfoItemBean item) {
        // After this hide pass and the show pass below, all four views end up visible. The name,
        // time and view count get "发布" (published) and "观看" (watched) suffixes.
        helper.setVisible(R.id.iv_store_item_name, false)
                .setVisible(R.id.iv_store_item_time, false)
                .setVisible(R.id.iv_store_item_img, false)
                .setVisible(R.id.iv_store_item_eyes, false);

        helper.setVisible(R.id.iv_store_item_name, true)
                .setVisible(R.id.iv_store_item_img, true)
                .setVisible(R.id.iv_store_item_time, true)
                .setVisible(R.id.iv_store_item_eyes, true)
                .setText(R.id.iv_store_item_name, item.getName())
                .setText(R.id.iv_store_item_time, item.getAdd_time() + "发布")
                .setText(R.id.iv_store_item_eyes, item.getSeen_num() + "观看");

        TextView tvPrice = helper.getView(R.id.tvPrice);
        // The price is always written with a "￥" prefix, even when the view is hidden.
        tvPrice.setText("￥" + item.getPrice());
        if (isShow) {
            tvPrice.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the price from layout, so the row takes no space for it.
            tvPrice.setVisibility(View.GONE);
        }


        CstSwipeDelMenuViewGroup cstMenu = helper.getView(R.id.layout);
        // When uid equals sessionId, swiping is enabled and both the delete button and the whole
        // row report clicks through the adapter's item child click listener. Otherwise only the
        // row click is registered and swiping is off.
        if (uid.equals(sessionId)) {
            cstMenu.setSwipeEnable(true);
            helper.addOnClickListener(R.id.btn_store_delete)
                    .addOnClickListener(R.id.ll_store_all);
        } else {
            cstMenu.setSwipeEnable(false);
            helper.addOnClickListener(R.id.ll_store_all);
        }

        HeadRoundImageView iv = helper.getView(R.id.iv_store_item_img);
        Glide.with(mContext).load(item.getImg_src()).into(iv);
    }

    public void setType(int type) {
        // Only StoreActivity.CURRENT_FREE hides prices; any other type value shows them.
        if (type == StoreActivity.CURRENT_FREE) {
            isShow = false;
        } else {
            isShow = true;
        }
    }
}
