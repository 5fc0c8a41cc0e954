/*
 * Shows phone contacts grouped under letter headers, each with an add button whose label, colour
 * and clickability reflect whether the contact is already added. A row shows its header only if it
 * is the first row whose sort letter starts with the same character, and the two SectionIndexer
 * methods find that row by scanning the list.
 */
package com.privelio.mht.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.PhoneDate;

import java.util.List;
import java.util.Locale;

public class ChatContactListAdapter extends BaseQuickAdapter<PhoneDate, BaseViewHolder>  implements SectionIndexer {
    /**
     * The same list given to the superclass, kept so the section lookups can index into it.
     */
    private List<PhoneDate> data;
    public ChatContactListAdapter(int layoutResId, @Nullable List<PhoneDate> data) {
        super(layoutResId, data);
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneDate item) {
        // For sort letters "A", "A", "B" the rows get sections 65, 65 and 66, so headers appear
        // only at positions 0 and 2.
        int section = getSectionForPosition(helper.getPosition());
        if (helper.getPosition() == getPositionForSection(section)) {
            helper.setVisible(R.id.letter,true).setText(R.id.letter,item.getSortLetters());
        } else {
            helper.setVisible(R.id.letter,false);
        }
        helper.setText(R.id.tv_item_chat_contact_name,item.getName())
                .setText(R.id.tv_item_chat_contact_phone,item.getTelPhone())
                .addOnClickListener(R.id.btn_chat_contact_add);
        View button = helper.getView(R.id.btn_chat_contact_add);

        // Added contacts get a non-clickable button showing the "added" label; the else branch
        // turns clickability back on, because rows are recycled.
        if(item.isAdd()){
            button.setClickable(false);
            helper.setText(R.id.btn_chat_contact_add,"已添加");
            helper.setBackgroundColor(R.id.btn_chat_contact_add,mContext.getResources().getColor(R.color.before));
        }else {
            helper.setText(R.id.btn_chat_contact_add,"添加");
            helper.setBackgroundColor(R.id.btn_chat_contact_add,mContext.getResources().getColor(R.color.first_bottom_color));
            button.setClickable(true);
        }


    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan, so binding each row costs time proportional to the list size.
        for (int i = 0; i < data.size(); i++) {
            String sortStr = data.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase(Locale.getDefault()).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // No row starts with that character.
        return -1;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Each item needs a non-empty sort string, or charAt(0) throws.
        return data.get(position).getSortLetters().charAt(0);
    }
}
