/*
 * The constructor turns a 4dp stroke and 14sp text into pixels. setProgress stores the value and
 * invalidates, and onDraw repaints from it: first a grey full ring, then a blue arc for the
 * progress over it, then the centred percentage text.
 */
package com.privelio.mht.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0-100) and shows "N%" in its centre.
 */
public class KbWithWordsCircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private int progress;

    public KbWithWordsCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The stroke is 4dp in pixels, for example 8px at density 2.
        strokeWidth = 4 * density;
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke, because a stroke is centred on its path. An 8px
        // stroke is inset 4px, so the ring stays inside the view instead of being cut at the
        // edges.
        float half = strokeWidth / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#41A5EF"));
        // The arc starts at -90 degrees, which is the top, and sweeps clockwise. The 100f forces
        // float division, so a progress of 25 gives 360 * 25 / 100 = 90 degrees, and a progress of
        // 0 gives an empty arc.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        // The baseline is shifted by -(descent + ascent) / 2. Since ascent is negative, this moves
        // the text down by half its height, so it is centred vertically rather than sitting above
        // the middle.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
