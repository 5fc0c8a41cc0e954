/*
 * Shows the settings screen of one chat group, taking the group id from the launching Intent. On
 * start, getGroupMembers fetches the members from JMessage, finds the owner, fills a horizontal
 * list and then chains getGroupInfo, which sets the group name and the signed-in user's id and
 * closes the progress dialog. Clicks open the add-member and rename screens for a result, or leave
 * the group. onActivityResult then patches the name or reloads the members. onRestart repeats the
 * full load, so ownerId, cuurentUserId and groupMemberInfo are shared state rewritten by each
 * load.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privelio.mht.R;
import com.privelio.mht.adapter.ChatGroupSetAdapter;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.RecyclerMannegerUtils;
import com.privelio.mht.utils.ToastUtil;

import java.util.List;

public class ChatGroupSetActivity extends BaseActivity {
    @BindView(R.id.rlv_chat_group_set_list)
    RecyclerView recyclerView;
    @BindView(R.id.iv_chat_group_set_add)
    ImageView ivChatGroupSetAdd;
    @BindView(R.id.tv_chat_group_set_group_name)
    TextView tvGroupName;
    @BindView(R.id.iv_chat_group_set_name)
    RelativeLayout ivChatGroupSetName;
    @BindView(R.id.iv_chat_group_set_up)
    RelativeLayout ivChatGroupSetUp;
    @BindView(R.id.iv_chat_group_set_out)
    RelativeLayout ivChatGroupSetOut;
    @BindView(R.id.activity_chat_group_set)
    LinearLayout activityChatGroupSet;
    private long groupId;
    private GroupInfo groupsInfo;
    private UserInfo usersInfo;
    /**
     * Set in getGroupMembers from the member whose type prints as "group_owner", and kept from the
     * previous load if no member matches.
     */
    private long ownerId;
    /**
     * Filled by getGroupInfo from JMessageClient.getMyInfo and compared with ownerId before
     * renaming is allowed.
     */
    private long cuurentUserId;
    /**
     * The same list object is handed to the adapter and read by the item click listener, so list
     * positions and adapter positions match.
     */
    private List<GroupMemberInfo> groupMemberInfo;
    private ChatGroupSetAdapter adapter;

    @Override
    protected void initView() {
        // The id stays -1 when the launching Intent carries no "groupId" extra, and every JMessage
        // call here then receives -1.
        groupId = getIntent().getLongExtra("groupId", -1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getGroupMembers();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    int setLayout() {
        return R.layout.activity_chat_group_set;
    }


    /**
     * Every bound view reports its clicks here through the binding class, and the view id picks
     * the action.
     */
    @OnClick({R.id.rl_chat_group_set_back, R.id.activity_chat_group_set, R.id.iv_chat_group_set_add, R.id.iv_chat_group_set_name, R.id.iv_chat_group_set_up, R.id.iv_chat_group_set_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_chat_group_set_back:
                finish();
                break;
            // A click on the root layout is consumed and does nothing.
            case R.id.activity_chat_group_set:
                break;
            case R.id.iv_chat_group_set_add:
                Intent intent = new Intent(this, ChatGroupActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("groupId", groupId);
                // Request code 2 makes onActivityResult fetch the member list again once the add
                // screen returns.
                startActivityForResult(intent, 2);
                break;
            case R.id.iv_chat_group_set_name:
                // Only the owner may rename the group. The two ids come from separate asynchronous
                // loads.
                if (cuurentUserId != ownerId) {
                    ToastUtil.showToast("您不是群主，无法更改群名称");
                } else {
                    Intent intent1 = new Intent(this, ChatChangeNameActivity.class);
                    intent1.putExtra("groupId", groupId);
                    // Request code 1 makes onActivityResult read a "groupName" extra from the
                    // result.
                    startActivityForResult(intent1, 1);
                }
                break;
            case R.id.iv_chat_group_set_out:
                // A result code of 0 means the exit succeeded. The local group conversation is
                // then deleted and the screen closes; any other code shows the failure message
                // from the server.
                JMessageClient.exitGroup(groupId, new BasicCallback() {
                    @Override
                    public void gotResult(int i, String msg) {
                        if (i == 0) {
                            JMessageClient.deleteGroupConversation(groupId);
                            ToastUtil.showToast("退出群聊成功");
                            finish();
                        } else {
                            ToastUtil.showToast("退出群聊失败" + (msg));
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name is updated whatever the result code is, as long as result data came back.
        if (requestCode == 1) {
            if (data != null) {
                String groupName = data.getStringExtra("groupName");
                tvGroupName.setText(groupName);
            }
        } else if (requestCode == 2) {
            // A failed reload is ignored, and the adapter is still null if the first load never
            // succeeded.
            JMessageClient.getGroupMembers(groupId, new RequestCallback<List<GroupMemberInfo>>() {
                @Override
                public void gotResult(int i, String msg, List<GroupMemberInfo> infos) {
                    if (i == 0) {
                        groupMemberInfo = infos;
                        if (adapter != null) {
                            adapter.setNewData(groupMemberInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the progress dialog. A successful member load hands closing it to getGroupInfo's
     * callback, and a failed load closes it here.
     */
    private void getGroupMembers() {
        CommonUtil.openProgressDialog(this);
        JMessageClient.getGroupMembers(groupId, new RequestCallback<List<GroupMemberInfo>>() {
            @Override
            public void gotResult(int i, String msg, List<GroupMemberInfo> infos) {
                if (i == 0) {
                    // Started before the members are processed; its callback fills tvGroupName and
                    // cuurentUserId independently.
                    getGroupInfo();
                    groupMemberInfo = infos;
                    LogUtil.e("groupMemberInfo" + groupMemberInfo.size());
                    for (GroupMemberInfo info : groupMemberInfo) {
                        if (info.getType().toString().equals("group_owner")) {
                            ownerId = info.getUserInfo().getUserID();
                        }
                    }
                    // Every successful load builds a new adapter, so a reload from onRestart
                    // replaces the list instead of appending to it.
                    RecyclerMannegerUtils.setHorizontalMannager(recyclerView, ChatGroupSetActivity.this);
                    adapter = new ChatGroupSetAdapter(R.layout.item_chat_group_set_img, groupMemberInfo);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(ChatGroupSetActivity.this, ChatPersonalDetailActivity.class);
                            // Position indexes groupMemberInfo, which holds the same entries the
                            // adapter shows.
                            intent.putExtra("username", groupMemberInfo.get(position).getUserInfo().getUserName());
                            intent.putExtra("SOURCE_TYPE", "single");
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("isDeleteGroup", true);
                            intent.putExtra("cuurentUserId", cuurentUserId);
                            intent.putExtra("ownerId", ownerId);
                            startActivity(intent);
                        }
                    });
                } else {
                    CommonUtil.closeProgressDialog();
                    ToastUtil.showToast("加载数据失败，请刷新");
                }
            }
        });

    }

    private void refreshData(int position) {
        // Drops the entry at position from the list the adapter shares and resubmits it. A
        // position outside the list throws IndexOutOfBoundsException.
        groupMemberInfo.remove(position);
        if (adapter != null) {
            adapter.setNewData(groupMemberInfo);
        }
    }


    private void getGroupInfo() {
        JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
            @Override
            public void gotResult(int i, String msg, GroupInfo groupInfo) {
                if (i == 0) {
                    CommonUtil.closeProgressDialog();
                    LogUtil.e(groupInfo.toString());
                    groupsInfo = groupInfo;
                    // An empty group name shows a prompt asking the user to set one instead of a
                    // blank field.
                    if (groupsInfo.getGroupName().length() == 0) {
                        tvGroupName.setText("请设置群名");
                    } else {
                        tvGroupName.setText(groupsInfo.getGroupName());
                    }
                    usersInfo = JMessageClient.getMyInfo();
                    cuurentUserId = usersInfo.getUserID();
                } else {
                    CommonUtil.closeProgressDialog();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("onbck");
        // The result is set before super finishes the activity, so the caller receives code 3.
        // Only the system back key comes here; the on-screen back view calls finish() directly
        // without setting it.
        setResult(3);
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads members, owner and name each time the screen returns to the foreground after
        // being stopped.
        getGroupMembers();
    }
}
