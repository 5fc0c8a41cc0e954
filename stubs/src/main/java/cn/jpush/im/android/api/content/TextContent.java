package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.model.Message;

/** Stand-in for the IM SDK's text content. */
public class TextContent extends MessageContent {
    private final String text;

    public TextContent(String text) {
        super(Message.ContentType.text);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
