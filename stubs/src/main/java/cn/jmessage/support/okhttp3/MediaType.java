package cn.jmessage.support.okhttp3;

/** Stand-in for the IM SDK's bundled copy of okhttp3.MediaType: a thin wrapper over the real one. */
public final class MediaType {
    final okhttp3.MediaType type;

    private MediaType(okhttp3.MediaType type) {
        this.type = type;
    }

    public static MediaType parse(String string) {
        return new MediaType(okhttp3.MediaType.parse(string));
    }
}
