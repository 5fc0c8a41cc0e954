/*
 * Shows one chat user's profile and offers actions on that user: open a single chat, view their
 * space or store, set a note name, add or remove them as a friend, or remove them from a group.
 * The user is looked up by the "username" extra through JMessageClient. initView reads the launch
 * extras and the stored login bean, and initData starts the lookup. The lookup callback fills
 * userInfo and userId, then calls initUserData to fill views and hide rows. Every later action
 * starts in onViewClicked; friend and group changes go through updateInfo, which pairs an IM SDK
 * call with a ChatService request.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.privelio.mht.R;
import com.privelio.mht.bean.ResponsId;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.loginBean.RequestAddFriendBean;
import com.privelio.mht.bean.loginBean.RequestPhoneBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.ChatService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatPersonalDetailActivity extends BaseActivity {

    @BindView(R.id.chat_personal_detail_not)
    RelativeLayout chatPersonalDetailNot;
    @BindView(R.id.chat_personal_detail_space)
    RelativeLayout chatPersonalDetailSpace;
    @BindView(R.id.chat_personal_detail_store)
    RelativeLayout chatPersonalDetailStore;
    @BindView(R.id.chat_personal_detail_chat)
    RelativeLayout chatPersonalDetailChat;
    @BindView(R.id.chat_personal_detail_delete)
    RelativeLayout chatPersonalDetailDelete;
    @BindView(R.id.chat_personal_head)
    RoundImageView chatPersonalHead;
    @BindView(R.id.chat_personal_name)
    TextView chatPersonalName;
    @BindView(R.id.chat_personal_name_small)
    TextView chatPersonalNameSmall;
    @BindView(R.id.chat_personality_sign)
    TextView chatPersonalitySign;
    @BindView(R.id.tv_chat_personal_detail_or)
    TextView tvTextName;
    @BindView(R.id.tv_chat_detail_nick_name)
    TextView nickName;
    @BindView(R.id.tv_personal_detail_delete)
    TextView deleteCotact;
    @BindView(R.id.iv_chat_personal_detail_img)
    ImageView imageView;
    @BindView(R.id.iv_chat_personal_rex)
    ImageView ivRex;
    /**
     * Rx-returning service made in initView; used for the friend id lookup and the add and delete
     * friend requests.
     */
    private ChatService service;
    /**
     * Login bean read from XmlStorage under "userToken". Its session_id, token and login_ip go
     * into every request bean built here.
     */
    private UserInfo mUserInfo;
    /**
     * JMessage ID of the shown user. It stays 0 until the lookup succeeds and is compared with
     * currentUserId to tell whether the profile is the viewer's own.
     */
    private long userId;
    /**
     * SDK user object for the shown user, null until the lookup succeeds. The chat, note-name and
     * friend-removal paths check it for null before use.
     */
    cn.jpush.im.android.api.model.UserInfo userInfo;
    /**
     * When true, the delete row removes the user from group groupId instead of from the friend
     * list.
     */
    private boolean isDeleteGroup;
    private long groupId;
    /**
     * Compared with currentUserId in updateInfo; only a matching pair allows member removal.
     */
    private long ownerId;
    private long currentUserId;
    /**
     * When true, the delete row sends a friend invitation instead, and the note, space and store
     * rows are hidden.
     */
    private boolean isAdd;
    /**
     * Key for every SDK call and request bean on this screen.
     */
    private String username;

    @Override
    protected void initView() {
        // Every extra read here has a default, so a missing one yields null, false, -1 or 0
        // instead of failing.
        username = getIntent().getStringExtra("username");
        isDeleteGroup = getIntent().getBooleanExtra("isDeleteGroup", false);
        groupId = getIntent().getLongExtra("groupId", -1);
        ownerId = getIntent().getLongExtra("ownerId", 0);
        // currentUserId defaults to -1 and ownerId to 0, so if neither extra is sent the owner
        // check in updateInfo fails and no member can be removed.
        currentUserId = getIntent().getLongExtra("cuurentUserId", -1);
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        service = ApiGenerator.createService(ChatService.class);
        // Read once here; onViewClicked and updateInfo read its fields without reloading it.
        mUserInfo = XmlStorage.beanFromJson(ChatPersonalDetailActivity.this, "userToken", UserInfo.class);
        chatPersonalHead.setType(1);
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        // Views stay unfilled until the asynchronous lookup answers.
        getUserInfo();

    }

    /**
     * userInfo and userId are set, and the views filled, only when the result code is 0. On any
     * other code they keep their initial values (null and 0), and the user is told why.
     */
    private void getUserInfo() {
        // Closed in both branches of the callback, so a failed lookup does not leave it open.
        CommonUtil.openProgressDialog(ChatPersonalDetailActivity.this);
        JMessageClient.getUserInfo(username, new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, cn.jpush.im.android.api.model.UserInfo info) {
                // Code 0 is success; any other code leaves the screen unfilled and shows the SDK
                // message s.
                if (i == 0) {
                    CommonUtil.closeProgressDialog();
                    userInfo = info;
                    // userId must be set before initUserData, which compares it with currentUserId
                    // to choose which rows to hide.
                    userId = info.getUserID();
                    initUserData();
                } else {
                    CommonUtil.closeProgressDialog();
                    ToastUtil.showToast(s);
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the @OnClick handler through
        // ChatPersonalDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    int setLayout() {
        return R.layout.activity_chat_personal_detail;
    }

    /**
     * One handler for six rows. The request bean is built before the switch from the "username"
     * extra, so every click, back included, reads mUserInfo. It has to be set before any row is
     * tapped.
     */
    @OnClick({R.id.chat_personal_detail_delete, R.id.chat_personal_detail_chat, R.id.chat_personal_detail_store,
            R.id.chat_personal_detail_space, R.id.chat_personal_detail_not, R.id.chat_personal_back})
    public void onViewClicked(View view) {
        int id = mUserInfo.session_id;
        String token = mUserInfo.token;
        String login_ip = mUserInfo.login_ip;
        // Built on every click, but only the space and store cases send it.
        RequestPhoneBean requestPhoneBean = new RequestPhoneBean(username, id, token, login_ip);
        LogUtil.e("" + username);
        LogUtil.e("" + login_ip);
        switch (view.getId()) {
            case R.id.chat_personal_back:
                finish();
                break;
            case R.id.chat_personal_detail_chat:
                if (userInfo != null) {
                    // Creates the local single conversation before ChatActivity is opened with the
                    // looked-up user name and SOURCE_TYPE "single".
                    Conversation.createSingleConversation(username);
                    Intent intent = new Intent(ChatPersonalDetailActivity.this, ChatActivity.class);
                    intent.putExtra("username", userInfo.getUserName());
                    intent.putExtra("SOURCE_TYPE","single");
                    // Blocks the main thread for 100 ms before ChatActivity starts.
                    SystemClock.sleep(100);
                    startActivity(intent);
                }
                break;
            case R.id.chat_personal_detail_delete:
                // updateInfo or its callbacks close this dialog on every outcome.
                CommonUtil.openProgressDialog(ChatPersonalDetailActivity.this);
                updateInfo();
                break;
            case R.id.chat_personal_detail_not:
                showUpdateNoteNameDialog();
                break;
            case R.id.chat_personal_detail_space:
                // Asks the server for the shown user's account id. The request runs on a new
                // thread and the result is handled on the main thread.
                service.requestFriendId(requestPhoneBean).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Result<ResponsId>>() {
                            @Override
                            public void call(Result<ResponsId> result) {
                                if (result.getCode().equals("1")) {
                                    Intent intent = new Intent(ChatPersonalDetailActivity.this, ChatSpaceActivity.class);
                                    // On one's own profile, ChatSpaceActivity opens in MYSELF mode
                                    // with no user extras. Otherwise it gets the server id, a
                                    // display name and the avatar path when there is one. For
                                    // example, an empty nickname sends username as USER_NAME.
                                    if (userId == currentUserId) {
                                        intent.putExtra(ChatSpaceActivity.USER_STYLE, ChatSpaceActivity.CHAT_SPACE_MYSELF);
                                    } else {
                                        intent.putExtra(ChatSpaceActivity.USER_STYLE, ChatSpaceActivity.CHAT_SPACE_FRIEND);
                                        intent.putExtra("USER_ID", result.getData().getId());
                                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickname())){
                                            intent.putExtra("USER_NAME", userInfo.getNickname());
                                        }else {
                                            intent.putExtra("USER_NAME", username);
                                        }
                                        if (userInfo != null && userInfo.getAvatarFile()!=null){
                                            intent.putExtra("USER_HEAD", userInfo.getAvatarFile().getPath());
                                        }
                                    }
                                    startActivity(intent);
                                } else {
                                    // A non-"1" code is only logged here; no toast is shown.
                                    LogUtil.e("请求失败" + result.getMessage());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtil.e(String.valueOf(throwable.getMessage()));
                            }
                        });


                break;
            case R.id.chat_personal_detail_store:
                // Same id lookup as the space row. A level other than "0" opens StoreActivity;
                // level "0" shows a toast instead.
                service.requestFriendId(requestPhoneBean).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Result<ResponsId>>() {
                            @Override
                            public void call(Result<ResponsId> result) {
                                if (result.getCode().equals("1")) {
                                    LogUtil.e(result.getData().getLevel() + "------------");
                                    if (!result.getData().getLevel().equals("0")) {
                                        Intent intent = new Intent(ChatPersonalDetailActivity.this, StoreActivity.class);
                                        // The numeric id is passed as a string under "uid".
                                        intent.putExtra("uid", "" + result.getData().getId());
                                        startActivity(intent);
                                    } else {
                                        ToastUtil.showToast("当前用户尚未申请店铺");
                                    }
                                } else {
                                    // Unlike the space row, a failure code is shown to the user
                                    // here.
                                    ToastUtil.showToast(result.getMessage());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtil.e(String.valueOf(throwable.getMessage()));
                            }
                        });
                break;

        }

    }

    /**
     * Chooses one of four outcomes for the delete row: group member removal (owner only), a friend
     * invitation when isAdd, a failure toast when no user was looked up, or friend removal. The
     * caller has already opened the progress dialog, and every branch closes it, directly or in a
     * callback.
     */
    private void updateInfo() {
        if (isDeleteGroup) {
            //删除群成员
            if (currentUserId == ownerId) {

                removeGroupMember();
            } else {
                CommonUtil.closeProgressDialog();
                ToastUtil.showToast("您不是群主，无法删除该成员");
            }
        } else {
            int id = mUserInfo.session_id;
            String token = mUserInfo.token;
            String login_ip = mUserInfo.login_ip;
            // Shared by addFriend and deleteFriend below; made only on the non-group path.
            RequestAddFriendBean addFriendBean = new RequestAddFriendBean(username, id, token, login_ip);
            if (isAdd) {
                //申请添加好友
                ContactManager.sendInvitationRequest(username, "", "", new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        if (i == 0) {
                            service.addFriend(addFriendBean).subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Result<String>>() {
                                        @Override
                                        public void call(Result<String> result) {
                                            if (result.getCode().equals("1")) {
                                                ToastUtil.showToast("发送成功");

                                            } else {
                                                LogUtil.e(result.getMessage());
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            LogUtil.e("异常" + throwable.getMessage());
                                        }
                                    });
                        } else {
                            ToastUtil.showToast("发送失败" + s);
                        }
                    }
                });
                // Runs right after the invitation is sent, not in its callback, so the dialog is
                // gone while the result is pending.
                CommonUtil.closeProgressDialog();
            } else if (userInfo == null) {
                // The user was never looked up, so there is no friend to remove.
                CommonUtil.closeProgressDialog();
                ToastUtil.showToast("移除失败");
            } else {
                //删除好友
                userInfo.removeFromFriendList(new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        if (i == 0) {
                            service.deleteFriend(addFriendBean).subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Result<String>>() {
                                        @Override
                                        public void call(Result<String> result) {
                                            if (result.getCode().equals("1")) {
                                                ToastUtil.showToast("移除好友成功");
                                                JMessageClient.deleteSingleConversation(username);
                                                CommonUtil.closeProgressDialog();
                                                onBackPressed();
                                            } else {
                                                ToastUtil.showToast(result.getMessage());
                                            }
                                            CommonUtil.closeProgressDialog();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // Network or parse errors are logged, and the user
                                            // sees a generic removal failure.
                                            LogUtil.e(throwable.getMessage());
                                            CommonUtil.closeProgressDialog();
                                            ToastUtil.showToast("移除失败");
                                        }
                                    });
                        } else {
                            CommonUtil.closeProgressDialog();
                            ToastUtil.showToast("移除失败" + s);
                        }
                    }
                });
            }
        }
    }

    /**
     * Removes only the shown user from groupId, through a one-element list. The activity finishes
     * only on code 0, and the dialog opened in onViewClicked is closed on both outcomes.
     */
    private void removeGroupMember(){
        List<String> list = new ArrayList<>();
        list.add(username);
        JMessageClient.removeGroupMembers(groupId, list, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    ToastUtil.showToast("删除成功");
                    finish();
                } else {
                    ToastUtil.showToast("删除失败");
                }
                CommonUtil.closeProgressDialog();
            }
        });
    }


    /**
     * Builds the note-name dialog from a custom layout, and handles input through its own button
     * rather than dialog buttons. The dialog stays open on empty input, on SDK failure and when
     * userInfo is null. It is dismissed only after code 0, which also shows the new name in
     * nickName.
     */
    private void showUpdateNoteNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChatPersonalDetailActivity.this);
        View view = LayoutInflater.from(ChatPersonalDetailActivity.this).inflate(R.layout.alert_dialog_update_note_name, null);
        final EditText name = (EditText) view.findViewById(R.id.et_alert_update_name_name);
        Button button = (Button) view.findViewById(R.id.bt_alert_update_name_ensure);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty.
                final String noteName = name.getText().toString().trim();
                if (noteName.isEmpty()) {
                    ToastUtil.showToast("您输入的名字为空");
                } else {
                    if (userInfo != null) {
                        userInfo.updateNoteName(noteName, new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                                if (i == 0) {
                                    ToastUtil.showToast("更改备注名成功");
                                    nickName.setText(noteName);
                                    dialog.dismiss();
                                } else {
                                    // The SDK message "user not friend" gets its own toast; any
                                    // other failure gets a general one.
                                    if (s.equals("user not friend")) {
                                        ToastUtil.showToast("当前用户并不是你的好友，请先添加好友");
                                    } else {
                                        ToastUtil.showToast("修改失败");
                                    }

                                }
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Runs only from the successful lookup callback, so userInfo is non-null here. It fills the
     * avatar, names, signature, gender icon and note name, then hides rows according to the flags.
     */
    private void initUserData() {
        // Without an avatar file, the bundled default photo is loaded instead.
        if (userInfo.getAvatarFile() != null) {
            Glide.with(this).load(userInfo.getAvatarFile()).asBitmap().into(chatPersonalHead);
        } else {
            Glide.with(this).load(R.drawable.icon_user_photo).asBitmap().into(chatPersonalHead);
        }
        chatPersonalName.setText(userInfo.getUserName());
        chatPersonalNameSmall.setText(userInfo.getNickname());
        // An empty signature shows the label with a placeholder rather than nothing.
        if (userInfo.getSignature().length() == 0) {
            chatPersonalitySign.setText("签名:无");
        } else {
            chatPersonalitySign.setText("签名:" + userInfo.getSignature());
        }
        LogUtil.e("-------------" + userInfo.getGender().toString());
        // Only the gender string "female" picks the first icon; every other value picks the
        // second.
        if (userInfo.getGender().toString().equals("female")) {
            ivRex.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_nv));
        } else {
            ivRex.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_nan));
        }


        // The note name is trimmed only for the emptiness check and is shown untrimmed.
        if (userInfo.getNotename().trim().length() == 0) {
            nickName.setText("无");
        } else {
            nickName.setText(userInfo.getNotename());
        }
        // On one's own profile the note, chat and delete rows are hidden. Otherwise group mode
        // relabels the delete row.
        if (currentUserId == userId) {
            chatPersonalDetailNot.setVisibility(View.GONE);
            chatPersonalDetailChat.setVisibility(View.GONE);
            chatPersonalDetailDelete.setVisibility(View.GONE);
        } else if (isDeleteGroup) {
            deleteCotact.setText("删除该成员");
        }
        // Checked separately from the branch above, so it also applies on one's own profile, and
        // its label overwrites the group label when both flags are set.
        if (isAdd) {
            chatPersonalDetailNot.setVisibility(View.GONE);
            chatPersonalDetailSpace.setVisibility(View.GONE);
            chatPersonalDetailStore.setVisibility(View.GONE);
            deleteCotact.setText("添加好友");
        }

    }
}
