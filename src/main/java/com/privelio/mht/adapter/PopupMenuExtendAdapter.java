/*
 * Supplies popup menu rows, each an optional icon beside a title, from a list of PopupItem to a
 * list view. Row views are reused through a holder kept in each view's tag.
 */
package com.privelio.mht.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privelio.mht.R;
import com.privelio.mht.bean.PopupItem;

import java.util.List;

/**
 * 定制Adapter
 * 弹出菜单列表项，显示图标和文字
 */

public class PopupMenuExtendAdapter extends BaseAdapter {

    /**
     * The caller's list is kept as given, so changes to it show the next time the list view asks
     * for rows.
     */
    private List<PopupItem> mPopupItemList;
    private final LayoutInflater mInflater;
    private Context mContext;

    public PopupMenuExtendAdapter(Context context, List<PopupItem> popupItemList) {

        mContext = context;
        mPopupItemList = popupItemList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return mPopupItemList.size();
    }

    @Override
    public Object getItem(int index) {
        return mPopupItemList.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The row id is simply the position.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row and caches its child lookups only for a new view; a recycled view
        // reuses the holder stored in its tag.
        if (convertView == null) {

            holder = new ViewHolder();
            // Inflated with no parent, so the layout params of the XML root are not applied.
            convertView = mInflater.inflate(R.layout.nim_popup_menu_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.popup_menu_icon);
            holder.title = (TextView) convertView.findViewById(R.id.popup_menu_title);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        PopupItem popupItem = mPopupItemList.get(position);
        holder.title.setText(popupItem.getTitle());
        // An icon id of 0 means no icon and collapses the image with GONE; both branches set
        // visibility because a recycled row may come from an item in the other state.
        if (popupItem.getIcon() != 0) {

            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(popupItem.getIcon());
        } else {

            holder.icon.setVisibility(View.GONE);
        }

        return convertView;
    }

    private final class ViewHolder {

        public ImageView icon;
        public TextView title;
    }
}
