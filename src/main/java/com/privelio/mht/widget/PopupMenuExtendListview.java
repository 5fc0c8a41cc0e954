/*
 * Sizes a list view's width exactly to its widest row plus horizontal padding, so a popup menu
 * fits its items; the base class still measures the height.
 */
package com.privelio.mht.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * PopupWindow的列表展示控件，主要是为了自适应布局，显示内容能完整呈现
 *
 */
public class PopupMenuExtendListview extends ListView {

	public PopupMenuExtendListview(Context context) {
		this(context, null);
	}

	public PopupMenuExtendListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(measureWidthByChilds() + getPaddingLeft() + getPaddingRight(),
				MeasureSpec.EXACTLY);
		super.onMeasure(expandSpec, heightMeasureSpec);
	}

	/**
	 * 根据子view计算ListView宽度
	 */
	private int measureWidthByChilds() {
		int maxWidth = 0;
		View view = null;
		// Each adapter view is reused as the convertView for the next row, and measure(0, 0) is an
		// unspecified spec, so every row reports its natural width. An adapter must be set before
		// measuring.
		for (int i = 0; i < getAdapter().getCount(); i++) {
			view = getAdapter().getView(i, view, this);
			if (view != null) {
				view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
				view.measure(0, 0);
				if (view.getMeasuredWidth() > maxWidth) {
					maxWidth = view.getMeasuredWidth();
				}
			}
		}
		return maxWidth;
	}

}
