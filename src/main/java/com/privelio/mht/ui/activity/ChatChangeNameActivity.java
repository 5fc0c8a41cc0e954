/*
 * Renames a chat group whose id comes from the launching intent. A tap on complete with non-blank
 * text first fetches the GroupInfo, then calls updateName with the trimmed text. When that
 * succeeds, the new name goes back to the caller as a result and the screen closes. Blank text
 * only shows a toast. The back row finishes the screen. Taps on the edit field or the root view do
 * nothing.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.api.BasicCallback;

import com.privelio.mht.R;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;

public class ChatChangeNameActivity extends BaseActivity {


    @BindView(R.id.rl_chat_group_set_back)
    RelativeLayout back;
    @BindView(R.id.et_chat_change_name_et)
    EditText editText;
    @BindView(R.id.tv_chat_change_name_complete)
    Button complete;
    /**
     * -1 when the intent has no groupId extra.
     */
    private long groupId;
    @Override
    int setLayout() {
        return R.layout.activity_chat_change_name;
    }

    @Override
    protected void initView() {
        // Read in initView, so it is set before any click can use it.
        groupId = getIntent().getLongExtra("groupId", -1);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * The edit field and the root view are listed here, but their clicks lead to no action.
     */
    @OnClick({R.id.et_chat_change_name_et, R.id.rl_chat_group_set_back, R.id.tv_chat_change_name_complete, R.id.activity_chat_change_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_chat_change_name_et:
                break;
            case R.id.rl_chat_group_set_back:
                finish();
                break;

            case R.id.tv_chat_change_name_complete:

                // Text of only spaces, such as "   ", trims to length 0 and goes to the empty-name
                // toast.
                if (editText.getText().toString().trim().length()>0){

                    // Renaming takes two steps: fetch the group's info, then update the name on
                    // the object that comes back.
                    JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
                        @Override
                        public void gotResult(int responseCode, final String responseMessage, GroupInfo info) {
                            if (responseCode == 0) {
                                // The field is read again at this moment, so the text used is
                                // whatever it holds when the lookup returns.
                                info.updateName(editText.getText().toString().trim(), new BasicCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String responseMessage) {

                                        if (responseCode != 0) {
                                            ToastUtil.showToast(responseMessage);
                                            return;
                                        }
                                        ToastUtil.showToast("修改群名成功");
                                        // The groupName extra holds the field's text without trim,
                                        // read again here.
                                        Intent intent = new Intent();

                                        intent.putExtra("groupName" ,editText.getText().toString());
                                        LogUtil.e(editText.getText()+"-------------");
                                        // Result code 1 together with the intent lets the calling
                                        // screen get the new name in onActivityResult.
                                        setResult(1,intent);
                                        // Closes the screen after the result is set, so the caller
                                        // receives it.
                                        onBackPressed();

                                    }
                                });

                            }
                        }
                    });
                }else {
                    ToastUtil.showToast("输入的群名不能为空");
                }


                break;
        }
    }

}
