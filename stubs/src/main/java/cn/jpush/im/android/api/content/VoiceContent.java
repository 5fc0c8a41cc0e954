package cn.jpush.im.android.api.content;

import java.io.File;

import cn.jpush.im.android.api.model.Message;

/** Stand-in for the IM SDK's voice content: the recorded file and its length in seconds. */
public class VoiceContent extends MessageContent {
    private final File file;
    private final int duration;

    public VoiceContent(File file, int duration) {
        super(Message.ContentType.voice);
        this.file = file;
        this.duration = duration;
    }

    public String getLocalPath() {
        return file.getPath();
    }

    public int getDuration() {
        return duration;
    }
}
