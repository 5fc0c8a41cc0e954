package cn.jpush.im.android.api;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.EventNotificationContent.EventNotificationType;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.b.c;
import cn.jpush.im.android.b.h;
import cn.jpush.im.android.common.a;
import cn.jpush.im.android.d.k;
import cn.jpush.im.android.e.d;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

/**
 * Stand-in for the IM SDK's client: a small working IM kept in memory (cn.jpush.im.android.d.k)
 * and shared by every client in the process. The logged-in user is the one client acting now; a
 * message goes into each addressee's own conversation copy (unread), and the receivers that the
 * addressee's client registered here get a MessageEvent. Callbacks run on the main
 * thread; code 0 is success.
 */
public class JMessageClient {
    /** The in-memory store needs no set-up. */
    public static void init(Context context) {
    }

    /**
     * Any free name is registered with any password here; the SDK also rejects names and passwords
     * that break its length and character rules.
     */
    public static void register(String userName, String password, BasicCallback callback) {
        if (k.users.containsKey(userName)) {
            d.a(callback, 898001, "user exist");
            return;
        }
        k.add(userName, password);
        d.a(callback, 0, "");
    }

    public static void login(String userName, String password, BasicCallback callback) {
        h user = k.users.get(userName);
        if (user == null) {
            d.a(callback, 801003, "user not exist");
        } else if (!user.password.equals(password)) {
            d.a(callback, 801004, "invalid password");
        } else {
            k.me = user;
            d.a(callback, 0, "");
        }
    }

    public static void logout() {
        k.me = null;
    }

    public static UserInfo getMyInfo() {
        return k.me;
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        if (!avatar.exists()) {
            d.a(callback, 871302, "file not found");
            return;
        }
        k.me.setAvatar(avatar);
        d.a(callback, 0, "");
    }

    /**
     * Field.all copies only nickname, signature and gender here, while the SDK's Field.all also
     * updates its other profile fields, such as birthday and region.
     */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        if (field == UserInfo.Field.all || field == UserInfo.Field.nickname) {
            k.me.setNickname(info.getNickname());
        }
        if (field == UserInfo.Field.all || field == UserInfo.Field.signature) {
            k.me.setSignature(info.getSignature());
        }
        if (field == UserInfo.Field.all || field == UserInfo.Field.gender) {
            k.me.setGender(info.getGender());
        }
        d.a(callback, 0, "");
    }

    public static void registerEventReceiver(Object receiver) {
        EventBus.getDefault().register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        EventBus.getDefault().unregister(receiver);
    }

    /** Newest activity first; null when nobody is logged in. */
    public static List<Conversation> getConversationList() {
        return k.me == null ? null : new ArrayList<Conversation>(k.me.conversations);
    }

    public static Conversation getGroupConversation(long groupId) {
        return k.me.conversation(Conversation.Type.group, String.valueOf(groupId), false);
    }

    public static boolean deleteSingleConversation(String userName) {
        return k.me.conversations.remove(k.me.conversation(Conversation.Type.single, userName, false));
    }

    /**
     * The appKey is ignored, so this deletes the conversation with that user name in the current
     * app; the SDK uses the key to find a user of another app.
     */
    public static boolean deleteSingleConversation(String userName, String appKey) {
        return deleteSingleConversation(userName);
    }

    public static boolean deleteGroupConversation(long groupId) {
        return k.me.conversations.remove(k.me.conversation(Conversation.Type.group, String.valueOf(groupId), false));
    }

    public static Message createSingleTextMessage(String userName, String text) {
        return create(Conversation.createSingleConversation(userName), new TextContent(text));
    }

    public static Message createGroupTextMessage(long groupId, String text) {
        return create(Conversation.createGroupConversation(groupId), new TextContent(text));
    }

    public static Message createSingleImageMessage(String userName, File image) throws FileNotFoundException {
        return create(Conversation.createSingleConversation(userName), new ImageContent(existing(image)));
    }

    public static Message createGroupImageMessage(long groupId, File image) throws FileNotFoundException {
        return create(Conversation.createGroupConversation(groupId), new ImageContent(existing(image)));
    }

    public static Message createSingleVoiceMessage(String userName, File voice, int seconds) throws FileNotFoundException {
        return create(Conversation.createSingleConversation(userName), new VoiceContent(existing(voice), seconds));
    }

    public static Message createGroupVoiceMessage(long groupId, File voice, int seconds) throws FileNotFoundException {
        return create(Conversation.createGroupConversation(groupId), new VoiceContent(existing(voice), seconds));
    }

    private static File existing(File file) throws FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file;
    }

    /** The new message waits in the sender's conversation until it is sent; null without a conversation. */
    private static Message create(Conversation conversation, MessageContent content) {
        if (conversation == null) {
            return null;
        }
        Message message = new Message((c) conversation, content, k.me, Message.Direct.send, System.currentTimeMillis());
        ((c) conversation).add(message);
        return message;
    }

    /**
     * Hands a copy to each addressee (for a group: every other member; the sender must be one).
     * The completion callback, which may be set after this call, runs on the main thread.
     */
    public static void sendMessage(Message message) {
        // Each addressee gets its copy, and its receivers are told, inside this call, before the
        // sender's callback is handed to the main thread; the SDK sends over the network and
        // delivers later.
        Conversation conversation = message.conversation;
        String from = message.getFromUser().getUserName();
        boolean single = conversation.getType() == Conversation.Type.single;
        List<String> to = single ? Collections.singletonList(conversation.getTargetId())
                : ((GroupInfo) conversation.getTargetInfo()).members;
        boolean ok = single || to.contains(from);
        if (ok) {
            for (String name : to) {
                if (!name.equals(from)) {
                    h user = k.users.get(name);
                    c copy = user.conversation(conversation.getType(), single ? from : conversation.getTargetId(), true);
                    deliver(copy, new Message(copy, message.getContent(), message.getFromUser(),
                            Message.Direct.receive, message.getCreateTime()));
                }
            }
        }
        message.status = ok ? Message.Status.send_success : Message.Status.send_fail;
        d.a(() -> {
            if (message.onSendComplete != null) {
                message.onSendComplete.gotResult(ok ? 0 : 810007, ok ? "" : "user not in group");
            }
        });
    }

    private static void deliver(c conversation, Message message) {
        conversation.add(message);
        a.a().a(0, "", message);
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        h user = k.users.get(userName);
        d.a(() -> callback.gotResult(user == null ? 898002 : 0, user == null ? "user not exist" : "", user));
    }

    public static void getGroupInfo(long groupId, GetGroupInfoCallback callback) {
        GroupInfo group = k.groups.get(groupId);
        d.a(() -> callback.gotResult(group == null ? 898003 : 0, group == null ? "group not exist" : "", group));
    }

    public static void getGroupMembers(long groupId, RequestCallback<List<GroupMemberInfo>> callback) {
        GroupInfo group = k.groups.get(groupId);
        List<GroupMemberInfo> members = group == null ? null : group.getGroupMemberInfos();
        d.a(() -> callback.gotResult(group == null ? 898003 : 0, group == null ? "group not exist" : "", members));
    }

    /** The groups the logged-in user is in. */
    public static void getGroupIDList(GetGroupIDListCallback callback) {
        List<Long> ids = new ArrayList<>();
        for (GroupInfo group : k.groups.values()) {
            if (group.members.contains(k.me.getUserName())) {
                ids.add(group.getGroupID());
            }
        }
        d.a(() -> callback.gotResult(0, "", ids));
    }

    /** The logged-in user makes the group and owns it. */
    public static void createPublicGroup(String name, String description, CreateGroupCallback callback) {
        // The id comes from the group count, so the first group gets 20001 and the second 20002,
        // where the SDK's server assigns ids; the description is dropped here, while the SDK keeps
        // it with the group.
        long id = 20000 + k.groups.size() + 1;
        k.groups.put(id, new GroupInfo(id, name, k.me.getUserName()));
        d.a(() -> callback.gotResult(0, "", id));
    }

    public static void addGroupMembers(long groupId, List<String> userNames, BasicCallback callback) {
        GroupInfo group = k.groups.get(groupId);
        if (group == null || !k.users.keySet().containsAll(userNames)) {
            d.a(callback, 898002, group == null ? "group not exist" : "user not exist");
            return;
        }
        Set<String> before = new LinkedHashSet<>(group.members);
        List<String> added = new ArrayList<>();
        for (String name : userNames) {
            if (!group.members.contains(name)) {
                group.members.add(name);
                added.add(name);
            }
        }
        notify(group, before, EventNotificationType.group_member_added, names(added) + " 加入了群聊");
        d.a(callback, 0, "");
    }

    public static void removeGroupMembers(long groupId, List<String> userNames, BasicCallback callback) {
        GroupInfo group = k.groups.get(groupId);
        if (group == null) {
            d.a(callback, 898003, "group not exist");
            return;
        }
        Set<String> before = new LinkedHashSet<>(group.members);
        group.members.removeAll(userNames);
        notify(group, before, EventNotificationType.group_member_removed, names(userNames) + " 被移出了群聊");
        d.a(callback, 0, "");
    }

    public static void exitGroup(long groupId, BasicCallback callback) {
        GroupInfo group = k.groups.get(groupId);
        if (group == null || !group.members.contains(k.me.getUserName())) {
            d.a(callback, 810007, "user not in group");
            return;
        }
        Set<String> before = new LinkedHashSet<>(group.members);
        group.members.remove(k.me.getUserName());
        notify(group, before, EventNotificationType.group_member_exit,
                names(Collections.singletonList(k.me.getUserName())) + " 退出了群聊");
        d.a(callback, 0, "");
    }

    /** Puts the event, from the logged-in user, into the group conversation of everyone in the group before or after. */
    private static void notify(GroupInfo group, Set<String> before, EventNotificationType type, String text) {
        Set<String> all = new LinkedHashSet<>(before);
        all.addAll(group.members);
        for (String name : all) {
            h user = k.users.get(name);
            c conversation = user.conversation(Conversation.Type.group, String.valueOf(group.getGroupID()), true);
            deliver(conversation, new Message(conversation, new EventNotificationContent(type, text), k.me,
                    Message.Direct.receive, System.currentTimeMillis()));
        }
    }

    /** Nicknames (else user names) joined with "、". */
    private static String names(Collection<String> userNames) {
        StringBuilder sb = new StringBuilder();
        for (String name : userNames) {
            String nickname = k.users.get(name).getNickname();
            sb.append(sb.length() == 0 ? "" : "、").append(nickname.isEmpty() ? name : nickname);
        }
        return sb.toString();
    }
}
