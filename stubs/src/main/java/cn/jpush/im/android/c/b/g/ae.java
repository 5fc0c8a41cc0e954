package cn.jpush.im.android.c.b.g;

/** Stand-in for the IM SDK's internal offline message packet: id, sender id, group id (0 = single), time. */
public class ae {
    private final long id;
    private final long senderId;
    private final long groupId;
    private final long createTime;

    public ae(long id, long senderId, long groupId, long createTime) {
        this.id = id;
        this.senderId = senderId;
        this.groupId = groupId;
        this.createTime = createTime;
    }

    public long c() {
        return id;
    }

    public long g() {
        return senderId;
    }

    public long v() {
        return groupId;
    }

    public long x() {
        return createTime;
    }
}
