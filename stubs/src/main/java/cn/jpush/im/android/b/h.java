package cn.jpush.im.android.b;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * Stand-in for the IM SDK's internal user: the store's record of one account, with its password,
 * its friends (user name to note name) and its own conversation list, newest activity first.
 */
public class h extends UserInfo {
    public final String password;
    public final Map<String, String> friends = new LinkedHashMap<>();
    public final List<c> conversations = new ArrayList<>();

    public h(String userName, String password, long userID) {
        super(userName, userID);
        this.password = password;
    }

    public String getAppKey() {
        return "";
    }

    public void setAvatar(File file) {
        avatar = file;
    }

    /** This user's conversation with a user name or a group id; made (at the top) when asked to. */
    public c conversation(Conversation.Type type, String targetId, boolean create) {
        for (c conv : conversations) {
            if (conv.getType() == type && conv.getTargetId().equals(targetId)) {
                return conv;
            }
        }
        if (!create) {
            return null;
        }
        c conv = new c(this, type, targetId);
        conversations.add(0, conv);
        return conv;
    }
}
