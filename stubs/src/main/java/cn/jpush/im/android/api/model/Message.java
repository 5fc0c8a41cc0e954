package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.b.c;
import cn.jpush.im.api.BasicCallback;

/**
 * Stand-in for the IM SDK's message: one copy in one user's conversation (the sender keeps a
 * "send" copy, each addressee gets a "receive" copy).
 */
public class Message {
    public enum ContentType { text, image, voice, eventNotification, prompt }

    public enum Direct { send, receive }

    public enum Status { created, send_success, send_fail, receive_success }

    public final c conversation;
    private final MessageContent content;
    private final UserInfo fromUser;
    private final Direct direct;
    private final long createTime;
    public Status status;
    public BasicCallback onSendComplete;

    public Message(c conversation, MessageContent content, UserInfo fromUser, Direct direct, long createTime) {
        this.conversation = conversation;
        this.content = content;
        this.fromUser = fromUser;
        this.direct = direct;
        this.createTime = createTime;
        status = direct == Direct.send ? Status.created : Status.receive_success;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public Status getStatus() {
        return status;
    }

    public Direct getDirect() {
        return direct;
    }

    /** The sender; for group events the member who made the change. */
    public UserInfo getFromUser() {
        return fromUser;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }
}
