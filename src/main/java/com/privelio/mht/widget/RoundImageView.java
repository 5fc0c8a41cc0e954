package com.privelio.mht.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners, or clipped to a circle once setType(1) is called.
 */
public class RoundImageView extends ImageView {

    private final Path path = new Path();
    private final float radius;
    private int type;

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 6, 0);
    }

    /**
     * Corners of radiusDp, or a circle with type 1.
     */
    protected RoundImageView(Context context, AttributeSet attrs, int radiusDp, int type) {
        super(context, attrs);
        radius = radiusDp * getResources().getDisplayMetrics().density;
        this.type = type;
        // A picture that is not square fills the shape, centre-cropped, instead of letterboxed.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setType(int type) {
        this.type = type;
        updatePath();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath();
    }

    private void updatePath() {
        int w = getWidth();
        int h = getHeight();
        path.reset();
        if (type == 1) {
            path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(0, 0, w, h, radius, radius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
