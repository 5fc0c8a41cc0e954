/*
 * Shows one information post, with the author header, text, images, a comment list, and buttons to
 * share, like and collect. initView reads the post from the "DATA" extra and sets isCollect and
 * isFive from it. It then builds the buttons, header, images, comment fragment and share data in
 * that order, and each of these reads bean. Like and collect requests send the stored user token
 * with source_type 5 and the post id. They update their flag from the reply code, redraw the
 * buttons and set a result intent for the caller. Writing a comment opens CommentRelayActivity for
 * a result. An OK result or a swipe refreshes the comment fragment, which calls back to stop the
 * refresh indicator.
 */
package com.privelio.mht.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.privelio.mht.R;
import com.privelio.mht.bean.BaseInformationBean;
import com.privelio.mht.bean.CollectPostBean;
import com.privelio.mht.bean.CommentPostBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.camera.PhotoPreviewIntent;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.VideoDetailService;
import com.privelio.mht.ui.fragment.InformationCommentFragment;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.utils.mob.MobHelper;
import com.privelio.mht.utils.mob.ShareParam;
import com.privelio.mht.utils.mob.WebShareParam;
import com.privelio.mht.widget.CircularImageView;
import com.privelio.mht.widget.PopupWindow.CommonPopupWindow;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InformationCommentActivity extends BaseActivity implements View
        .OnClickListener {
    /**
     * The value and key of the extra that tells CommentRelayActivity to open in comment mode.
     */
    public static final String COMMENT = "comment";
    public static final String STATE = "STATE";
    @BindView(R.id.backLayout)
    RelativeLayout backLayout;
    @BindView(R.id.photo_user_iv)
    CircularImageView photoUser;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.commentNumTv)
    TextView commentNumTv;
    @BindView(R.id.imageLayout)
    LinearLayout imageLayout;
    @BindView(R.id.inputLayoutText)
    TextView inputLayout;
    @BindView(R.id.shareIv)
    ImageView shareIv;
    @BindView(R.id.likeIv)
    ImageView likeIv;
    @BindView(R.id.collectIv)
    ImageView collectIv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The post from the "DATA" extra; nearly every method dereferences it, so it must be present
     * when initView runs.
     */
    BaseInformationBean.ResultBean bean;
    private RequestManager glide;
    private VideoDetailService videoDetailService;
    /**
     * The current collect and like states; changeViewBitmap draws the buttons from them, and the
     * request replies change them.
     */
    private boolean isCollect;
    private boolean isFive;
    private UserToken userToken;
    private InformationCommentFragment commentFragment;
    private MobHelper mobHelper;
    private CommonPopupWindow popupWindow;
    /**
     * Replaced in initShare; mobHelper.share receives whatever this field holds when the share row
     * is tapped.
     */
    private ShareParam shareParam = new WebShareParam();
    private WebShareParam webShareParam = new WebShareParam();


    @Override
    int setLayout() {
        return R.layout.activity_information_comment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareIv:
                showPopWindowHead();
                break;
            case R.id.likeIv:
                likeData();
                break;
            case R.id.collectIv:
                collectData();
                break;
            case R.id.backLayout:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        videoDetailService = ApiGenerator.createService(VideoDetailService
                .class);
        // onResultListener is a field initializer, so it has already run at construction and is
        // non-null when it is passed here.
        mobHelper = new MobHelper(this, onResultListener);
        userToken = XmlStorage.beanFromJson(this, "userToken", UserToken
                .class);
        bean = (BaseInformationBean.ResultBean) getIntent()
                .getSerializableExtra("DATA");
        backLayout.setOnClickListener(this);
        glide = Glide.with(this);

        // An is_collect or is_point of 0 counts as false, and any other value counts as true.
        if (bean.getIs_collect() == 0) {
            isCollect = false;
        } else {
            isCollect = true;
        }
        if (bean.getIs_point() == 0) {
            isFive = false;
        } else {
            isFive = true;
        }
        // The uid is parsed from a string and compared with the numeric session_id; for example,
        // session_id 42 and uid "42" hide the like icon.
        int uid = Integer.parseInt(bean.getUid());
        // the author of the post cannot like it
        if (userToken.session_id == uid) {
            likeIv.setVisibility(View.GONE);
        } else {
            likeIv.setVisibility(View.VISIBLE);
        }

        shareIv.setOnClickListener(this);
        likeIv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        // Must come after both flags are set. showComment also has to run before any refresh or
        // activity result, because those reach commentFragment, which it assigns.
        changeViewBitmap();
        showHead();
        showComment();
        initShare();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout
                .OnRefreshListener() {
            @Override
            public void onRefresh() {
                commentFragment.swipeRefresh();
            }
        });

        inputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment request carries the token, source_type 5, the post id, and the
                // author's uid as g_uid.
                CommentPostBean commentPostBean = new CommentPostBean();
                commentPostBean.session_id = userToken.session_id;
                commentPostBean.token = userToken.token;
                commentPostBean.login_ip = userToken.login_ip;
                commentPostBean.source_type = 5;
                commentPostBean.id = Integer.parseInt(bean.getId());
                commentPostBean.g_uid = Integer.parseInt(bean
                        .getUid());
                Intent intent = new Intent(MobSDK.
                        getContext(), CommentRelayActivity.class);
                intent.putExtra(STATE, COMMENT);
                intent.putExtra("videoComment",
                        commentPostBean);
                // onActivityResult does not check the request code, so an OK result from this
                // request or from the photo preview (99) refreshes the comments.
                startActivityForResult(intent, COMMENT_REQUEST);
            }
        });
    }

    private static final int COMMENT_REQUEST = 998;

    public void showPopWindowHead() {
        // An open popup blocks a second one, so repeated taps do nothing until it is dismissed.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // This inflated copy is used only to measure its height; the builder inflates the layout
        // again from its resource id, and that copy is the one shown.
        View popupView = LayoutInflater.from(this).inflate(R.layout
                .item_all_share, null);
        CommonUtil.measureWidthAndHeight(popupView);
        // The popup takes the full width and the measured height, dims the background to half and
        // slides in with the AnimUp style.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.item_all_share)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, popupView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RelativeLayout rlShareBack = (RelativeLayout) view.findViewById(R.id.rl_share_back);
                        RelativeLayout rlShareChat = (RelativeLayout) view.findViewById(R.id.rl_share_chat);
                        rlShareBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtil.showToast("back");
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }
                        });
                        rlShareChat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After initShare, webShareParam and shareParam are the same
                                // object, so the logged JSON is exactly what gets shared.
                                LogUtil.d("-----------分享:" + new Gson
                                        ().toJson(webShareParam));
                                mobHelper.share(shareParam);
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }
                        });
                    }
                }).create();
        // Anchored to the bottom of the activity's content view.
        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Fills the share data from the post: the nickname as title, the first image if there is one,
     * text_url as the short description, and a link made of a string resource followed by the post
     * id, so id "17" ends the link with "17".
     */
    private void initShare() {
        webShareParam.title = bean.getNickname();
        // With no images, img keeps its default value.
        if (bean.getImgurl() != null && bean
                .getImgurl().size() > 0) {
            webShareParam.img = bean.getImgurl().get(0);
        }
        webShareParam.shortDesc = bean.getText_url();
        webShareParam.url = getResources().getString(R.string
                .web_url_article_share) + bean.getId();
        // This aliases both fields to one object, so setting sharePlat also changes webShareParam.
        // The WebShareParam created for shareParam at declaration is dropped.
        shareParam = webShareParam;
        shareParam.sharePlat = Wechat.NAME;
    }

    private void showHead() {
        // TextUtils.isEmpty covers both null and empty, and either one shows the default user
        // icon.
        if (!TextUtils.isEmpty(bean.getHead_img())) {
            glide.load(bean.getHead_img()).asBitmap().into(photoUser);
        } else {
            photoUser.setImageResource(R.drawable
                    .icon_user_photo);
        }
        nameTv.setText(bean.getNickname());
        // The post's text_url is shown here as the body text, trimmed of surrounding whitespace.
        contentTv.setText(bean.getText_url().trim());
        // The comment count is placed inside the label's parentheses, so 12 comments give
        // "评论列表(12)".
        commentNumTv.setText("评论列表(" + bean.getComment_num() + ")");
        if (bean.getImgurl() != null && bean
                .getImgurl().size() > 0) {
            // One ImageView is added per URL, at wrap_content size with a 5-pixel top margin.
            // Views are only appended and never cleared, so each call adds a full set.
            for (int i = 0; i < bean.getImgurl().size(); i++) {
                // A final copy of the loop index, so each image opens the preview at its own
                // position; for example, the third image opens item 2.
                final int index = i;
                ImageView image = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout
                        .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup
                                .LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 5;
                image.setLayoutParams(layoutParams);
                glide.load(bean.getImgurl().get
                        (i)).into(image);
                imageLayout.addView(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoPreviewIntent intent = new
                                PhotoPreviewIntent(InformationCommentActivity
                                .this);
                        intent.setCurrentItem(index);
                        intent.setPhotoPaths(bean.getImgurl());
                        intent.setImageShowType(false);
                        startActivityForResult(intent, 99);
                    }
                });
            }
        }

    }

    private void showComment() {
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        // After a recreation the fragment manager has restored the earlier fragment; it is set up
        // again instead of adding a second one.
        commentFragment = (InformationCommentFragment) getSupportFragmentManager()
                .findFragmentById(R.id.commentLayout);
        boolean restored = commentFragment != null;
        if (!restored) {
            commentFragment = new InformationCommentFragment();
        }
        // Type 5, the ids and the refresh callback are set on every call, for a restored fragment
        // as well as a new one.
        commentFragment.setType(5);
        commentFragment.setId(Integer.parseInt(bean
                .getId()), Integer.parseInt(bean
                .getUid()));
        commentFragment.setOnClickComment(new InformationCommentFragment
                .OnCommentClickListener() {
            @Override
            public void refreshData() {
                // The fragment calls this once its data is refreshed, which hides the spinner
                // started by a swipe or a comment result.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        if (!restored) {
            fragmentTransaction.add(R.id.commentLayout,
                    commentFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Same request as likeData but sent to isCollect. A non-numeric post id throws during parsing,
     * before anything is sent.
     */
    private void
    collectData() {
        CollectPostBean collectPostBean = new CollectPostBean();
        collectPostBean.login_ip = userToken.login_ip;
        collectPostBean.session_id = userToken.session_id;
        collectPostBean.token = userToken.token;
        collectPostBean.source_type = 5;
        collectPostBean.source_id = Integer.parseInt(this.bean
                .getId());
        videoDetailService.isCollect(collectPostBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        ToastUtil.showToast(result.getMessage());
                        // Reply code "11" clears isCollect and "1" sets it; any other code leaves
                        // it unchanged, but the result intent is still set with the current value.
                        if (result.getCode().equals("11")) {
                            isCollect = false;
                        } else if (result.getCode().equals
                                ("1")) {
                            isCollect = true;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("IS_COLLECT", isCollect);
                        // Each reply replaces the activity result. Since likeData sets 332 with
                        // IS_FIVE, the caller receives whichever reply arrived last: 333 with
                        // IS_COLLECT or 332 with IS_FIVE.
                        setResult(333, intent);
                        changeViewBitmap();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });

    }

    private void likeData() {
        CollectPostBean collectPostBean = new CollectPostBean();
        collectPostBean.login_ip = userToken.login_ip;
        collectPostBean.session_id = userToken.session_id;
        collectPostBean.token = userToken.token;
        collectPostBean.source_type = 5;
        collectPostBean.source_id = Integer.parseInt(this.bean
                .getId());
        LogUtil.d("-----------点赞post:" + new Gson().toJson(collectPostBean));
        videoDetailService.isLike(collectPostBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        ToastUtil.showToast(result.getMessage());
                        // Same code mapping as for collect: "11" means false, "1" means true, and
                        // any other code keeps the flag.
                        if (result.getCode().equals("11")) {
                            isFive = false;
                        } else if (result.getCode().equals
                                ("1")) {
                            isFive = true;
                        }

                        Intent intent = new Intent();
                        intent.putExtra("IS_FIVE", isFive);
                        setResult(332, intent);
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
     * Redraws both buttons on every call, decoding one bitmap for each from its flag.
     */
    private void changeViewBitmap() {
        if (isFive) {
            likeIv.setImageBitmap(BitmapFactory.decodeResource(this
                    .getResources(), R.drawable.butoon_quxiaodainzan));
        } else {
            likeIv.setImageBitmap(BitmapFactory.decodeResource(this
                    .getResources(), R.drawable.butoon_dianzan));
        }

        if (isCollect) {
            collectIv.setImageBitmap(BitmapFactory.decodeResource(this
                    .getResources(), R.drawable.bnt_shouchang));
        } else {
            collectIv.setImageBitmap(BitmapFactory.decodeResource(this
                    .getResources(), R.drawable.bnt_weishouchang));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Every callback passes the event to the MobHelper listener's own handling first, then shows
     * the matching string resource as a toast.
     */
    private MobHelper.OnResultListener onResultListener = new MobHelper
            .OnResultListener() {

        @Override
        protected void onComplete(Platform plat, int action, HashMap<String,
                Object> res) {
            super.onComplete(plat, action, res);
            ToastUtil.showToast(getResources().getString(R.string.share_succes));
        }

        @Override
        protected void onCancel(Platform plat, int action) {
            super.onCancel(plat, action);
            ToastUtil.showToast(getResources().getString(R.string.share_cancel));
        }

        @Override
        protected void onError(Platform plat, int action, Throwable t) {
            super.onError(plat, action, t);
            ToastUtil.showToast(getResources().getString(R.string.share_failed));
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; commentFragment was assigned in showComment during
        // initView, so it exists by the time any result arrives.
        if (Activity.RESULT_OK == resultCode) {
            commentFragment.swipeRefresh();
        }
    }
}
