/*
 * Binds money-record rows whose label and amount field depend on one STATE value shared by all
 * rows. setNewDataState sets that mode and rebinds every row. convert switches on it to pick the
 * string resource and which of amount, price or sum to show.
 */
package com.privelio.mht.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.VideoRedPacketRecordBean;
import com.privelio.mht.ui.activity.RecordActivity;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<VideoRedPacketRecordBean, BaseViewHolder> {
    private Activity activity;
    /**
     * Starts at 0 until setNewDataState runs; a value that matches no case leaves the row's views
     * untouched.
     */
    private int STATE;


    public RecordAdapter(int layoutResId, List<VideoRedPacketRecordBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoRedPacketRecordBean item) {
        // RED_PACKAGE shows amount, PAY shows price, CHARGE shows amount, WITHDRAW shows sum.
        // Every case prefixes the value with "+".
        switch (STATE) {
            case RecordActivity.RED_PACKAGE:
                // The label comes from the activity's string resources.
                helper.setText(R.id.tv_item_recorde_name, activity.getResources().getString(R.string.video_red_package_record));
                helper.setText(R.id.timeTv, item.add_time);
                helper.setText(R.id.moneyTv, "+" + item.amount);
                break;
            case RecordActivity.PAY:
                helper.setText(R.id.tv_item_recorde_name, activity.getResources().getString(R.string.pay_record));
                helper.setText(R.id.timeTv, item.add_time);
                helper.setText(R.id.moneyTv, "+" + item.price);
                break;
            case RecordActivity.CHARGE:

                helper.setText(R.id.tv_item_recorde_name, activity.getResources().getString(R.string.charge_record));
                helper.setText(R.id.timeTv, item.add_time);
                helper.setText(R.id.moneyTv, "+" + item.amount);
                break;
            case RecordActivity.WITHDRAW:
                helper.setText(R.id.tv_item_recorde_name, activity.getResources().getString(R.string.withdraw_record));
                helper.setText(R.id.timeTv, item.add_time);
                helper.setText(R.id.moneyTv, "+" + item.sum);
                break;


        }
    }

    /**
     * 改变状态
     *
     * @param state
     */
    public void setNewDataState(int state) {
        this.STATE = state;
        // Rebinds all rows, so rows already on screen switch to the new mode and not only rows
        // bound later.
        notifyDataSetChanged();
    }
}
