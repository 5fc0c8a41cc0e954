package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.b.h;
import cn.jpush.im.android.d.k;

/**
 * Stand-in for the IM SDK's conversation: one user's copy of a single or group chat, holding its
 * messages (oldest first) and its unread count. Instances are cn.jpush.im.android.b.c.
 */
public abstract class Conversation {
    public enum Type { single, group }

    protected final h owner;
    protected final Type type;
    protected final String targetId;
    protected final List<Message> messages = new ArrayList<>();
    protected int unread;

    protected Conversation(h owner, Type type, String targetId) {
        this.owner = owner;
        this.type = type;
        this.targetId = targetId;
    }

    /** The logged-in user's conversation with an existing user, made if missing; else null. */
    public static Conversation createSingleConversation(String userName) {
        return k.users.containsKey(userName) ? k.me.conversation(Type.single, userName, true) : null;
    }

    /** The logged-in user's conversation of an existing group, made if missing; else null. */
    public static Conversation createGroupConversation(long groupId) {
        return k.groups.containsKey(groupId) ? k.me.conversation(Type.group, String.valueOf(groupId), true) : null;
    }

    public Type getType() {
        return type;
    }

    /** The other user's name, or the group id as text. */
    public String getTargetId() {
        return targetId;
    }

    /** A UserInfo for a single chat, a GroupInfo for a group chat. */
    public Object getTargetInfo() {
        return type == Type.single ? k.users.get(targetId) : k.groups.get(Long.parseLong(targetId));
    }

    public File getAvatarFile() {
        return type == Type.single ? k.users.get(targetId).getAvatarFile() : null;
    }

    public int getUnReadMsgCnt() {
        return unread;
    }

    public void resetUnreadCount() {
        unread = 0;
    }

    public List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public String getLatestText() {
        Message latest = getLatestMessage();
        return latest != null && latest.getContent() instanceof TextContent ? ((TextContent) latest.getContent()).getText() : "";
    }
}
