/*
 * Builds a full-screen dialog that shows a balance and a code entry view. When the user completes
 * the code, it goes to the listener set by setOnClick. The balance is set before showing, saved
 * with the instance state and restored when the dialog is rebuilt. The close icon dismisses the
 * dialog.
 */
package com.privelio.mht.ui.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jyn.vcview.VerificationCodeView;
import com.privelio.mht.R;
import com.privelio.mht.utils.CommonUtil;

public class BalanceDialog extends DialogFragment {

    private TextView moneyTv;
    private VerificationCodeView verificationCodeView;
    private OnPayCoeClickListener OnPayCoeClickListener ;
    /**
     * Read only when the dialog is built. setNumber must come before showing; later calls do not
     * change the shown text. It is kept across a restart of the dialog.
     */
    private double balance = 0.0 ;

    private TextView btnSure;



    /**
     * Gets the full code string once the entry view reports it complete.
     */
    public interface OnPayCoeClickListener {
        void onPayCode(String code);
    }
    
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // When the system rebuilds the dialog, the saved balance replaces the default 0.0.
        if (savedInstanceState != null) {
            balance = savedInstanceState.getDouble("balance");
        }
        final Dialog dialog = new Dialog(getActivity());
        // Inflated without a parent, so the root's layout params are ignored. The window size
        // comes from setStyle instead.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_balance, null);
        moneyTv = view.findViewById(R.id.moneyTv);
        verificationCodeView = view.findViewById(R.id.vcv_balance_give);
        // The double is concatenated as is, so 12.5 shows as "¥12.5" and 12 shows as "¥12.0".
        moneyTv.setText("¥" + balance);
        verificationCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                // setOnClick must be called before the user can finish the code, also on the
                // dialog the system restores after a restart.
                OnPayCoeClickListener.onPayCode(content);
            }
        });
        dialog.setContentView(view);

        // Runs after setContentView, so the window already holds the content when it is resized
        // and made transparent.
        setStyle(dialog.getWindow());
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 设置宽高等配置
     */
    private void setStyle(Window window) {
        // Transparent background and a full-screen window, so the layout draws its own backdrop
        // and also covers the status bar area.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        CommonUtil.setStatusBarTransparent(window);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreateDialog reads.
        outState.putDouble("balance", balance);
    }

    public void setNumber(double money){
        this.balance = money ;
    }

    public void setOnClick(OnPayCoeClickListener OnPayCoeClickListener) {
        this.OnPayCoeClickListener = OnPayCoeClickListener;
    }
}
