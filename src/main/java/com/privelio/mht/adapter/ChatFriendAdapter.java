/*
 * A plain ListView adapter for a friend list sorted by letter. Each row shows an avatar and a
 * name, with a letter header on the first row of each letter group. Row views are inflated once
 * and reused through a ViewHolder kept in the view's tag. updateData swaps in a new list and asks
 * the list to redraw.
 */
package com.privelio.mht.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privelio.mht.R;
import com.privelio.mht.bean.SortModel;
import com.privelio.mht.widget.RoundImageView;

import java.util.List;
import java.util.Locale;

public class ChatFriendAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * May be null, in which case getCount reports zero so no row is requested.
     */
    private List<SortModel> mList;
    private Context mContext;

    public ChatFriendAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    /**
     * Replaces the list reference rather than merging, then refreshes every visible row.
     */
    public void updateData(List<SortModel> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so IDs are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        SortModel model = mList.get(position);
        // Only a new row is inflated and has its views looked up; recycled rows get the holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the root layout parameters in the XML are not
            // applied.
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_select_friend, null);
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.letter);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.hivImage = (RoundImageView) convertView.findViewById(R.id.hiv_image);
            viewHolder.hivImage.setType(1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(model.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        setData(viewHolder, mList.get(position));

        return convertView;
    }

    private void setData(ViewHolder viewHolder, SortModel model) {
        // Every bind loads some image, either the model's image or the default photo, so a
        // recycled row never keeps the previous friend's avatar.
        if(model.getImage()!=null&&model.getImage().length()>0){
            Glide.with(mContext).load(model.getImage()).asBitmap().into(viewHolder.hivImage);
        }else {
            Glide.with(mContext).load(R.drawable.icon_user_photo).asBitmap().into(viewHolder.hivImage);
        }

        viewHolder.tvName.setText(model.getName());
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Each item needs a non-empty sort string, or charAt(0) throws.
        return mList.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan bounded by getCount; the first position whose uppercased first letter
        // equals section is returned, or -1 if there is none.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase(Locale.getDefault()).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Caches the three views a row updates, so findViewById runs only when a row is first
     * inflated.
     */
    private static final class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        RoundImageView hivImage;
    }
}
