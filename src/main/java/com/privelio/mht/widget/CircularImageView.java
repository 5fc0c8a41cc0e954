package com.privelio.mht.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView clipped to the largest circle that fits its bounds.
 */
public class CircularImageView extends RoundImageView {

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 1);
    }
}
