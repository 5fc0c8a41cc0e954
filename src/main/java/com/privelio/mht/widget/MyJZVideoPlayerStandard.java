/*
 * Extends the standard JZ video player with a red-packet button, a back button, a play-count label
 * and a pay gate. setBuyAndChargeData decides which path onProgressChanged takes. A charged,
 * unbought video is paused and rewound once progress reaches 10. A video with no charge value
 * reports the reward to SourceStateChangeListener at progress 100. The flag stored by
 * setVisibility both shows the seek bar and, in fullscreen, decides whether onTouch lets drag
 * gestures through; the views are looked up in init, so the setters assume it has run.
 */
package com.privelio.mht.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.privelio.mht.R;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;

public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    /**
     * Last value from onProgressChanged; the red button click compares it with 100.
     */
    private int progress;//播放进度
    private SeekBar seekBar;
    private ImageView redImg;//领取红包的按钮
    private boolean isReceive = false;//是否已经领取过红包
    /**
     * Also read by onTouch and setSystemUiVisibility, so it governs fullscreen dragging as well as
     * the seek bar.
     */
    private boolean isVisibility;//全屏状态下button的显示
    public SourceStateChangeListener listener;
    /**
     * redId and position are stored only to be passed back in onSourceComplete.
     */
    private int redId;
    private int position;//这个播放条停留的item的索引位置
    private TextView num;//播放量
    private RelativeLayout back;
    /**
     * With is_charge equal to "1", an is_buy of 0 stops playback at progress 10; a null is_charge
     * disables the gate and enables the completion callback instead.
     */
    private int is_buy;//视频是否被购买
    private String is_charge;//视频是否收费
    public onClickBackListener backListener;


    public interface onClickBackListener{
        void onback();
    }

    public void setNumAndTitle(String playnum) {
        num.setText(playnum + "次播放");
    }


    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //资源播放状态回调
    public interface SourceStateChangeListener {
        void onSourceComplete(int redId, int position);
        void onPreviewComplete();
    }

    public void setSourceStateChangeListener(SourceStateChangeListener listener, int redId, int position) {
        this.listener = listener;
        this.redId = redId;
        this.position = position;
    }



    public void setOnBackClickListener(onClickBackListener listener){
        this.backListener = listener;
    }



    @Override
    public void init(Context context) {
        super.init(context);
        seekBar = findViewById(R.id.bottom_seek_progress);
        redImg = findViewById(R.id.iv_jz_red);
        back = findViewById(R.id.rl_mine_back);
        redImg.setOnClickListener(this);
        back.setOnClickListener(this);
        num = findViewById(R.id.tv_red_num);
    }

    /**
     * Showing the seek bar also hides the red button; hiding it leaves the red button as it was.
     */
    public void setVisibility(boolean visibility) {
        LogUtil.e("进来时状态" + visibility);
        this.isVisibility = visibility;
        LogUtil.e("进来时状态2" + isVisibility);
        if (isVisibility) {
            seekBar.setVisibility(View.VISIBLE);
            redImg.setVisibility(View.INVISIBLE);
        } else {
            seekBar.setVisibility(View.INVISIBLE);
        }
    }

    public void setBackVisibility(boolean visibility){
        if (visibility){
            back.setVisibility(View.VISIBLE);
        }else {
            back.setVisibility(View.INVISIBLE);
        }
    }

    public void setReceive(boolean receive) {
        this.isReceive = receive;
        if (isReceive) {
            redImg.setVisibility(View.INVISIBLE);
        } else {
            redImg.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        //全屏时，控件隐藏状态下拦截滑动
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN && v.getId() == R.id.surface_container) {
            // Only a move on the fullscreen surface is filtered: it is swallowed while
            // isVisibility is false, so the base class never sees the drag; down and up still fall
            // through to the base class.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtil.e(isVisibility + "-----当前状态");
                    if (isVisibility) {
                        return super.onTouch(v, event);
                    } else {
                        return true;
                    }
            }
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_jz_red) {
            // Only shows a hint when progress is not 100; the reward itself is reported from the
            // progress callback.
            if (progress!=100){
                ToastUtil.showToast("您必须看完本段广告才能领取红包");
            }
        }else if (v.getId()==R.id.rl_mine_back){
            if (backListener!=null){
                backListener.onback();
            }
        }
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // Hides the red button again after the base setup when the reward was already taken.
        if (isReceive) {
            redImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        this.progress = progress;
        String toastText = "当前资源为收费类型，请先购买后再观看";

        // Example: is_charge "1", is_buy 0 and progress 12 show the toast, pause, rewind to 0 and
        // switch to the pause state, which also reveals the play count. Any non-null is_charge,
        // including "0", skips the completion callback below.
        if (is_charge != null) {
            if (is_charge.equals("1") && is_buy == 0 && progress >= 10) {
                ToastUtil.showToast(toastText);
                JZMediaManager.pause();
                JZMediaManager.seekTo(0);
                onStatePause();
            }
        }else{
            // Fires on each progress update equal to 100 while a listener is set.
            if (progress==100&&listener!=null){
                listener.onSourceComplete(redId,position);
            }
        }
    }

    @Override
    public void onVideoSizeChanged() {
        // Passes the container's size rather than the video's to the texture view.
        if (JZMediaManager.textureView != null) {
            JZMediaManager.textureView.setVideoSize(textureViewContainer.getWidth(), textureViewContainer.getHeight());
        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.jz_layout;
    }

    //视频是否收费
    public void setBuyAndChargeData(String charge, int buy) {
        this.is_charge = charge;
        this.is_buy = buy;
    }



    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
    }

    @Override
    public void setSystemUiVisibility(int visibility) {
        // Hides the overlay views on every system UI visibility change, then applies the seek bar
        // choice from isVisibility before the base call.
        back.setVisibility(GONE);
        redImg.setVisibility(GONE);
        num.setVisibility(GONE);
        if (isVisibility) {
            seekBar.setVisibility(VISIBLE);

        } else {
            seekBar.setVisibility(INVISIBLE);
        }
        super.setSystemUiVisibility(visibility);
    }

    @Override
    public void onStatePreparing() {

        // The play count stays hidden while preparing and comes back on pause.
        num.setVisibility(INVISIBLE);
        super.onStatePreparing();
    }


    @Override
    public void onStatePause() {
        num.setVisibility(View.VISIBLE);
        super.onStatePause();
    }
}
