package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.model.Message;

/** Stand-in for the IM SDK's group event content (members added, removed, gone). */
public class EventNotificationContent extends MessageContent {
    /**
     * Only three types exist here; the SDK's enum has more.
     */
    public enum EventNotificationType { group_member_added, group_member_removed, group_member_exit }

    private final EventNotificationType type;
    private final String text;

    public EventNotificationContent(EventNotificationType type, String text) {
        super(Message.ContentType.eventNotification);
        this.type = type;
        this.text = text;
    }

    public EventNotificationType getEventNotificationType() {
        return type;
    }

    public String getEventText() {
        return text;
    }
}
