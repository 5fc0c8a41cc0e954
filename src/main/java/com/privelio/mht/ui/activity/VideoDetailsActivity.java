/*
 * Shows the detail page for one video or audio item, chosen by the "videoId", "type" and "uid"
 * intent extras, and lets the user play it, like it, collect it, share it and download it.
 * initView reads the stored user token and the extras and creates the service, and initData then
 * requests the detail through RxJava on an io thread with results on the main thread, so initView
 * must run first. A successful response fills the header text, the player, the share parameters
 * and one tab fragment. The like and collect taps post toggles and redraw their icons from the
 * isFive and isCollect flags. A download runs through a purchase check, a server record, a network
 * check and a storage permission before DownloadManager gets the request.
 */
package com.privelio.mht.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.bean.CollectPostBean;
import com.privelio.mht.bean.DownLoadRecordPostBean;
import com.privelio.mht.bean.ReponseVideoDetailBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.bean.loginBean.RequestVideoDetailBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.DownLoadCompleteReceiver;
import com.privelio.mht.service.VideoDetailService;
import com.privelio.mht.ui.fragment.BaseFragment;
import com.privelio.mht.ui.fragment.FragmentVedioFactory;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.ImagePathHelper;
import com.privelio.mht.utils.KbPermission;
import com.privelio.mht.utils.KbPermissionListener;
import com.privelio.mht.utils.KbPermissionUtils;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.utils.mob.MobHelper;
import com.privelio.mht.utils.mob.ShareParam;
import com.privelio.mht.utils.mob.WebShareParam;
import com.privelio.mht.widget.MyJZVideoPlayerStandard;
import com.privelio.mht.widget.PopupWindow.CommonPopupWindow;
import com.privelio.mht.widget.VideoPlayerStandard;

import java.io.File;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements CommonPopupWindow.ViewInterface so the share popup built in showPopWindowHead can
 * hand its inflated view back to getChildView.
 */
public class VideoDetailsActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {

    @BindView(R.id.tv_video_details_name)
    TextView tvName;
    @BindView(R.id.tv_video_details_time)
    TextView tvTime;
    @BindView(R.id.tv_video_details_eyes)
    TextView tvEyes;
    @BindView(R.id.jcvps_video_details_sp)
    VideoPlayerStandard jzStandard;

    @BindView(R.id.tv_video_detail_catalog_view)
    TextView catalogView;
    @BindView(R.id.tv_video_detail_detail_view)
    TextView detailView;
    @BindView(R.id.tv_video_detail_comment_view)
    TextView commentView;
    @BindView(R.id.iv_article_detail_collect)
    ImageView ivVideoDetailCollect;
    @BindView(R.id.iv_article_detail_five)
    ImageView ivVideoDetailFive;
    @BindView(R.id.tv_video_details_video_time)
    TextView tvVideoTime;
    @BindView(R.id.ll_hor_brand)
    LinearLayout llBrand;
    @BindView(R.id.rl_video_detail_download)
    RelativeLayout rlVideoDetailDown;
    @BindView(R.id.rl_video_detail_catalog)
    RelativeLayout rlVideoDetailCatalog;
    @BindView(R.id.rl_video_detail_detail)
    RelativeLayout rlVideoDetailDetail;
    @BindView(R.id.rl_video_detail_comment)
    RelativeLayout rlVideoDetailComment;
    @BindView(R.id.fl_video_detail_frame_layout)
    FrameLayout flVideoDetailFrameLayout;
    @BindView(R.id.rl_article_detail_collect)
    RelativeLayout rlVideoDetailCollect;
    @BindView(R.id.rl_article_detail_five)
    RelativeLayout rlVideoDetailFive;
    @BindView(R.id.rl_article_detail_share)
    RelativeLayout rlVideoDetailShare;

    /**
     * Only onViewClicked updates this value. The first switchFragment call in
     * loadBoutiqueRecommendDetail leaves it at 0, even when type 4 opens the comment tab.
     */
    private int current = 0;   //0，目录；1，详情；2，评论；
    /**
     * Stays null until loadBoutiqueRecommendDetail gets code "1". The download tap,
     * recordDownLoad, downloadFile and changeIsBuy all dereference it.
     */
    private ReponseVideoDetailBean reponseVideoDetailBean;
    private VideoDetailService service;
    private UserToken userToken;
    /**
     * objectId, uid and type come from intent extras and are -1 when an extra is absent. They are
     * sent unchanged in every request body.
     */
    private int objectId;
    /**
     * isFive and isCollect are set from the loaded detail, then flipped by the like and collect
     * responses. changeViewBitmap draws the icons from them.
     */
    private boolean isFive = false;
    private boolean isCollect = false;
    private int uid;
    private int type;

    /**
     * Set in initData and used both to enqueue downloads and to query the queue in isDownloading.
     */
    private DownloadManager downManager;
    private DownloadManager.Request request;
    private DownLoadCompleteReceiver receiver;
    private CommonPopupWindow popupWindow;
    private MobHelper mobHelper;

    /**
     * KbPermission uses this request code to match the storage permission result that
     * onRequestPermissionsResult forwards.
     */
    private static int REQUEST_PERMISSION_CODE = 1;              // 授权请求 CODE
    @Override
    int setLayout() {
        return R.layout.activity_video_details;
    }

    @Override
    protected void initView() {
        // The onResultListener field is initialised at declaration, before any method body runs,
        // so it is already non-null when MobHelper receives it here.
        mobHelper = new MobHelper(this, onResultListener);

        userToken=XmlStorage.beanFromJson(VideoDetailsActivity.this, "userToken", UserToken.class);
        // The progress dialog stays open until either callback of loadBoutiqueRecommendDetail
        // closes it.
        CommonUtil.openProgressDialog(this);
        service = ApiGenerator.createService(VideoDetailService.class);
        userToken = XmlStorage.beanFromJson(VideoDetailsActivity.this, "userToken", UserToken.class);
         objectId= getIntent().getIntExtra("videoId", -1);
         type= getIntent().getIntExtra("type", -1);
         uid= getIntent().getIntExtra("uid", -1);
        // Type 4 hides the catalog and detail tabs, collect, share and the brand row. The later
        // detail load then opens the comment tab instead of the catalog.
        if (type==4){
            rlVideoDetailCatalog.setVisibility(View.GONE);
            rlVideoDetailDetail.setVisibility(View.GONE);
            rlVideoDetailCollect.setVisibility(View.GONE);
            rlVideoDetailShare.setVisibility(View.GONE);
            llBrand.setVisibility(View.GONE);
        }
        // Draws both icons in their off state (both flags start false) before the server reports
        // the real values.
        changeViewBitmap();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The JZVideoPlayer auto-fullscreen listener is attached to the accelerometer in onResume
        // and detached in onPause.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorEventListener = new JZVideoPlayer.JZAutoFullscreenListener();
        downManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The receiver hears both the download-complete broadcast and taps on the download
        // notification. onDestroy unregisters it.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        receiver=new DownLoadCompleteReceiver();
        registerReceiver(receiver,intentFilter);

        // Needs service, userToken, objectId, uid and type, which initView has already filled.
        loadBoutiqueRecommendDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Handles the three tab rows, the like, collect and share rows and the download row.
     */
    @OnClick({R.id.rl_video_detail_detail, R.id.rl_video_detail_catalog, R.id.rl_video_detail_comment, R.id.rl_article_detail_five, R.id.rl_article_detail_collect, R.id.rl_article_detail_share, R.id.rl_video_detail_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_video_detail_catalog://目录
                // Skips the transaction when the tab is already showing, so its fragment is not
                // rebuilt.
                if (current != FragmentVedioFactory.CATALOG) {
                    switchFragment(FragmentVedioFactory.CATALOG);
                    current = FragmentVedioFactory.CATALOG;
                }
                break;
            case R.id.rl_video_detail_detail://详情
                if (current != FragmentVedioFactory.DETAIL) {
                    switchFragment(FragmentVedioFactory.DETAIL);
                    current = FragmentVedioFactory.DETAIL;
                }
                break;
            case R.id.rl_video_detail_comment://评论
                if (current != FragmentVedioFactory.COMMENT) {
                    switchFragment(FragmentVedioFactory.COMMENT);
                    current = FragmentVedioFactory.COMMENT;
                }
                break;
            case R.id.rl_article_detail_five://点赞
                likeData();
                break;
            case R.id.rl_article_detail_collect://收藏
                collectData();
                break;
            case R.id.rl_article_detail_share://分享
                showPopWindowHead();
                break;
            case R.id.rl_video_detail_download://下载
                // Assumes the detail has loaded and is_buy is non-null. An is_buy of "0" means not
                // purchased, so the tap only shows a hint.
                if (reponseVideoDetailBean.getIs_buy().equals("0")){
                    ToastUtil.showToast(getResources().getString(R.string.please_buy));
                    return;
                }
                // downloading is written only by downloadFile. Once isDownloading reports the URL
                // as queued, later taps skip recordDownLoad while this activity lives.
                if (!downloading){
                    recordDownLoad();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Reports the download to the server before any transfer starts. Only response code "1" goes
     * on. Wi-Fi goes straight to the permission step, any other connected type asks first in a
     * dialog, and no connection shows a hint.
     */
    private void recordDownLoad(){
        DownLoadRecordPostBean bean=new DownLoadRecordPostBean();
        bean.session_id=userToken.session_id;
        bean.login_ip=userToken.login_ip;
        bean.token=userToken.token;
        bean.source_type=type;
        bean.id=objectId;
        // parseInt throws NumberFormatException for a non-numeric uid, before the request is sent.
        bean.sid=Integer.parseInt(reponseVideoDetailBean.getUid());
        bean.is_charge=reponseVideoDetailBean.getIs_charge();
        LogUtil.d("---------下载记录:"+bean.toString());

        service.downLoadRecord(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<Object>>() {
            @Override
            public void call(Result<Object> result) {
                // Codes are compared as strings, so a code of 1 sent back as "01" counts as
                // failure.
                if (result.getCode().equals("1")){
                    if (CommonUtil.isNetworkConnected(VideoDetailsActivity.this)){
                        LogUtil.e("--------------AAAA");
                        int netType=CommonUtil.getConnectedType(VideoDetailsActivity.this);
                        if  (netType==ConnectivityManager.TYPE_WIFI){
                            // Only the Wi-Fi path skips the mobile-data confirmation dialog.
                            LogUtil.d("网络类型:"+"wifi"+netType);
                            downPermission();
                        }else {
                            openNetWorkDialog();
                        }
                    }else {
                        LogUtil.e("--------------BBB");
                        ToastUtil.showToast(getResources().getString(R.string.new_work_hint));
                    }
                }else {
                    // A failed record shows the server message and stops the download.
                    ToastUtil.showToast(result.getMessage());
                    LogUtil.e(result.getMessage()+"----"+result.getCode());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.e("--------aaaaa");
                // Network or parsing errors surface only as a toast. No download is attempted.
                ToastUtil.showToast(throwable.getMessage());
            }
        });
    }

    /**文件下载权限获取*/
    private void downPermission() {
        // When KbPermissionUtils says a runtime request is needed, the storage pair is requested.
        // A grant calls downloadFile, and a refusal opens the settings screen without downloading.
        // Otherwise downloadFile runs straight away.
        if (KbPermissionUtils.needRequestPermission()) {
            // The result reaches this callback only because onRequestPermissionsResult forwards it
            // to KbPermission.
            KbPermission.with(this).requestCode(REQUEST_PERMISSION_CODE).permission(PERMISSIONS_STORAGE).callBack(new KbPermissionListener() {
                @Override
                public void onPermit(int requestCode, String... permission) {
                    /** 授权成功后进行的操作 */
                    downloadFile();
                }

                @Override
                public void onCancel(int requestCode, String... permission) {
                    /** 授权失败后进行的操作 */
                    KbPermissionUtils.goSetting(VideoDetailsActivity.this);
                }
            }).send();
        } else {
            downloadFile();
        }
    }

    /**
     * 网络流量弹出窗
     */
    private void openNetWorkDialog() {
        // Asks before a download over a non-Wi-Fi connection. Yes continues to downPermission, and
        // Cancel just closes the dialog.
        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.net_work));
        dialog.setMessage(getResources().getString(R.string.new_work_hint1));
        dialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downPermission();
            }
        });

        dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialog.show();
    }

    /**
     * Toggles the collected state on the server. Code "11" clears isCollect, "1" sets it, and any
     * other code keeps the flag. The message is toasted and the icons are redrawn in every case.
     */
    private void collectData(){
        CollectPostBean bean=new CollectPostBean();
        bean.login_ip=userToken.login_ip;
        bean.session_id=userToken.session_id;
        bean.token=userToken.token;
        bean.source_type=type;
        bean.source_id=objectId;

        service.isCollect(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<Object>>() {
            @Override
            public void call(Result<Object> result) {
                ToastUtil.showToast(result.getMessage());
                if (result.getCode().equals("11")){//取消收藏
                    isCollect=false;
                }else if (result.getCode().equals("1")){//收藏
                    isCollect=true;
                }
                changeViewBitmap();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showToast(throwable.getMessage());
            }
        });
    }

    /**
     * Same toggle flow as collectData but for likes, through isLike and the isFive flag.
     */
    private void likeData(){
        CollectPostBean bean=new CollectPostBean();
        bean.login_ip=userToken.login_ip;
        bean.session_id=userToken.session_id;
        bean.token=userToken.token;
        bean.source_type=type;
        bean.source_id=objectId;
        LogUtil.d("-----------点赞post:"+bean.source_type+","+bean.source_id);
        service.isLike(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<Object>>() {
            @Override
            public void call(Result<Object> result) {
                ToastUtil.showToast(result.getMessage());
                if (result.getCode().equals("11")){//取消赞
                    isFive=false;
                }else if (result.getCode().equals("1")){//点赞
                    isFive=true;
                }
                changeViewBitmap();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showToast(throwable.getMessage());
            }
        });
    }

    /**
     * 文件下载
     */
    private boolean downloading=false;
    /**
     * Type "1" downloads audio_url, any other type video_url. Example: a URL ending "/b.mp4" with
     * name "Lesson" gives suffix ".mp4" and file "Lesson.mp4" in the video directory. A URL with
     * no dot makes lastIndexOf return -1, and substring(-1) throws.
     */
    private void downloadFile() {
        String url;
        if (reponseVideoDetailBean.getType().equals("1")) {
            url=reponseVideoDetailBean.getAudio_url();
        }else {
            url=reponseVideoDetailBean.getVideo_url();
        }
        // The flag is refreshed on each call, so a finished or removed download allows a new
        // attempt only if this call reaches here again.
        downloading=isDownloading(url);
        if (!downloading){
            // The request is built before the name check. A rejected name returns without
            // enqueuing, so nothing is downloaded.
            request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle(getResources().getString(R.string.download_title));
            request.setDescription(reponseVideoDetailBean.getName());
            // Downloads will not proceed while the device is roaming.
            request.setAllowedOverRoaming(false);
            String suffix = url.substring(url.lastIndexOf("."));
            String fileName = reponseVideoDetailBean.getName() + suffix;
            if (!isPlainFileName(fileName)) {
                LogUtil.e("-----invalid file name:" + fileName);
                return;
            }
            Uri uri;
            // Only an exact ".mp4" suffix goes to the video folder. Every other suffix, including
            // ".MP4", goes to the voice folder.
            if (suffix.equals(".mp4")) {
                uri = Uri.fromFile(new File(ImagePathHelper.getVedioFilePath(this), fileName));
            } else {
                uri = Uri.fromFile(new File(ImagePathHelper.getVoiceFilePath(this), fileName));
            }
            request.setDestinationUri(uri);
            // The returned download id is not kept. Completion is left to the registered
            // DownLoadCompleteReceiver.
            downManager.enqueue(request);
            ToastUtil.showToast(getResources().getString(R.string.download_hint));
        }
    }

    /**
     * Accepts a name only if it has no path separator, File.getName leaves it unchanged, and it is
     * not "." or "..", so the file lands directly in the chosen folder. Example: "Lesson.mp4"
     * passes, while "a/b.mp4" and ".." fail.
     */
    private static boolean isPlainFileName(String fileName) {
        return !fileName.contains("/") && !fileName.contains("\\")
                && new File(fileName).getName().equals(fileName)
                && !".".equals(fileName) && !"..".equals(fileName);
    }

    /**
     * Builds a new fragment on every call and hands it the current detail bean, which is still
     * null if a tab is tapped before the load finishes. commit schedules the replace rather than
     * running it at once.
     */
    private void switchFragment(int instance) {
        BaseFragment fragment = (BaseFragment) FragmentVedioFactory.createFragment(instance);
        fragment.setData(reponseVideoDetailBean,type,objectId,uid);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_video_detail_frame_layout,fragment).commit();
        inVisibility(instance);
    }

    /**
     * Clears all three indicators and re-enables all tab rows, then marks the chosen tab and makes
     * its row unclickable. An unknown instance leaves every indicator hidden.
     */
    private void inVisibility(int instance) {
        catalogView.setVisibility(View.INVISIBLE);
        detailView.setVisibility(View.INVISIBLE);
        commentView.setVisibility(View.INVISIBLE);
        rlVideoDetailCatalog.setClickable(true);
        rlVideoDetailDetail.setClickable(true);
        rlVideoDetailComment.setClickable(true);
        if (instance == FragmentVedioFactory.CATALOG) {
            catalogView.setVisibility(View.VISIBLE);
            rlVideoDetailCatalog.setClickable(false);
        } else if (instance == FragmentVedioFactory.DETAIL) {
            detailView.setVisibility(View.VISIBLE);
            rlVideoDetailDetail.setClickable(false);
        } else if (instance == FragmentVedioFactory.COMMENT) {
            commentView.setVisibility(View.VISIBLE);
            rlVideoDetailComment.setClickable(false);
        }
    }

    /**
     * popWindow 分享图标
     */
    public void showPopWindowHead() {
        // Prevents stacking a second popup while one is showing.
        if (popupWindow != null && popupWindow.isShowing()) return;
        // This copy is inflated only to measure its height. The popup inflates its own view from
        // the same layout id.
        View upView = LayoutInflater.from(this).inflate(R.layout.item_all_share, null);
        CommonUtil.measureWidthAndHeight(upView);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.item_all_share)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.item_all_share:
                RelativeLayout rlShareBack = (RelativeLayout) view.findViewById(R.id.rl_share_back);
                RelativeLayout rlShareChat = (RelativeLayout) view.findViewById(R.id.rl_share_chat);

                rlShareBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast("back");
                        if (popupWindow != null) popupWindow.dismiss();
                    }
                });
                rlShareChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // webShareParam holds the title, image, description and url filled when
                        // the detail loaded, so sharing before then sends empty fields.
                        LogUtil.d("-----------分享:"+new Gson().toJson(webShareParam));
                        // shareParam now refers to the same object as webShareParam. Setting
                        // sharePlat therefore also changes webShareParam.
                        shareParam = webShareParam;
                        shareParam.sharePlat = Wechat.NAME; //分享到微信
                        mobHelper.share(shareParam);
                        if (popupWindow != null) popupWindow.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Fetches the item detail. Both callbacks close the progress dialog opened in initView.
     */
    private void loadBoutiqueRecommendDetail(){
        RequestVideoDetailBean requestBoutiqueRecommendDetailBean=new RequestVideoDetailBean();
        requestBoutiqueRecommendDetailBean.session_id=userToken.session_id;
        requestBoutiqueRecommendDetailBean.token=userToken.token;
        requestBoutiqueRecommendDetailBean.login_ip=userToken.login_ip;
        requestBoutiqueRecommendDetailBean.id=objectId;
        requestBoutiqueRecommendDetailBean.uid=uid;

        requestBoutiqueRecommendDetailBean.source_type =type;

        LogUtil.d("--------------视频详情post:"+requestBoutiqueRecommendDetailBean.id+","+requestBoutiqueRecommendDetailBean.uid+","+requestBoutiqueRecommendDetailBean.source_type);
        service.loadObjectDetail(requestBoutiqueRecommendDetailBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<ReponseVideoDetailBean>>() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void call(Result<ReponseVideoDetailBean> responseBoutiqueRecommendDetailBeanResult) {
                LogUtil.d("--------------视频详情返回:"+new Gson().toJson(responseBoutiqueRecommendDetailBeanResult.getData()));
                CommonUtil.closeProgressDialog();
                // Any code other than "1" only logs. The page then keeps its empty views and no
                // fragment is shown.
                if (responseBoutiqueRecommendDetailBeanResult.getCode().equals("1")){
                    reponseVideoDetailBean=responseBoutiqueRecommendDetailBeanResult.getData();
                    // Title, image and description go into the share parameters here. The url is
                    // set below, depending on whether the item is video or audio.
                    webShareParam.title=reponseVideoDetailBean.getName();
                    webShareParam.img=reponseVideoDetailBean.getImg_src();
                    webShareParam.shortDesc=reponseVideoDetailBean.getName();
                    changeViewData();
                    jzStandard.setBuyAndChargeData(reponseVideoDetailBean.getIs_charge(),reponseVideoDetailBean.getIs_buy(),reponseVideoDetailBean.getType(),reponseVideoDetailBean.getImg_src(),VideoDetailsActivity.this);
                    jzStandard.setOnBackClickListener(new VideoPlayerStandard.onClickBackListener() {
                        @Override
                        public void onback() {
                            finish();
                        }
                    });
                    jzStandard.setBuyAndChargeData(reponseVideoDetailBean.getIs_charge(),reponseVideoDetailBean.getIs_buy(),reponseVideoDetailBean.getType(),reponseVideoDetailBean.getImg_src(),VideoDetailsActivity.this);
                    // A non-null video_url plays as video. Otherwise the player is given
                    // audio_url, and the cover image stays in the thumbnail. The share url follows
                    // the same choice.
                    if (reponseVideoDetailBean.getVideo_url()!=null){//视频为视频、音频为背景图片
                        jzStandard.setUp(reponseVideoDetailBean.getVideo_url(),0);
                        Glide.with(VideoDetailsActivity.this).load(reponseVideoDetailBean.getImg_src()).into(jzStandard.thumbImageView);
                        jzStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        jzStandard.setOnBackClickListener(new VideoPlayerStandard.onClickBackListener() {
                            @Override
                            public void onback() {
                                finish();
                            }
                        });
                        webShareParam.url=reponseVideoDetailBean.getVideo_url();
                    }else {
                        jzStandard.setUp(reponseVideoDetailBean.getAudio_url(),0);
                        Glide.with(VideoDetailsActivity.this).load(reponseVideoDetailBean.getImg_src()).into(jzStandard.thumbImageView);
                        jzStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        webShareParam.url=reponseVideoDetailBean.getAudio_url();
                        LogUtil.e("-----------------------"+reponseVideoDetailBean.getAudio_url());
                    }
                    // The comment indicator is hidden after switchFragment, because inVisibility
                    // has just made it visible and the order matters.
                    if (VideoDetailsActivity.this.type ==4){
                        LogUtil.e("------AAAAAAAAAAAAAAA1");
                        switchFragment(FragmentVedioFactory.COMMENT);
                        commentView.setVisibility(View.GONE);
                    }else {
                        switchFragment(FragmentVedioFactory.CATALOG);
                    }
                }else{
                    LogUtil.e("-----failed");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                CommonUtil.closeProgressDialog();
                // String.valueOf turns a null message into "null", so toLowerCase cannot throw.
                LogUtil.e("-----error"+String.valueOf(throwable.getMessage()).toLowerCase());
            }
        });
    }

    /**
     * Copies the loaded detail into the header views and derives the flags. The download row
     * appears only when is_charge is non-null and not "0". Any non-zero is_collect or is_point
     * counts as true.
     */
    private void changeViewData(){
        if (reponseVideoDetailBean!=null){
            tvName.setText(reponseVideoDetailBean.getName());
            tvTime.setText(reponseVideoDetailBean.getAdd_time()+"发布");
            tvEyes.setText(reponseVideoDetailBean.getSeen_num()+"看过");
            tvVideoTime.setText("时长"+reponseVideoDetailBean.getDuration());
            commentView.setText("评论("+reponseVideoDetailBean.getComment_num()+")");
            if (reponseVideoDetailBean.getIs_charge()!=null){
                if (reponseVideoDetailBean.getIs_charge().equals("0")){
                    rlVideoDetailDown.setVisibility(View.GONE);
                }else {
                    rlVideoDetailDown.setVisibility(View.VISIBLE);
                }
            }else {
                rlVideoDetailDown.setVisibility(View.GONE);
            }

            if (reponseVideoDetailBean.getIs_collect()==0){
                isCollect=false;
            }else {
                isCollect=true;
            }
            if (reponseVideoDetailBean.getIs_point()==0){
                isFive=false;
            }else {
                isFive=true;
            }
            changeViewBitmap();
        }
    }


    /**
     * Decodes the chosen drawable into a new bitmap on every call, once for the like icon and once
     * for the collect icon.
     */
    private void changeViewBitmap(){
        if (isFive){
            ivVideoDetailFive.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.butoon_quxiaodainzan));
        }else {
            ivVideoDetailFive.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.butoon_dianzan));
        }
        if (isCollect){
            ivVideoDetailCollect.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.bnt_shouchang));
        }else {
            ivVideoDetailCollect.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.bnt_weishouchang));
        }
    }

    /**
     * Assigned in initData together with sensorEventListener, and used by onResume and onPause.
     */
    SensorManager sensorManager;
    private Sensor accelerometerSensor;
    JZVideoPlayer.JZAutoFullscreenListener sensorEventListener;

    @Override
    public void onResume() {
        super.onResume();
        // The accelerometer is looked up once and reused on later resumes.
        if (accelerometerSensor == null) {
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensorManager != null) {
            // 给加速传感器注册监听器
            sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            // 暂停时解除传感器的注册
            sensorManager.unregisterListener(sensorEventListener);
        }
        // Stops every player when the activity pauses, so playback does not continue in the
        // background.
        JZVideoPlayer.releaseAllVideos();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData. The null check covers a destroy before initData
        // ran.
        if (receiver!=null){
            unregisterReceiver(receiver);
        }
    }

    /**
     * The storage pair requested by downPermission before DownloadManager writes to the chosen
     * file path.
     */
    private String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Queries pending and running downloads, but compares only the first returned row's COLUMN_URI
     * with url. A match shows a hint and returns true. The cursor is closed on both paths.
     */
    private boolean isDownloading(String url){
        DownloadManager.Query query=new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
        Cursor cursor=downManager.query(query);
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)).equals(url)){
            ToastUtil.showToast(getResources().getString(R.string.download_hint1));
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
    /**
     * Replaced with webShareParam itself when the share button is tapped.
     */
    private ShareParam shareParam = new WebShareParam();
    private WebShareParam webShareParam=new WebShareParam();
    /**
     * Each callback keeps the base behaviour through super and then toasts the outcome of the
     * share.
     */
    private MobHelper.OnResultListener onResultListener = new MobHelper.OnResultListener() {
        @Override
        protected void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            super.onComplete(platform, i, hashMap);
            ToastUtil.showToast(getResources().getString(R.string.share_succes));
        }

        @Override
        protected void onCancel(Platform platform, int i) {
            super.onCancel(platform, i);
            ToastUtil.showToast(getResources().getString(R.string.share_cancel));
        }

        @Override
        protected void onError(Platform platform, int i, Throwable throwable) {
            super.onError(platform, i, throwable);
            ToastUtil.showToast(getResources().getString(R.string.share_failed));
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the KbPermissionListener in downPermission would never be
        // called.
        KbPermission.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // When the player's backPress returns true, the back event stops there and the activity
        // stays open.
        if (MyJZVideoPlayerStandard.backPress()){
            return;
        }
        super.onBackPressed();
    }

    /**
     * Updates the purchase state after a purchase so the download tap sees the new is_buy. It
     * requires the detail to have loaded, and it uses the two-argument player overload.
     */
    public void changeIsBuy(String isBuy){
        reponseVideoDetailBean.setIs_buy(isBuy);
            jzStandard.setBuyAndChargeData(reponseVideoDetailBean.getIs_charge(),reponseVideoDetailBean.getIs_buy());
    }
}
