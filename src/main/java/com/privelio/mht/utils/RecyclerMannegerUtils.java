/*
 * Each method replaces the RecyclerView's layout manager; none of them touches the adapter or the
 * decorations.
 */
package com.privelio.mht.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Installs a linear or grid layout manager on a RecyclerView.
 */
public class RecyclerMannegerUtils {

    public static void setVerticalMannager(RecyclerView recyclerView, Context context) {
        // false means not reversed: items start at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public static void setHorizontalMannager(RecyclerView recyclerView, Context context) {
        // Items start at the left.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public static void setGrideVerticalMannager(RecyclerView recyclerView, Context context, int spanCount) {
        // spanCount is the number of columns; items fill each row before the next row starts.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false));
    }

    public static void setGrideHorizontalMannager(RecyclerView recyclerView, Context context, int spanCount) {
        // Here spanCount is the number of rows, and items fill each column first.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, GridLayoutManager.HORIZONTAL, false));
    }
}
