/*
 * Shows the signed-in account's phone number and avatar, and handles taps on the screen's rows.
 * initData reads the stored "userToken" JSON as a UserInfo, puts its phone into the text view and
 * has Glide load its head_img into the image view as a bitmap. The back row closes the screen and
 * the change row opens LoginActivity. The current-account row is caught but does nothing.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.privelio.mht.R;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.utils.XmlStorage;

public class AccountChangeActivity extends BaseActivity {

    @BindView(R.id.rl_account_current)
    RelativeLayout rlAccountCurrent;
    @BindView(R.id.rl_account_change)
    RelativeLayout rlAccountChange;
    @BindView(R.id.activity_account_change_back)
    RelativeLayout activityAccountChangeBack;
    @BindView(R.id.iv_account_image)
    ImageView ivAccountImage;
    @BindView(R.id.activity_user_phone)
    TextView activityUserPhone;
    private UserInfo userInfo;


    @Override
    int setLayout() {
        return R.layout.activity_account_change;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The same "userToken" entry is read as a UserToken in ArticleUpActivity, so one stored
        // JSON record serves both bean types; only phone and head_img are used here.
        userInfo = XmlStorage.beanFromJson(this,"userToken",UserInfo.class);

        activityUserPhone.setText(userInfo.phone);

        Glide.with(this).load(userInfo.head_img).asBitmap().into(ivAccountImage);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder searches the window's decor view, so the layout given by setLayout has to be
        // attached by the time this runs, or the required-view lookups fail.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.activity_account_change_back, R.id.rl_account_change,R.id.rl_account_current})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_account_change:

                Intent intent = new Intent(this, LoginActivity.class);
                // With SKIO_ACTIVITY under "STATE", LoginActivity closes the other screens and
                // signs the old account out once the server accepts the new one.
                intent.putExtra("STATE", LoginActivity.SKIO_ACTIVITY);
                startActivity(intent);

                break;
            case R.id.rl_account_current:


                break;
            case R.id.activity_account_change_back:
                finish();
                break;
            default:
                break;
        }
    }
}
