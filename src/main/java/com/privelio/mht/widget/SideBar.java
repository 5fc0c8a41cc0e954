/*
 * LETTERS drives both drawing and touch handling: the view's height is split into equal cells, one
 * for each of the 27 entries. onTouchEvent maps the finger's y to a cell index and stores it in
 * choose. onDraw then colours that cell's letter blue. The listener and the dialog are updated
 * only when the finger enters a different cell, and lifting the finger clears the choice and hides
 * the dialog.
 */
package com.privelio.mht.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical bar of the letters A-Z and "#". Touching or sliding over it reports the letter under
 * the finger, highlights it and shows it in the dialog TextView until the finger lifts.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView tvDialog;
    /**
     * -1 means no letter is under the finger, so none is highlighted.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTvDialog(TextView tvDialog) {
        this.tvDialog = tvDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal share of the height, for example 540px / 27 = 20px.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#41A5EF") : Color.GRAY);
            // Letter i is centred in its cell: the cell top (cell * i), plus half a cell, plus the
            // same half-text-height baseline shift.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This inverts the cell layout. At y = 250 in a 540px view, 250 / 540 * 27 = 12.5, which
        // truncates to 12, giving "M". A y past the bottom gives 27 or more, which the range check
        // below rejects.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (tvDialog != null) {
                tvDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (tvDialog != null) {
                tvDialog.setText(LETTERS[index]);
                tvDialog.setVisibility(View.VISIBLE);
            }
        }
        // Every event redraws, so the highlight follows the finger or clears on lift. Returning
        // true keeps the view receiving the rest of the gesture after ACTION_DOWN.
        invalidate();
        return true;
    }
}
