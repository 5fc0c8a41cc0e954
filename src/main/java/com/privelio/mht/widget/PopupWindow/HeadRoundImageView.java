package com.privelio.mht.widget.PopupWindow;

import android.content.Context;
import android.util.AttributeSet;

import com.privelio.mht.widget.RoundImageView;

/**
 * An ImageView whose picture is drawn with rounded corners.
 */
public class HeadRoundImageView extends RoundImageView {

    public HeadRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 8, 0);
    }
}
