package cn.jpush.im.android.common;

import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.eventbus.EventBus;

/** Stand-in for the IM SDK's internal message dispatcher: tells the receivers of the message's owner about it. */
public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void a(int code, String desc, Message message) {
        EventBus.getDefault().post(new MessageEvent(message), message.conversation.owner());
    }
}
