package com.privelio.mht.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.privelio.mht.R;

/**
 * Hold-to-talk button. While held, mCurState is STATE_RECORDING, or STATE_WANT_TO_CANCEL once the
 * finger slides up off the button; the label tells the user which. The host's touch listener runs
 * before onTouchEvent, so on ACTION_UP it still reads the state the press ended in; the button
 * then returns to STATE_NORMAL.
 */
public class VoiceBotton extends Button {

    public static final int STATE_NORMAL = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_WANT_TO_CANCEL = 3;

    public static int mCurState = STATE_NORMAL;

    public VoiceBotton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContextAndInit(Context context) {
        changeState(STATE_NORMAL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                changeState(event.getY() < 0 ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changeState(STATE_NORMAL);
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    private void changeState(int state) {
        mCurState = state;
        if (state == STATE_RECORDING) {
            setText(R.string.voice_botton_recording);
        } else if (state == STATE_WANT_TO_CANCEL) {
            setText(R.string.voice_botton_cancel);
        } else {
            setText(R.string.voice_botton_normal);
        }
    }
}
