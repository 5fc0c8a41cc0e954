/*
 * Shows one article in a WebView, with its title, the author's avatar and nickname, a like button
 * and a comment list below it. initView reads the post from the "MESSAGE" intent extra. That post
 * is either a post row or a collected row that is converted to one, and initInforView uses it to
 * fill the header and load the article URL. initView then sets up the WebView so that http links
 * open inside it, wires the like button, and attaches the comment fragment. The fragment needs
 * informationBean to be set already, because its id and uid are parsed from it. A like request
 * sends the stored user token and the post id, and the reply updates isFive and the button image.
 */
package com.privelio.mht.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.bean.BaseInformationBean;
import com.privelio.mht.bean.CollectPostBean;
import com.privelio.mht.bean.GetUserCollectBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.VideoDetailService;
import com.privelio.mht.ui.fragment.CommentFragment;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.widget.CircularImageView;

import java.io.Serializable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InformationArticleActivity extends BaseActivity implements View
        .OnClickListener {
    /**
     * Whether the current user has liked the post: initInforView sets it from is_point, like
     * replies change it, and changeViewBitmap picks the button image from it.
     */
    private boolean isFive = false;
    @BindView(R.id.webView_information_article)
    WebView webView;
    @BindView(R.id.layout_article_back)
    RelativeLayout backLayout;
    @BindView(R.id.tv_article_title)
    TextView titleTv;
    @BindView(R.id.rl_article_detail_five)
    RelativeLayout layoutArticleFive;
    @BindView(R.id.iv_article_detail_five)
    ImageView ivArticleDetailFive;
    @BindView(R.id.headIv)
    CircularImageView headIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    /**
     * The post being shown; showComment and likeData parse its id and uid, so it must be set
     * before either of them runs.
     */
    private BaseInformationBean.ResultBean informationBean = null;
    private VideoDetailService service;
    private UserToken userToken;
    private CommentFragment commentFragment;
    private GetUserCollectBean collectBean = null;

    private void initCollectView() {
        // A collected row carries the fields of a post row, so it converts directly.
        Gson gson = new Gson();
        // The round trip matches fields by their JSON names, so any field of ResultBean with no
        // counterpart in the collected row keeps its default value.
        informationBean = gson.fromJson(gson.toJson(collectBean), BaseInformationBean.ResultBean.class);
        initInforView();
    }

    @Override
    int setLayout() {
        return R.layout.activity_information_article;
    }

    @Override
    protected void initView() {
        // Read from stored JSON under the key "userToken"; its login_ip, session_id and token are
        // copied into every like request.
        userToken = XmlStorage.beanFromJson(this, "userToken", UserToken.class);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        service = ApiGenerator.createService(VideoDetailService.class);

        // The extra sets one of informationBean and collectBean; initCollectView builds
        // informationBean from collectBean.
        Serializable serializable = getIntent().getSerializableExtra("MESSAGE");
        if (serializable instanceof BaseInformationBean.ResultBean) {
            informationBean = (BaseInformationBean.ResultBean) serializable;
        } else if (serializable instanceof GetUserCollectBean) {
            collectBean = (GetUserCollectBean) serializable;
        }
        // A post row goes straight to the header setup; otherwise the collected row is converted
        // first.
        if (informationBean != null) {
            initInforView();
        } else {
            initCollectView();
        }
        // Settings: JavaScript is enabled, overview mode fits the page to the screen width, the
        // layout is a single column, and no cache is used, so each load fetches the article again.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm
                .SINGLE_COLUMN);//支持内容重新布局
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String
                    url) {
                // Any URL that begins with "http" (https included) is loaded in this same WebView;
                // other schemes are not loaded here, and returning true keeps the system from
                // handling the link either way.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }

            // The request-based overload on newer platforms; http URLs are passed to the string
            // overload above, and all other schemes go to the base WebViewClient handling.
            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.startsWith("http")) {
                    return shouldOverrideUrlLoading(view, url);

                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });
        // The like row is the only view routed through onClick below.
        layoutArticleFive.setOnClickListener(this);
        showComment();

    }

    private void initInforView() {
        // An is_point of 0 counts as not liked, and any other value counts as liked.
        if (informationBean.getIs_point() == 0) {
            isFive = false;
        } else {
            isFive = true;
        }

        titleTv.setText(informationBean.getTitle());
        Glide.with(this).load(informationBean.getHead_img()).asBitmap().into
                (headIv);
        nameTv.setText(informationBean.getNickname());
        webView.loadUrl(informationBean.getText_url());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_article_detail_five:
                likeData();
                break;
        }
    }

    /**
     * Builds the like request from the token and the post id, which is parsed as an int, so a
     * non-numeric id throws before any request is sent. The call runs on the io scheduler and its
     * reply is handled on the main thread, so the callbacks may touch views.
     */
    private void likeData() {
        CollectPostBean collectPostBean = new CollectPostBean();
        collectPostBean.login_ip = userToken.login_ip;
        collectPostBean.session_id = userToken.session_id;
        collectPostBean.token = userToken.token;
        collectPostBean.source_id = Integer.parseInt(informationBean
                .getId());
        service.isLike(collectPostBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        ToastUtil.showToast(result.getMessage());
                        // Reply code "11" clears isFive and "1" sets it; any other code leaves it
                        // unchanged, but the message is still shown and the image is redrawn.
                        if (result.getCode().equals("11")) {
                            isFive = false;
                        } else if (result.getCode().equals
                                ("1")) {
                            isFive = true;
                        }
                        changeViewBitmap();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the error message is shown; isFive and the image stay as
                        // they were.
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    private void showComment() {
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        // After a recreation the fragment manager has restored the earlier fragment; it is set up
        // again instead of adding a second one.
        commentFragment = (CommentFragment) getSupportFragmentManager()
                .findFragmentById(R.id.rv_information_comment);
        boolean restored = commentFragment != null;
        if (!restored) {
            commentFragment = new CommentFragment();
        }
        // Type 3, the post id and the author uid are set on every call, for a restored fragment as
        // well as a new one.
        commentFragment.setType(3);
        commentFragment.setId(Integer.parseInt(informationBean
                .getId()), Integer.parseInt(informationBean
                .getUid()));
        if (!restored) {
            fragmentTransaction.add(R.id.rv_information_comment,
                    commentFragment);
        }
        // The transaction is committed even when it adds nothing, as happens with a restored
        // fragment.
        fragmentTransaction.commit();
    }

    /**
     * Decodes one of two drawables each time it is called and picks which one from isFive.
     */
    private void changeViewBitmap() {
        if (isFive) {
            ivArticleDetailFive.setImageBitmap(BitmapFactory.decodeResource(this
                    .getResources(), R.drawable.butoon_quxiaodainzan));
        } else {
            ivArticleDetailFive.setImageBitmap(BitmapFactory.decodeResource(this
                    .getResources(), R.drawable.butoon_dianzan));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the activity's pause and resume on to the WebView, so page activity follows the
        // screen's visibility.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView once the activity ends; the null check covers the case where the
        // field was never bound.
        if (webView != null) {
            webView.destroy();
        }
    }
}
