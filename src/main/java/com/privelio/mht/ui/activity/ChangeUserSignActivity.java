/*
 * Shows the current signature with the cursor at its end, and hands the edited text back only when
 * the complete control is tapped.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.privelio.mht.R;

/**
 * Edits the personal signature, given as the CharSequence extra "sign". Completing returns it with
 * RESULT_OK in the String extra "changesign"; back leaves it unchanged.
 */
public class ChangeUserSignActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSign;

    @Override
    int setLayout() {
        return R.layout.activity_change_user_sign;
    }

    @Override
    protected void initView() {
        etSign = findViewById(R.id.et_change_user_sign);
        findViewById(R.id.rl_change_user_sign_back).setOnClickListener(this);
        findViewById(R.id.tv_change_user_sign_complete).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        etSign.setText(getIntent().getCharSequenceExtra("sign"));
        // A missing "sign" extra leaves the field empty, so the cursor goes to position 0.
        etSign.setSelection(etSign.getText().length());
    }

    @Override
    public void onClick(View v) {
        // Any other click finishes without setResult, so the caller gets RESULT_CANCELED and no
        // data; here that is only the back area.
        if (v.getId() == R.id.tv_change_user_sign_complete) {
            Intent intent = new Intent();
            intent.putExtra("changesign", etSign.getText().toString());
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
