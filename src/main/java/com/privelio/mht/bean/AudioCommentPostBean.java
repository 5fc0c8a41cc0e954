/*
 * Request body for posting an audio comment, adding audio id, audio owner id and text to the
 * inherited session fields.
 */
package com.privelio.mht.bean;

//发表评论

public class AudioCommentPostBean extends UserToken{

    public int audio_id;
    public int audio_uid;
    public String content;

    @Override
    public String toString() {
        // Prints audio_id under the label "id", next to the inherited session_id, token and
        // login_ip.
        return "AudioCommentPostBean{" +
                "session_id=" + session_id +
                ", token='" + token + '\'' +
                ", id=" + audio_id +
                ", login_ip='" + login_ip + '\'' +
                ", audio_uid=" + audio_uid +
                ", content='" + content + '\'' +
                '}';
    }
}
