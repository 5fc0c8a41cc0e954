package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.model.Message;

/** Stand-in for the IM SDK's message content base: each content knows its type. */
public abstract class MessageContent {
    private final Message.ContentType type;

    protected MessageContent(Message.ContentType type) {
        this.type = type;
    }

    public Message.ContentType getContentType() {
        return type;
    }
}
