/*
 * Shows the user's chat conversations from JMessageClient in a list, plus a popup menu that opens
 * the group, friend, add and space screens. setUpView fills the four menu titles and reads the
 * logged-in UserInfo from XmlStorage. setUpData then reloads the conversations, drops group chats
 * that no longer list the user, and builds a new adapter whose child clicks open or delete a
 * conversation. setUpData runs again whenever the fragment is resumed while visible or is
 * un-hidden, so the list is rebuilt on each return. The popup window and its item list are created
 * once and refilled on every tap of the add button.
 */
package com.privelio.mht.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privelio.mht.R;
import com.privelio.mht.adapter.ChatFragmentAdapter;
import com.privelio.mht.bean.ExtendPopupWindow;
import com.privelio.mht.bean.PopupItem;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.ui.activity.ChatActivity;
import com.privelio.mht.ui.activity.ChatAddActivity;
import com.privelio.mht.ui.activity.ChatFriendListActivity;
import com.privelio.mht.ui.activity.ChatGroupActivity;
import com.privelio.mht.ui.activity.ChatSpaceActivity;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.RecyclerMannegerUtils;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面
 */
public class ChatFragment extends BaseFragment {


    @BindView(R.id.rl_chat_fragment_add)
    RelativeLayout add;
    @BindView(R.id.tv_chat_fragment_null)
    TextView textNull;
    @BindView(R.id.rv_chat_fragment_list)
    RecyclerView recyclerView;
    @BindView(R.id.fl_chat_fragment_list)
    FrameLayout frameLayout;
    @BindView(R.id.rl_chat_fragment)
    RelativeLayout rootLayout;
    Unbinder unbinder;
    private ChatFragmentAdapter adapter;



    /**
     * Logged-in user read in setUpView; its phone field is compared with group members' user names
     * when pruning group conversations.
     */
    private UserInfo userInfo;
    private ExtendPopupWindow popupMenu;
    private ArrayList<PopupItem> menuItemList;
    /**
     * Holds the conversations handed to the adapter; positions from adapter callbacks are used
     * directly as indexes into this list.
     */
    private List<Conversation> conversationList = new ArrayList<>();

    @Override
    protected void setUpView() {
        // Top padding equal to the status bar height keeps the root content below the status bar.
        rootLayout.setPadding(0, CommonUtil.getStatusBarHeight(getContext()), 0, 0);
        // Order matters: getMoreMenuItems reads these titles by index 0 to 3, so this order
        // decides which label goes with menu tags 1 to 4.
        title.add(getResources().getString(R.string.Create_group_chat));
        title.add(getResources().getString(R.string.sesame_friends));
        title.add(getResources().getString(R.string.add_friends));
        title.add(getResources().getString(R.string.sesame_space));
        //解析登录成功后返回的UserInfo对象
        userInfo = XmlStorage.beanFromJson(getActivity(), "userToken", UserInfo.class);
    }

    @Override
    protected void setUpData() {
        if (conversationList != null) {
            conversationList.clear();
        }
        CommonUtil.openProgressDialog(getActivity());
        synchronized (this) {
            conversationList = JMessageClient.getConversationList();
            CommonUtil.closeProgressDialog();
        }
        // Pruning runs before the adapter is built, so stale group chats never reach the list; it
        // also deletes them in the client.
        deleteGroupConversation();
        RecyclerMannegerUtils.setVerticalMannager(recyclerView, getActivity());
        // A new adapter is made on every reload, and the child-click listener below is attached to
        // that new adapter.
        adapter = new ChatFragmentAdapter(R.layout.item_chat_fragment_list, conversationList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_chat_delete:
                        deleteConversation(position);
                        break;
                    case R.id.rl_chat_all:
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        // The type's string form picks the target: "single" passes the peer's
                        // target id as username, and any other type is treated as a group and
                        // passes its GroupInfo id.
                        if (conversationList.get(position).getType().toString().equals("single")) {
                            //单聊
                            intent.putExtra("username", conversationList.get(position).getTargetId());
                            intent.putExtra("SOURCE_TYPE", "single");
                        } else {
                            //群聊
                            intent.putExtra("groupId", ((GroupInfo) conversationList.get(position).getTargetInfo()).getGroupID());
                            intent.putExtra("SOURCE_TYPE", "group");
                        }
                        // The unread count is reset before leaving, so it reads zero for this
                        // conversation when the list is rebuilt on return.
                        conversationList.get(position).resetUnreadCount();
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 删除会话
     */
    private void deleteConversation(int position) {
        // The client deletes first; a single chat is deleted by target id with an empty second
        // argument, a group by its group id.
        boolean deleteSuccess = false;
        if (conversationList.get(position).getType().toString().equals("single")) {
            deleteSuccess = JMessageClient.deleteSingleConversation(conversationList.get(position).getTargetId(), "");
        } else {
            deleteSuccess = JMessageClient.deleteGroupConversation(((GroupInfo) conversationList.get(position).getTargetInfo()).getGroupID());
        }
        // The row is removed and only that position is notified, and only when the client reports
        // success; on failure the row stays and a toast is shown.
        if (deleteSuccess) {
            conversationList.remove(position);
            adapter.notifyItemRemoved(position);
        } else {
            ToastUtil.showToast("\u5220\u9664\u5931\u8d25");
        }
    }

    /**
     * 删除无效的聊天Item（当前用户已不在其中的群聊）
     */
    private void deleteGroupConversation() {
        if (conversationList == null) {
            return;
        }
        // Conversations to drop are collected first and removed after the loop, because removing
        // from conversationList inside the for-each would throw ConcurrentModificationException.
        List<Conversation> deleteConversationList = new ArrayList<>();
        if (conversationList.size() > 0) {
            for (Conversation conversation : conversationList) {
                if (conversation.getType().toString().equals("single")) {
                    continue;
                } else {
                    // A group stays only if some member's user name equals the user's phone. For
                    // example, with members a and b and phone b it stays; with members a and c it
                    // is dropped. A group with no members is dropped too.
                    boolean deleteFlag = true;
                    List<GroupMemberInfo> groupMemberInfos = ((GroupInfo) conversation.getTargetInfo()).getGroupMemberInfos();
                    for (GroupMemberInfo gm : groupMemberInfos) {
                        if (gm.getUserInfo().getUserName().equals(userInfo.phone)) {
                            deleteFlag = false;
                        }
                    }
                    if (deleteFlag) {
                        deleteConversationList.add(conversation);
                    }
                }
            }
        }
        if (deleteConversationList.size() > 0) {
            for (Conversation conversation : deleteConversationList) {
                // Each stale group is deleted in the client as well, not only hidden from this
                // list.
                JMessageClient.deleteGroupConversation(((GroupInfo) conversation.getTargetInfo()).getGroupID());
            }
            conversationList.removeAll(deleteConversationList);
        }
    }

    /**
     * 悬浮菜单标题
     */
    List<String> title = new ArrayList<>();

    /**
     * Both the add button and the root layout are bound to this method, but only the add button's
     * id opens the menu; any other id falls through the switch and does nothing.
     */
    @OnClick({R.id.rl_chat_fragment_add, R.id.rl_chat_fragment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_chat_fragment_add:
                initPopuptWindow(getContext(), add);
                break;
        }
    }

    /**
     *  创建分组或 添加好友 悬浮框
     */
    private void initPopuptWindow(Context context, View view) {
        // The window is built once with menuItemList as its item source, so later calls refill
        // that same list and call notifyData instead of creating a new window.
        if (popupMenu == null) {
            menuItemList = new ArrayList<>();
            popupMenu = new ExtendPopupWindow(context, menuItemList, listener);
        }
        // 动态生成悬浮的菜单项
        menuItemList.clear();
        List<PopupItem> popupItems = getMoreMenuItems(context, title);
        menuItemList.addAll(popupItems);
        // 显示菜单
        popupMenu.notifyData();
        popupMenu.show(view);
    }
// 生成一组悬浮菜单项
    private static List<PopupItem> getMoreMenuItems(Context context, List<String> title) {

        List<PopupItem> items = new ArrayList<PopupItem>();
        // The numbers 1 to 4 are the tags the menu listener switches on; each title index is
        // paired with one tag and one icon.
        items.add(new PopupItem(context, title.get(0), 1, R.drawable.icon_qunliao));
        items.add(new PopupItem(context, title.get(1), 2, R.drawable.icon_mahuahaoyou));
        items.add(new PopupItem(context, title.get(2), 3, R.drawable.icon_tianjiahaoyou));
        items.add(new PopupItem(context, title.get(3), 4, R.drawable.icon_mahuakongjian));
        return items;
    }

    /*
     *  创建分组或 添加好友 悬浮框 选项点击事件
     */
    private ExtendPopupWindow.MenuItemClickListener listener = new ExtendPopupWindow.MenuItemClickListener() {
        @Override
        public void onItemClick(PopupItem menu) {
            switch (menu.getTag()) {
                case 1:
                    Intent intent = new Intent(getActivity(), ChatGroupActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    Intent intent2 = new Intent(getActivity(), ChatFriendListActivity.class);
                    startActivity(intent2);
                    break;
                case 3:
                    Intent intent4 = new Intent(getActivity(), ChatAddActivity.class);
                    startActivity(intent4);
                    break;
                case 4:
                    // Case 4 rereads the stored user instead of using the field, and opens the
                    // user's own space only when one is found; otherwise it shows a toast.
                    UserInfo userInfo= XmlStorage.beanFromJson(getContext(),"userToken",UserInfo.class);
                    Intent intent5 = new Intent(getActivity(), ChatSpaceActivity.class);
                    if(userInfo!=null){
                        intent5.putExtra("USER_STYLE", ChatSpaceActivity.CHAT_SPACE_MYSELF);
                        startActivity(intent5);
                    }else{
                        ToastUtil.showToast("userInfo\u4e3anull");
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // A fragment switched by hide and show gets this call instead of onResume, so becoming
        // visible reloads the list.
        if (!hidden) {
            setUpData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the front with this tab shown reloads the list too.
        if (!isHidden()) {
            setUpData();
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_chat;
    }


}
