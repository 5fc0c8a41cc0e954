/*
 * Lets the user tick friends and either create a new public group with them or add them to an
 * existing group. initView reads "isAdd" and "groupId" from the intent and sets up the adapter
 * over friendList, and initData fills friendList from the friend list fetch. The confirm button
 * collects the ticked account names. In add mode, names already in the group are dropped before
 * addGroupMembers, and the added names go back under result code 2. Otherwise a group is created,
 * the names are added and the group chat opens. Each server call is asynchronous and shows a
 * progress dialog while it is pending.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.privelio.mht.R;
import com.privelio.mht.adapter.ChatGroupAdapter;
import com.privelio.mht.bean.InfoBean;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.RecyclerMannegerUtils;
import com.privelio.mht.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupActivity extends BaseActivity {

    /**
     * Rows shown by the adapter; each InfoBean carries the display name, account name, avatar file
     * and the check state that getUserNameList reads.
     */
    private List<InfoBean> friendList = new ArrayList<>();
    /**
     * recyclerview
     */
    @BindView(R.id.rlv_chat_group_list)
    RecyclerView recyclerView;

    /**
     * 返回按钮布局
     */
    @BindView(R.id.rl_chat_group_back)
    RelativeLayout rvChatGroupBack;
    /**
     * 整个activity布局
     */
    @BindView(R.id.activity_chat_group)
    LinearLayout activityChatGroup;
    /**
     * 确认按钮
     */
    @BindView(R.id.btn_chat_group_sure)
    Button btnChatGroupSure;
    /**
     * 标题
     */
    @BindView(R.id.tv_chat_group_name)
    TextView tvName;
    private ChatGroupAdapter adapter;//适配器
    /**
     * Refilled on each confirm click; in add mode it is trimmed in place to people not yet in the
     * group and then sent back in the result.
     */
    private List<String> userNameList;//名字集合
    /**
     * Picked names found among the group's members; rebuilt on each add attempt.
     */
    private List<String> repeatUserNameList;//重复的名字集合
    private boolean isAdd = false;//是否是添加成员
    private long groupId;//group的id


    @Override
    int setLayout() {
        return R.layout.activity_chat_group;
    }

    @Override
    protected void initView() {
        // 获取群聊的id
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        // Defaults to -1 when the caller gave no id; only the add path uses this field.
        groupId = getIntent().getLongExtra("groupId", -1);
        if (isAdd) {
            // Only add mode changes the title; create mode keeps the layout's text.
            tvName.setText("添加新成员");
        }
        RecyclerMannegerUtils.setVerticalMannager(recyclerView, this);
        // The adapter holds friendList itself, so adding to friendList and calling
        // notifyDataSetChanged refreshes the list.
        adapter = new ChatGroupAdapter(R.layout.item_chat_group_item, friendList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        CommonUtil.openProgressDialog(this);
        ContactManager.getFriendList(new GetUserInfoListCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfoList) {
                CommonUtil.closeProgressDialog();
                // On success each friend becomes an InfoBean whose display name prefers the note
                // name, then the nickname, then the account name, skipping empty values and the
                // literal "NULL". A note name of "NULL" and an empty nickname give the account
                // name.
                if (responseCode == 0) {
                    //创建一个集合存集合userInfoList里的  里面的东西遍历
                    for (UserInfo user : userInfoList) {
                        InfoBean bean = new InfoBean();
                        String nickName = user.getNickname();
                        String noteName = user.getNotename();
                        String userName = user.getUserName();
                        if (!noteName.equals("NULL") && noteName.length() != 0) {
                            bean.setUsername(noteName);
                        } else if (!nickName.equals("NULL") && nickName.length() != 0) {
                            bean.setUsername(nickName);
                        } else {
                            bean.setUsername(userName);
                        }
                        // getUserNameList later collects this account name for the group calls.
                        bean.setJmsgUsername(user.getUserName());
                        bean.setPath(user.getAvatarFile());
                        ChatGroupActivity.this.friendList.add(bean);
                       
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    // On failure a toast is shown and the list stays as it was.
                    ToastUtil.showToast("获取联系人失败");
                }
                CommonUtil.closeProgressDialog();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    /**
     * 确定按钮和返回按钮
     *
     * @param view
     */
    @OnClick({R.id.rl_chat_group_back, R.id.btn_chat_group_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_chat_group_back:
                finish();
                break;
            case R.id.btn_chat_group_sure:
                userNameList = getUserNameList();
                // If nothing is ticked, a toast is shown and no server call is made.
                if (userNameList.size() > 0) {
                    if (isAdd) {
                        addFriends2Group();
                    } else {
                        createGroup(userNameList);
                    }

                } else {
                    ToastUtil.showToast("请先选择群好友");
                }

                break;
        }
    }

    /**
     * 添加好友到群聊
     */
    private void addFriends2Group() {
        // Add mode goes through the member check before any names are added.
        getNotRepeatNameList();
    }

    /**
     * 得到不重复的username
     */
    private void getNotRepeatNameList() {
        repeatUserNameList = new ArrayList<>();
        CommonUtil.openProgressDialog(this);
        // 根据群聊的groupid 获取群聊成员信息
        JMessageClient.getGroupMembers(groupId, new RequestCallback<List<GroupMemberInfo>>() {
            @Override
            public void gotResult(int i, String s, List<GroupMemberInfo> groupMemberInfoList) {
                if (i == 0) {
                    // Each picked name is compared with each member's account name; picked [a, b,
                    // c] with members [b] leaves [a, c] after removeAll.
                    for (String str : userNameList) {
                        for (GroupMemberInfo member : groupMemberInfoList) {
                            if (str.equals(member.getUserInfo().getUserName())) {
                                repeatUserNameList.add(str);
                            }
                        }
                    }
                    //把userNameList里面所有和repeatUserNameList里面共有的字符串移除
                    userNameList.removeAll(repeatUserNameList);
                    // When every picked friend is already a member, no add request is sent.
                    if (userNameList.size() == 0) {
                        ToastUtil.showToast("您勾选的成员已经加入该群");
                    } else {
                        JMessageClient.addGroupMembers(groupId, userNameList, new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                                if (i == 0) {
                                    ToastUtil.showToast("添加好友进群成功");
                                    Intent intent = new Intent();
                                    // The cast holds because getUserNameList builds an ArrayList.
                                    intent.putStringArrayListExtra("userNameList", (ArrayList<String>) userNameList);
                                    // Result code 2 carries the names actually added; finish is
                                    // not called here, so the activity stays open.
                                    ChatGroupActivity.this.setResult(2, intent);
                                } else {
                                    ToastUtil.showToast("添加好友进群失败" + s);
                                }
                            }
                        });
                    }
                }
                // Closed when the member lookup answers, before the add request has answered.
                CommonUtil.closeProgressDialog();
            }
        });
    }

    /**
     * 创建群
     *
     * @param userNameList 集合的username
     */
    private void createGroup(List<String> userNameList) {
        CommonUtil.openProgressDialog(this);
        // Creates a group with an empty name and description, then adds the picked names in a
        // second call once creation succeeds.
        JMessageClient.createPublicGroup("", "", new CreateGroupCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, final long groupId) {
                if (responseCode == 0) {
                    JMessageClient.addGroupMembers(groupId, userNameList, new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage) {
                            if (responseCode == 0) {
                                ToastUtil.showToast("创建群聊成功");
                                Intent intent = new Intent(ChatGroupActivity.this, ChatActivity.class);
                                intent.putExtra("groupId", groupId);
                                intent.putExtra("SOURCE_TYPE", "group");
                                // Waits 300 ms on the callback's thread, then opens the chat with
                                // the new group's id under "groupId" and SOURCE_TYPE "group", and
                                // this activity finishes.
                                SystemClock.sleep(300);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showToast("创建群聊失败");
                            }

                        }
                    });
                } else {
                    ToastUtil.showToast("群聊创建失败");
                }
                // Closed after the create call answers, while the member add may still be pending.
                CommonUtil.closeProgressDialog();
            }
        });
    }


    /**
     * 得到名字集合
     * @return
     */
    private List<String> getUserNameList() {
        List<String>nums = new ArrayList<>();
        // Collects the account names of the checked rows in list order; the result is empty when
        // none are checked.
        if (friendList.size()>0){
            for (InfoBean bean : friendList) {
                if (bean.isCheck()){
                    nums.add(bean.getJmsgUsername());
                }
            }
        }
        return nums;
    }
}
