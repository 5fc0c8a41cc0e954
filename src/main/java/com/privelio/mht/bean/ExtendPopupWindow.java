/*
 * Builds the popup's content in code: a PopupMenuExtendListview backed by a PopupMenuExtendAdapter
 * over the caller's list, set as the content view. The list is not copied here, so the caller
 * keeps ownership of it.
 */
package com.privelio.mht.bean;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.privelio.mht.adapter.PopupMenuExtendAdapter;
import com.privelio.mht.widget.PopupMenuExtendListview;

import java.util.List;

/**
 * Drop-down menu under an anchor view. It shows the caller's item list (refill it, then call
 * notifyData); a tap closes the menu and reports the item.
 */
public class ExtendPopupWindow extends PopupWindow {
    private final PopupMenuExtendAdapter adapter;

    public ExtendPopupWindow(Context context, final List<PopupItem> items, final MenuItemClickListener listener) {
        super(context);
        adapter = new PopupMenuExtendAdapter(context, items);
        PopupMenuExtendListview listView = new PopupMenuExtendListview(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before calling back, so the menu is already closed when the listener
                // runs.
                dismiss();
                // Looks the item up in the caller's list by position, so that list must match what
                // the adapter shows; call notifyData after changing it.
                listener.onItemClick(items.get(position));
            }
        });
        setContentView(listView);
        setFocusable(true);
    }

    public void notifyData() {
        adapter.notifyDataSetChanged();
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public interface MenuItemClickListener {
        void onItemClick(PopupItem item);
    }
}
