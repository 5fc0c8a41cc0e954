/*
 * Shows a full-screen dialog listing the chosen catalog items, each with price, name, quantity and
 * image. Tapping a row's cancel icon removes that row from the dialog's own list, reports the
 * removed position to the listener and closes the dialog once the list is empty. The confirm
 * button only calls onSure. setData copies items into the list the adapter shares, so it works
 * before or after the dialog is built. The listener must be set before any row removal or confirm
 * tap.
 */
package com.privelio.mht.ui.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.BulkBuyingBean;
import com.privelio.mht.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CatalogBuyDialog extends DialogFragment {

    private RecyclerView catalogRecyclerView;
    private CatalogPopupAdapter adapter;
    private TextView btnSure;
    private RequestManager requestManager;
    /**
     * The adapter is given this same list, so data and the displayed rows stay in step.
     */
    private List<BulkBuyingBean.ResultBean> data = new ArrayList<>();
    private OnDeleteClickListener onDeleteClickListener;

    /**
     * onDelete gets the index the removed row had. onSure is the confirm action.
     */
    public interface OnDeleteClickListener {
        void onDelete(int position);

        void onSure();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Tied to the host activity and used by the adapter to load each row's image.
        requestManager = Glide.with(getActivity());
        final Dialog dialog = new Dialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_catalog, null);
        catalogRecyclerView = view.findViewById(R.id.popup_recyclerView);
        catalogRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CatalogPopupAdapter(R.layout.item_catalog_popupwindow, data);
        btnSure = view.findViewById(R.id.btn_sure);
        catalogRecyclerView.setAdapter(adapter);

        // Fires only for child views registered through addOnClickListener in convert, that is,
        // each row's cancel icon.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removed before the callback, so the listener sees the old index. Removing row 1
                // of 3 leaves 2 rows and reports 1.
                data.remove(position);
                onDeleteClickListener.onDelete(position);
                adapter.notifyDataSetChanged();
                // Removing the last row closes the dialog.
                if (data.size() == 0) {
                    dialog.dismiss();
                }
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClickListener.onSure();
            }
        });

        // Pads the bottom by the total height minus the screen height, both from CommonUtil, so
        // the content stays clear of that band.
        view.setPadding(0, 0, 0, CommonUtil.getTotalHeight(getContext()) - CommonUtil.getScreenHeight(getContext()));
        dialog.setContentView(view);

        setStyle(dialog.getWindow());
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 设置宽高等配置
     */
    private void setStyle(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        CommonUtil.setStatusBarTransparent(window);
    }

    /**
     * Copies into the existing list instead of replacing it, keeping the adapter's reference
     * valid. Before the dialog is built, adapter is null and the rows appear when it is created.
     */
    public void setData(List<BulkBuyingBean.ResultBean> newData) {
        data.clear();
        data.addAll(newData);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Fills one row per item, using the dialog's request manager and resources.
     */
    private class CatalogPopupAdapter extends BaseQuickAdapter<BulkBuyingBean.ResultBean, BaseViewHolder> {

        public CatalogPopupAdapter(int layoutResId, @Nullable List<BulkBuyingBean.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BulkBuyingBean.ResultBean item) {
            ImageView imageView = (ImageView) helper.getView(R.id.iv);
            requestManager.load(item.img_src).into(imageView);
            helper.setText(R.id.tvPrice, "¥" + item.price);
            helper.setText(R.id.tvName, item.name);
            // The quantity goes into the format string from resources.
            helper.setText(R.id.tvNumber, String.format(getResources().getString(R.string.catalog_buy_string0),item.buy_num));
            // Registers the row's cancel icon so taps reach the dialog's child click listener.
            helper.addOnClickListener(R.id.iv_cancel);
        }
    }
}
