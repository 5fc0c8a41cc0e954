package com.privelio.mht.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;

import com.privelio.mht.utils.LogUtil;

import java.io.IOException;

/**
 * Records the microphone while it runs. The file is <external storage>/SoundRecorder/
 * MyRecording<start>.mp4, where start (ms) is saved as "start" in the "time" preferences so the
 * chat screen can find it. Stopping the service ends the recording.
 */
public class RecordingSerVices extends Service {
    private MediaRecorder recorder;

    @Override
    public void onCreate() {
        super.onCreate();
        long start = System.currentTimeMillis();
        getSharedPreferences("time", MODE_PRIVATE).edit().putLong("start", start).commit();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SoundRecorder/MyRecording" + start + ".mp4");
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
            recorder.release();
            recorder = null;
        }
    }

    /**
     * stop() throws when nothing was recorded yet (a very short press); the clip is then dropped.
     */
    @Override
    public void onDestroy() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                LogUtil.e(e.getMessage());
            }
            recorder.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
