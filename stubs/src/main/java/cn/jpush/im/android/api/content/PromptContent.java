package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.model.Message;

/** Stand-in for the IM SDK's prompt content (a line of text the SDK itself puts in a conversation). */
public class PromptContent extends MessageContent {
    public enum PromptType { app_rprbs }

    public final String text;

    public PromptContent(String text, PromptType type) {
        super(Message.ContentType.prompt);
        this.text = text;
    }
}
