/*
 * The constructor reads the theme's divider drawable. getItemOffsets reserves one divider's
 * thickness after each item that gets one, and onDraw paints the drawable into that gap. Both use
 * hasDivider, so space and drawing always agree.
 */
package com.privelio.mht.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between the items of a LinearLayoutManager list: below each item
 * for a vertical list, to the right of each for a horizontal one. The last item gets one only when
 * showLastDivider is true.
 */
public class DividerItemDecorationVertical extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private final boolean showLastDivider;

    public DividerItemDecorationVertical(Context context, int orientation, boolean showLastDivider) {
        // Reads android:listDivider from the context's theme.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        // TypedArray must be recycled once the drawable has been read.
        a.recycle();
        this.orientation = orientation;
        this.showLastDivider = showLastDivider;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        // With 5 items, positions 0–3 are below 4 and get a divider; position 4 gets one only when
        // showLastDivider is true.
        return showLastDivider || parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            // Zero offsets leave no gap, so nothing is drawn there either.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Space under the item equals the drawable's intrinsic height.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            // Space to the right equals the drawable's intrinsic width.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the attached children are visited, so only the visible rows are drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // The divider starts at the child's bottom edge, inside the gap reserved above,
                // and spans the list's width minus its left and right padding.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                // The divider starts at the child's right edge and spans the height minus the top
                // and bottom padding.
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
