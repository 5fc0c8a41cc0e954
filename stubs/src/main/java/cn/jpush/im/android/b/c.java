package cn.jpush.im.android.b;

import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.d.k;

/** Stand-in for the IM SDK's internal conversation: the store adds messages through it. */
public class c extends Conversation {
    public c(h owner, Type type, String targetId) {
        super(owner, type, targetId);
    }

    /** The user whose copy this is. */
    public h owner() {
        return owner;
    }

    /** Keeps a message; a received one counts as unread. The conversation moves to the top. */
    public void add(Message message) {
        messages.add(message);
        if (message.getDirect() == Message.Direct.receive) {
            unread++;
        }
        owner.conversations.remove(this);
        owner.conversations.add(0, this);
    }

    /** Puts a prompt from the given user into this conversation, dated createTime. */
    public Message a(PromptContent content, String targetAppKey, String fromName, String fromAppKey,
                     long createTime, long messageId, String extra) {
        Message message = new Message(this, content, k.users.get(fromName), Message.Direct.receive, createTime);
        add(message);
        return message;
    }
}
