package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.d.k;
import cn.jpush.im.android.e.d;
import cn.jpush.im.api.BasicCallback;

/** Stand-in for the IM SDK's group: id, name ("" until named), owner (its creator) and member names. */
public class GroupInfo {
    private final long groupID;
    private String groupName;
    private final String owner;
    public final List<String> members = new ArrayList<>();

    public GroupInfo(long groupID, String groupName, String owner) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.owner = owner;
        members.add(owner);
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<GroupMemberInfo> getGroupMemberInfos() {
        List<GroupMemberInfo> infos = new ArrayList<>();
        for (String name : members) {
            infos.add(new GroupMemberInfo(k.users.get(name),
                    name.equals(owner) ? GroupMemberInfo.Type.group_owner : GroupMemberInfo.Type.group_member));
        }
        return infos;
    }

    /**
     * Renames at once with code 0 and no permission check; the SDK asks its server, which can
     * refuse.
     */
    public void updateName(String name, BasicCallback callback) {
        groupName = name;
        d.a(callback, 0, "");
    }
}
