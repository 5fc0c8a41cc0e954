package com.privelio.mht.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.privelio.mht.R;
import com.privelio.mht.utils.ToastUtil;

/**
 * The detail screen's player. A charged item ("1") that is not bought ("0") plays only a preview:
 * at 10% it is paused, rewound and the user is asked to buy. Audio (type "1") keeps its cover
 * image on screen while it plays. The top-left back button also shows outside fullscreen and then
 * calls the back listener.
 */
public class VideoPlayerStandard extends JZVideoPlayerStandard {

    private static final int PREVIEW_PERCENT = 10;

    private String isCharge;
    private String isBuy;
    private String type;
    private String imgSrc;
    private Activity activity;
    private onClickBackListener backListener;

    public interface onClickBackListener {
        void onback();
    }

    public VideoPlayerStandard(Context context) {
        super(context);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBuyAndChargeData(String isCharge, String isBuy, String type, String imgSrc, Activity activity) {
        this.type = type;
        this.imgSrc = imgSrc;
        this.activity = activity;
        setBuyAndChargeData(isCharge, isBuy);
    }

    public void setBuyAndChargeData(String isCharge, String isBuy) {
        this.isCharge = isCharge;
        this.isBuy = isBuy;
    }

    public void setOnBackClickListener(onClickBackListener listener) {
        this.backListener = listener;
    }

    private boolean isAudio() {
        return "1".equals(type);
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        if (currentScreen == SCREEN_WINDOW_NORMAL) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back && currentScreen == SCREEN_WINDOW_NORMAL) {
            if (backListener != null) {
                backListener.onback();
            }
            return;
        }
        // The cover lies over the video surface, so for audio it takes over the surface's tap.
        if (v.getId() == R.id.thumb && isAudio() && currentState != CURRENT_STATE_NORMAL) {
            onClickUiToggle();
            return;
        }
        super.onClick(v);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro,
                isAudio() ? View.VISIBLE : thumbImg, bottomPro, retryLayout);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if ("1".equals(isCharge) && "0".equals(isBuy) && progress >= PREVIEW_PERCENT) {
            ToastUtil.showToast(getResources().getString(R.string.please_buy));
            JZMediaManager.pause();
            JZMediaManager.seekTo(0);
            onStatePause();
        }
    }

    /**
     * JZ builds the fullscreen player as a new instance, so the paywall and cover are passed on.
     */
    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        VideoPlayerStandard full = (VideoPlayerStandard) JZVideoPlayerManager.getSecondFloor();
        full.setBuyAndChargeData(isCharge, isBuy, type, imgSrc, activity);
        if (isAudio()) {
            Glide.with(activity).load(imgSrc).into(full.thumbImageView);
        }
    }
}
