package cn.jpush.im.android.api.model;

/** Stand-in for the IM SDK's group member: the user and whether they own the group. */
public class GroupMemberInfo {
    public enum Type { group_owner, group_member }

    private final UserInfo userInfo;
    private final Type type;

    public GroupMemberInfo(UserInfo userInfo, Type type) {
        this.userInfo = userInfo;
        this.type = type;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getDisplayName() {
        return userInfo.getDisplayName();
    }

    public Type getType() {
        return type;
    }
}
