/*
 * Binds a list of RedVideoBean items into list rows, each with a video player, an avatar image and
 * a nickname. getView reuses a recycled row through the ViewHolder stored in its tag, then loads
 * the item's video source, thumbnail, seen count, receive flag and completion callback into the
 * player. When playback completes, the callback passes the item's numeric a_id and list position
 * to MainActivity.ejectRed. setNewData swaps in a new list and redraws every row.
 */
package com.privelio.mht.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privelio.mht.R;
import com.privelio.mht.bean.RedVideoBean;
import com.privelio.mht.ui.activity.MainActivity;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.widget.CircularImageView;
import com.privelio.mht.widget.JzViewOutlineProvider;
import com.privelio.mht.widget.MyJZVideoPlayerStandard;

import java.util.List;

public class RedPacketAdapter extends BaseAdapter {
    Context context;
    List<RedVideoBean> data;
    public static final String TAG = "JZVD";


    /**
     * Keeps the caller's list reference rather than a copy, and notifyDataSetChanged makes the
     * list call getCount and getView again against it.
     */
    public void setNewData(List<RedVideoBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public RedPacketAdapter(Context context, List<RedVideoBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list, so data must be non-null from the
        // constructor or setNewData onward.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever the list is replaced.
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int positionInList, View view, ViewGroup parent) {
        final ViewHolder holder;
        final View finalView;
        // A null view means a fresh row: inflate the layout and tag it with a new holder.
        // Otherwise reuse the holder already tagged on the recycled row.
        if (view == null) {
            holder = new ViewHolder();
            finalView = LayoutInflater.from(context).inflate(R.layout.item_fragment_recommend_recycler, null);
            finalView.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            finalView = view;
        }
        // The three view lookups run on every bind, not only at inflation, so the holder fields
        // always point into finalView.
        holder.jzvdStd = finalView.findViewById(R.id.jcvps_information_item_tp);

        holder.headImg = finalView.findViewById(R.id.iv_information_item_title_tx);
        holder.name = finalView.findViewById(R.id.tv_information_item_title_name);

        holder.jzvdStd.setUp(data.get(positionInList).getVideo_url(), 0, data.get(positionInList).getTitle());
        holder.jzvdStd.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        holder.jzvdStd.setNumAndTitle(data.get(positionInList).getSeen_num());
        Glide.with(finalView.getContext()).load(data.get(positionInList).getImg_src()).into(holder.jzvdStd.thumbImageView);
        // The avatar loads from the same img_src as the video thumbnail, decoded as a bitmap.
        Glide.with(finalView.getContext()).load(data.get(positionInList).getImg_src()).asBitmap().into(holder.headImg);
        holder.jzvdStd.setOutlineProvider(new JzViewOutlineProvider(20));
        holder.jzvdStd.setClipToOutline(true);
        // This is a static field, so every bind sets it to false for all MyJZVideoPlayerStandard
        // instances, not just this row's player.
        MyJZVideoPlayerStandard.SAVE_PROGRESS = false;
        holder.name.setText(data.get(positionInList).getNickname());
        // Stores the row position on the player, beside the position also passed to the listener
        // below.
        holder.jzvdStd.positionInList = positionInList;

        holder.jzvdStd.setVisibility(false);
        holder.jzvdStd.setBackVisibility(false);
        // Registers the listener with the item's a_id, parsed as a decimal int; a non-numeric a_id
        // throws NumberFormatException while the row binds.
        holder.jzvdStd.setSourceStateChangeListener(new MyJZVideoPlayerStandard.SourceStateChangeListener() {
            @Override
            public void onSourceComplete(int id, int position) {
                // Logs "video playback complete", then casts the adapter's context. If the context
                // is not a MainActivity, this throws ClassCastException.
                LogUtil.e("视频播放完成");
                ((MainActivity) context).ejectRed(id, position);
            }

            @Override
            public void onPreviewComplete() {

            }
        }, Integer.parseInt(data.get(positionInList).getA_id()), positionInList);

        // An is_receive of exactly 1 marks the player as received. Any other value, such as 0 or
        // 2, marks it as not received.
        if (data.get(positionInList).getIs_receive() == 1) {
            holder.jzvdStd.setReceive(true);
        } else {
            holder.jzvdStd.setReceive(false);
        }
        return finalView;
    }

    class ViewHolder {
        MyJZVideoPlayerStandard jzvdStd;
        CircularImageView headImg;
        TextView name;
    }

}
