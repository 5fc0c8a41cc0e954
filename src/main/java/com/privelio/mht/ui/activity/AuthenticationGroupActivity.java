/*
 * Collects a merchant's real name, ID number, introduction and a business-licence picture, checks
 * them, and uploads them through MineService.loadGroupAuthentication. Tapping the licence image
 * opens a bottom popup whose camera and album buttons go through SystemFunctionHelper. Camera and
 * album results and permission answers arrive in onActivityResult and onRequestPermissionsResult,
 * which pass them to that helper, and the helper reports the chosen path through
 * onActionListener.onPhotoSelect. That callback stores the shared file field and shows the
 * preview. The confirm button reads file, isChecked and the stored userInfo, builds the map and
 * sends it; a server code of "1" with data closes the screen.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.privelio.mht.R;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.camera.SystemFunctionHelper;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.IdCardUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.RequestBodyHelper;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.widget.PopupWindow.CommonPopupWindow;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Submission reads session_id, token and login_ip from userInfo, so initData must have loaded it
 * before the confirm button is handled.
 */
public class AuthenticationGroupActivity extends BaseActivity {

    @BindView(R.id.activity_authentication_group_back)
    RelativeLayout activityAuthenticationGroupBack;
    @BindView(R.id.activity_group_user_name)
    EditText activityGroupUserName;
    @BindView(R.id.activity_group_user_number)
    EditText activityGroupUserNumber;
    @BindView(R.id.activity_group_upload_license)
    ImageView activityGroupUploadLicense;
    @BindView(R.id.activity_group_user_intro)
    EditText activityGroupUserIntro;
    @BindView(R.id.activity_group_confim)
    Button activityGroupConfim;
    @BindView(R.id.activity_group_upload_jiahao)
    ImageView activityGroupUploadJiahao;
    private UserInfo userInfo;
    /**
     * Null until a picture is chosen, and the confirm path refuses with a toast while it is null;
     * each new pick replaces it.
     */
    private File file;
    private MineService service;

    // 认证提交的请求参数
    private Map<String, Object> map = new HashMap<>();
    /**
     * Kept so showPopWindowHead can skip opening a second popup while one is showing, and so each
     * button can dismiss it.
     */
    private CommonPopupWindow popupWindow;

    /**
     * 拍照和相册选取
     */
    private SystemFunctionHelper helper;
    @BindView(R.id.iv_authentication_checked)
    ImageView ivChecked;
    @BindView(R.id.rl_authentication_checked)
    RelativeLayout rlAuthenticationChecked;
    /**
     * State of the agreement checkbox; starts false, and the confirm path only submits while it is
     * true.
     */
    private boolean isChecked;

    /**
     * 选择营业执照图片的回调
     */
    private SystemFunctionHelper.OnActionListener onActionListener = new SystemFunctionHelper.OnActionListener() {

        @Override
        protected void onPhotoSelect(String thumbPath) {
            super.onPhotoSelect(thumbPath);
            // An empty or null path is ignored, so any earlier picture and its preview stay in
            // place.
            if (!TextUtils.isEmpty(thumbPath)) {
                file = new File(thumbPath);
                // Hiding the plus icon leaves the chosen picture visible in the licence ImageView.
                activityGroupUploadJiahao.setVisibility(View.GONE);
                Glide.with(AuthenticationGroupActivity.this).load(file).into(activityGroupUploadLicense);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the click listeners that lead to onViewClicked;
        // none of those fields is usable before this call.
        ButterKnife.bind(this);
    }

    @Override
    int setLayout() {
        // 设置当前的layout
        return R.layout.activity_authentication_group;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 获取token
        userInfo = XmlStorage.beanFromJson(this, "userToken", UserInfo.class);
        LogUtil.e(userInfo.session_id + "");
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.rl_authentication_checked, R.id.activity_authentication_group_back, R.id.activity_group_user_name, R.id.activity_group_user_number,
            R.id.activity_group_upload_license, R.id.activity_group_user_intro, R.id.activity_group_confim, R.id.tv_authentication_agreement})
    public void onViewClicked(View view) {
        // Every view in the @OnClick list arrives here and is told apart by its id.
        switch (view.getId()) {
            case R.id.rl_authentication_checked:
                // Each tap flips the flag and swaps the checkbox picture: false to true on the
                // first tap, back to false on the second.
                if (!isChecked) {
                    isChecked = true;
                    ivChecked.setBackgroundResource(R.drawable.bnt_xuanzhong);
                } else {
                    isChecked = false;
                    ivChecked.setBackgroundResource(R.drawable.bnt_weigouxuan);
                }
                break;
            case R.id.activity_authentication_group_back:
                finish();
                break;
            // Clicks on the three text fields and the intro field are routed here but do nothing.
            case R.id.activity_group_user_name:
                break;
            case R.id.activity_group_user_number:
                break;
            case R.id.activity_group_upload_license:
                showPopWindowHead();
                break;
            case R.id.activity_group_user_intro:
                break;
            case R.id.activity_group_confim:
                // Checks run in a fixed order, and the first failure shows its own toast: all
                // three texts non-empty (untrimmed, so spaces alone pass), then a valid ID, then a
                // chosen picture, then the agreement. For example, an ID of 14 characters fails
                // the length test whatever isCorrect returns, so the toast is "身份证格式不正确".
                if (!TextUtils.isEmpty(activityGroupUserName.getText().toString()) && !TextUtils.isEmpty(activityGroupUserNumber.getText().toString()) && !TextUtils.isEmpty(activityGroupUserIntro.getText().toString())) {
                    IdCardUtil util = new IdCardUtil(activityGroupUserNumber.getText().toString().trim());
                    // The ID counts as valid only when isCorrect returns 0 and the trimmed text
                    // has at least 15 characters.
                    if (util.isCorrect() == 0 && activityGroupUserNumber.getText().toString().trim().length() >= 15) {
                        if (file != null) {
                            if (isChecked) {
                                map.put("session_id", userInfo.session_id);
                                map.put("token", userInfo.token);
                                map.put("login_ip", userInfo.login_ip);
                                map.put("true_name", activityGroupUserName.getText().toString());
                                // The untrimmed text is what is sent, while the checks above used
                                // the trimmed text.
                                map.put("identity_card", activityGroupUserNumber.getText().toString());
                                map.put("intro", activityGroupUserIntro.getText().toString());
                                // The map mixes strings with the File object itself;
                                // RequestBodyHelper.getRequestBody takes this mixed map when
                                // groupCertification builds the request.
                                map.put("business_licence", file);
                                ToastUtil.showToast("正在上传图片");
                                groupCertification(map);
                            } else {
                                ToastUtil.showToast("请同意服务协议");
                            }
                        } else {
                            ToastUtil.showToast("请上传营业执照");
                        }
                    } else {
                        ToastUtil.showToast("身份证格式不正确");
                    }
                } else {
                    ToastUtil.showToast("信息不能为空");
                }
                break;
            case R.id.tv_authentication_agreement:
                // Opens H5Activity with a title and an address taken from string resources, passed
                // as the TITLE and URL extras.
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("TITLE", getResources().getString(R.string.store_agreement));
                intent.putExtra("URL", getResources().getString(R.string.web_url_enter));
                startActivity(intent);
                break;
        }
    }

    //选择图片来源的弹窗
    public void showPopWindowHead() {
        // Returns early so repeated taps on the licence image while the popup is open do not stack
        // popups.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // This copy is inflated only to be measured; the popup builds its own view from the same
        // layout id, and its height is set to the measured height.
        View upView = LayoutInflater.from(this).inflate(R.layout.item_personal_head, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);

        // Full width with the measured height, background level 0.5 and the AnimUp style; it is
        // shown at the bottom of the content root below.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.item_personal_head)
                .setWidthAndHeight(LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        // A fresh helper is created whenever the popup builds its view, so later
                        // camera or album results reach onActionListener.
                        helper = new SystemFunctionHelper(onActionListener, "userhead", AuthenticationGroupActivity.this);
                        // The button lookups assume the item_personal_head layout, so they only
                        // run for that layout id.
                        if (layoutResId == R.layout.item_personal_head) {
                            Button btnCamera = (Button) view.findViewById(R.id.btn_take_photo);
                            Button btnPhoto = (Button) view.findViewById(R.id.btn_select_photo);
                            Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
                            btnCamera.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Starts the camera through the helper and then closes the
                                    // popup; the album button below does the same with
                                    // openPhotoAlbum.
                                    helper.openCamera();
                                    ToastUtil.showToast("拍照");
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            });
                            btnPhoto.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    helper.openPhotoAlbum();
                                    ToastUtil.showToast("相册选取");
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            });
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            });
                            // A touch on the popup's own view dismisses it, and returning true
                            // consumes the event.
                            view.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    return true;
                                }
                            });

                        }
                    }
                })
                .create();
        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Permission answers go to the helper so that any picture it then delivers still reaches
     * onActionListener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper is set once the popup has built its view; a result delivered before that,
        // such as after a recreation, makes it here.
        if (helper == null) helper = new SystemFunctionHelper(onActionListener, "userhead", this);
        helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Camera and album results are passed to the helper, which hands a chosen path to
     * onPhotoSelect; the helper is created here first if it is still null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (helper == null) helper = new SystemFunctionHelper(onActionListener, "userhead", this);
        helper.onActivityResult(requestCode, resultCode, data);
    }

    //上传商家认证信息
    private void groupCertification(Map<String, Object> map) {
        // A new service is created on each call; the request runs on the io scheduler, and its
        // result is handled on the main thread so the toasts and finish run on the UI thread.
        service = ApiGenerator.createService(MineService.class);
        service.loadGroupAuthentication(RequestBodyHelper.getRequestBody(map).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        // Success needs both code "1" and non-null data; for example, code "1"
                        // with null data shows the server message and keeps the screen open.
                        if (stringResult.getCode().equals("1") && stringResult.getData() != null) {
                            ToastUtil.showToast("已提交服务器，请等待后台认证");
                            finish();
                        } else {
                            ToastUtil.showToast(stringResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged, with no toast, so the screen stays open and the
                        // user can press confirm again.
                        LogUtil.e(throwable.getMessage());
                    }
                });
    }
}
