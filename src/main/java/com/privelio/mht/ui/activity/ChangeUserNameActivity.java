/*
 * Lets the user edit the name passed in the "name" extra and returns it to the caller as the
 * "changename" extra with RESULT_OK. initData fills the field and puts the cursor after the
 * current text. The complete button refuses an empty name with a toast. Back finishes without
 * setting a result, so the caller sees RESULT_CANCELED. The clear button empties the field, and
 * tapping the field shows that button when the field has text and hides it otherwise.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privelio.mht.R;
import com.privelio.mht.utils.ToastUtil;

public class ChangeUserNameActivity extends BaseActivity {

    @BindView(R.id.et_activity_change_user_name)
    EditText etActivityChangeName;
    @BindView(R.id.tv_activity_change_name_eyes)
    TextView tvActivityChangeNameEyes;

    @BindView(R.id.iv_activity_change_name_back)
    RelativeLayout ivActivityChangeNameBack;
    @BindView(R.id.iv_activity_change_name_complete)
    TextView ivActivityChangeNameComplete;

    @Override
    int setLayout() {
        return R.layout.activity_change_user_name;
    }

    @Override
    protected void initView() {
        
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent=getIntent();
        etActivityChangeName.setText(intent.getStringExtra("name"));
        etActivityChangeName.requestFocus();
        // Puts the cursor after the last character, so typing extends the current name.
        etActivityChangeName.setSelection(etActivityChangeName.getText().length());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.et_activity_change_user_name, R.id.iv_activity_change_name_back, R.id.iv_activity_change_name_complete, R.id.tv_activity_change_name_eyes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_activity_change_user_name:
                // The clear button's visibility changes only when the field is tapped, not while
                // typing.
                if (etActivityChangeName.getText().toString().length() > 0) {
                    tvActivityChangeNameEyes.setVisibility(View.VISIBLE);
                } else {
                    etActivityChangeName.setFocusable(true);
                    etActivityChangeName.setFocusableInTouchMode(true);
                tvActivityChangeNameEyes.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.iv_activity_change_name_back:
                finish();
                break;
            case R.id.iv_activity_change_name_complete:
                // TextUtils.isEmpty checks only for zero length, so a name made only of spaces is
                // accepted.
                if (!TextUtils.isEmpty(etActivityChangeName.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("changename", etActivityChangeName.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast("用户名不能为空");
                }
                break;
            case R.id.tv_activity_change_name_eyes:
                // Empties the field but leaves the clear button visible until the field is tapped
                // again.
                etActivityChangeName.setText("");
                break;
            default:
                break;
        }
    }
}
