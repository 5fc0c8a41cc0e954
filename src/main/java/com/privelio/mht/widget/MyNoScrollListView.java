/*
 * Lets a list view show every row at full height, for use inside a scrolling parent.
 */
package com.privelio.mht.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyNoScrollListView extends ListView {

	public MyNoScrollListView(Context context) {
		super(context);
	}

	public MyNoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyNoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//重新设置测量模式，AT_MOST:尽可能大
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The height is shifted right by two because a measure spec keeps its mode in the top two
		// bits, which leaves 30 bits for the size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
