/*
 * Screen for finding a chat user by the name typed in the search box, then opening that user's
 * detail page or the phone-contact list. A tap on the add button asks JMessageClient for the
 * user's info. On success the result row is shown, the avatar is loaded with Glide and the name is
 * stored in userName. The result row later passes that name on. The contact row starts
 * ChatContactListActivity, first asking for READ_CONTACTS through KbPermission when
 * KbPermissionUtils says a request is needed. The answer comes back through
 * onRequestPermissionsResult.
 */
package com.privelio.mht.ui.activity;

import android.Manifest;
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

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.privelio.mht.R;
import com.privelio.mht.utils.KbPermission;
import com.privelio.mht.utils.KbPermissionListener;
import com.privelio.mht.utils.KbPermissionUtils;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.widget.RoundImageView;

public class ChatAddActivity extends BaseActivity {


    @BindView(R.id.iv_chat_add_back)
    RelativeLayout ivChatAddBack;
    @BindView(R.id.rl_chat_add_friend)
    RelativeLayout receiveInfo;
    @BindView(R.id.iv_chat_add_search_edt)
    EditText ivChatAddSearchEdt;
    @BindView(R.id.btn_chat_add_add)
    TextView btnChatAddAdd;
    @BindView(R.id.iv_chat_add_name)
    TextView tvUserName;
    @BindView(R.id.iv_chat_add_img)
    RoundImageView headImage;
    @BindView(R.id.rl_chat_contact)
    RelativeLayout btnChatContact;
    /**
     * Set only by a successful lookup and null before one, so the result row always forwards the
     * last user that was found.
     */
    private String userName;

    @Override
    int setLayout() {
        return R.layout.activity_chat_add;
    }


    @Override
    protected void initView() {
        headImage.setType(1);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and routes clicks on the four listed views to onViewClicked,
        // through ChatAddActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    /**
     * 验证手机格式
     */
    public boolean isMobile(String number) {
        // Null or empty input returns false before any pattern test.
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        /*
        判断手机号应以1开头
        第二位可以是3、4、5、7、8、
        第三位可以取任意数
        后面可以为任意数
         */
        String num = "[1][34578]\\d{9}";// "[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4/5/7/8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // matches() already tests the whole string, so this length test only rejects wrong lengths
        // early. For example "1381234567" (10 digits) stops here.
        if (number.length() != 11) {

            return false;
        } else {
            // "13812345678" passes: a 1, then 3, then nine digits. "12812345678" fails because the
            // second digit 2 is not in 34578.
            if (number.matches(num)) {
                return true;
            } else {

                return false;
            }
        }
    }

    @OnClick({R.id.btn_chat_add_add, R.id.iv_chat_add_back, R.id.rl_chat_add_friend, R.id.rl_chat_contact})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_chat_add_add:

                // The typed text is sent untrimmed. The result arrives later in gotResult, not on
                // this call.
                JMessageClient.getUserInfo(ivChatAddSearchEdt.getText().toString(), new GetUserInfoCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                        if (responseCode == 0) {

                            receiveInfo.setVisibility(View.VISIBLE);
                            // With no avatar file the bundled default icon is drawn instead.
                            if (userInfo.getAvatarFile() == null) {
                                Glide.with(ChatAddActivity.this).load(R.drawable.icon_user_photo).asBitmap().into(headImage);
                            } else {
                                Glide.with(ChatAddActivity.this).load(userInfo.getAvatarFile()).asBitmap().into(headImage);
                            }
                            // Kept so a tap on the result row can open this user's details.
                            userName = userInfo.getUserName();
                            tvUserName.setText(userName);
                        } else {
                            // On a non-zero code only the server message is shown, and any earlier
                            // result row stays as it was.
                            ToastUtil.showToast(responseMessage);
                        }


                    }
                });
                break;
            case R.id.iv_chat_add_back:
                finish();
                break;
            case R.id.rl_chat_add_friend:
                intent = new Intent(ChatAddActivity.this, ChatPersonalDetailActivity.class);
                intent.putExtra("username", userName);
                // isAdd true tells the detail screen it was reached from this add flow.
                intent.putExtra("isAdd", true);

                startActivity(intent);
                break;
            case R.id.rl_chat_contact:
                intent = new Intent(ChatAddActivity.this, ChatContactListActivity.class);
                // When no request is needed the list opens at once in the else branch.
                if (KbPermissionUtils.needRequestPermission()) {
                    // intent is assigned in two cases, so it is not effectively final. This final
                    // copy lets the anonymous listener capture it.
                    final Intent finalIntent = intent;
                    KbPermission.with(ChatAddActivity.this)
                            .requestCode(2)
                            .permission(permissionArr)
                            .callBack(new KbPermissionListener() {
                                @Override
                                public void onPermit(int requestCode, String... permission) {
                                    startActivity(finalIntent);
                                }

                                @Override
                                public void onCancel(int requestCode, String... permission) {
                                    // If the user refuses, they are sent to the app settings
                                    // instead of the list.
                                    KbPermissionUtils.goSetting(ChatAddActivity.this);
                                }
                            })
                            .send();
                } else {
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to KbPermission, which calls the onPermit or onCancel set up in the
        // contact branch.
        KbPermission.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Although it is declared last, this field is set when the object is built, before any click
     * can read it.
     */
    String[] permissionArr = (new String[]{Manifest.permission.READ_CONTACTS});

}
