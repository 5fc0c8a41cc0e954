/*
 * Lists the chat groups the signed-in user belongs to and opens a group chat on tap. initData
 * first asks JMessage for the user's group ids, then starts one info request per id. A shared
 * counter tracks the replies, and the list is built only after the last one arrives. Tapping an
 * entry makes sure a group conversation exists and starts ChatActivity for that group.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privelio.mht.R;
import com.privelio.mht.adapter.ChatGroupShowAdapter;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.RecyclerMannegerUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupShowActivity extends BaseActivity {

    @BindView(R.id.rlv_chat_group_show_list)
    RecyclerView recyclerView;
    @BindView(R.id.activity_chat_group_show)
    RelativeLayout activityChatGroupShow;
    private List<Long> groupIdList;
    private List<GroupInfo> groupInfos;
    /**
     * Counts info replies, successful or not, across all requests started from one id list.
     */
    private int answered;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        groupIdList = new ArrayList<>();
        groupInfos = new ArrayList<>();
        JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<Long> list) {
                // On a failed id request, or an empty id list, no adapter is ever set, so the
                // screen stays blank.
                if (0 == responseCode) {

                    groupIdList = list;
                    LogUtil.e(groupIdList.size() + "groupIdList");
                    if (groupIdList.size() > 0) {
                        for (int i = 0; i < groupIdList.size(); i++) {
                            JMessageClient.getGroupInfo(groupIdList.get(i), new GetGroupInfoCallback() {
                                @Override
                                public void gotResult(int i, String s, GroupInfo groupInfo) {
                                    // the list is shown once every group's request has answered; a
                                    // failed lookup is left out of it
                                    answered++;
                                    if (0 == i) {
                                        // Entries go in the order the replies arrive, which may
                                        // differ from the order of the id list.
                                        groupInfos.add(groupInfo);
                                    }
                                    if (answered == groupIdList.size()) {
                                        RecyclerMannegerUtils.setVerticalMannager(recyclerView, ChatGroupShowActivity.this);
                                        ChatGroupShowAdapter adapter = new ChatGroupShowAdapter(R.layout.item_chat_group_show_list, groupInfos);
                                        recyclerView.setAdapter(adapter);
                                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                // Position indexes groupInfos, the list the adapter
                                                // was built from.
                                                long groupID = groupInfos.get(position).getGroupID();
                                                // The conversation is created before ChatActivity
                                                // starts, so the chat screen can find it by group
                                                // id.
                                                Conversation.createGroupConversation(groupID);
                                                Intent intent = new Intent(ChatGroupShowActivity.this, ChatActivity.class);
                                                intent.putExtra("SOURCE_TYPE", "group");
                                                intent.putExtra("groupId", groupID);
                                                startActivity(intent);
                                            }
                                        });

                                    }
                                }
                            });
                        }
                    }
                }


            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    int setLayout() {
        return R.layout.activity_chat_group_show;
    }
}
