/*
 * Builds a full-screen dialog for entering a code into a six-box code view, with a resend button
 * held on a 60-second cooldown. Building the dialog starts the cooldown. The finished code and
 * resend taps go to the listener set by setOnClick, which must be set before either can happen.
 * showDialog adds the fragment on first use. Later calls reuse the built dialog, clearing the
 * boxes and starting the cooldown again. Only one countdown exists at a time: mCountDownTimer is
 * non-null while one runs and resets to null when it ends.
 */
package com.privelio.mht.ui.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jyn.vcview.VerificationCodeView;
import com.privelio.mht.R;
import com.privelio.mht.utils.CommonUtil;

public class VerificationCodeDialog extends DialogFragment {

    VerificationCodeView verificationCodeView;
    TextView hintText;
    Button sendCodeBtn;
    /**
     * Null while no countdown runs, which is what lets startCountDownTimer create a new one.
     */
    private CountDownTimer mCountDownTimer = null;
    private OnCodeClickListener onCodeClickListener;

    /**
     * Set once onCreateDialog runs, and showDialog uses it to tell a first showing from a repeat.
     */
    private Dialog dialog = null;

    public interface OnCodeClickListener {
        void onComplete(String content);

        void onGetCode();
    }

    public void setOnClick(OnCodeClickListener click) {
        this.onCodeClickListener = click;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_register_num, null);
        verificationCodeView = view.findViewById(R.id.vcv_dialog_register);
        hintText = view.findViewById(R.id.tv_register_dialog_txt);
        sendCodeBtn = view.findViewById(R.id.bt_dialog_send);
        dialog.setContentView(view);
        setStyle(dialog.getWindow());
        // Disables resend and starts the countdown when the dialog is built.
        startCountDownTimer(60);
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        verificationCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                onCodeClickListener.onComplete(content);
            }
        });

        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCodeClickListener.onGetCode();
            }
        });
        return dialog;
    }

    private void setStyle(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        CommonUtil.setStatusBarTransparent(window);
    }


    /**
     * First call adds the fragment under tag "CODE". Example: if the dialog is dismissed 20 s into
     * the cooldown and shown again, the running timer is kept, so the button stays disabled for
     * the remaining 40 s or so.
     */
    public void showDialog(FragmentManager manager) {
        if (dialog == null) {
            show(manager, "CODE");
        } else {
            clear();
            startCountDownTimer(60);
            dialog.show();
        }

    }

    private void startCountDownTimer(long time) {
        // The button is disabled on every call, even when a countdown is already running and no
        // new one starts.
        sendCodeBtn.setEnabled(false);
        if (null == mCountDownTimer) {
            // time is in seconds, so 60 gives 60000 ms with a tick every 1000 ms.
            mCountDownTimer = new CountDownTimer(time * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division shows whole seconds left, so 59400 ms shows 59.
                    sendCodeBtn.setText("重新发送" + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    // Cleared first, so the next startCountDownTimer builds a fresh timer.
                    mCountDownTimer = null;
                    sendCodeBtn.setEnabled(true);
                    sendCodeBtn.setText("获取验证码");
                }
            };
            mCountDownTimer.start();
        }
    }

    public void clear() {
        EditText editText;
        // Expects the code view to hold at least six EditText children. Each one is emptied and
        // its cursor shown, then the first takes the focus so typing starts there.
        for (int i = 0; i < 6; i++) {
            editText = (EditText) verificationCodeView.getChildAt(i);
            editText.setText("");
            editText.setCursorVisible(true);
        }
        verificationCodeView.getChildAt(0).requestFocus();
    }
}
