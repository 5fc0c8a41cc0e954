/*
 * Drives the sign-in screen, which has two paths that end in the same place. In the phone path,
 * the trimmed number goes to getCode, the VerificationCodeDialog collects the code, and
 * LoginAccount posts both. In the WeChat path, MobHelper authorizes after a permission check, and
 * loginWx posts the profile. Both paths pass the returned UserInfo to JmLogin, which signs in to
 * JMessage and then to xmlUser, which stores the session and opens MainActivity. The same screen
 * also saves the language choice in SharedPreferences, highlights a calling-code row, and picks
 * the tab index that MainActivity receives.
 */
package com.privelio.mht.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.bean.MobileBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.bean.WxLoginPostBean;
import com.privelio.mht.bean.loginBean.PhoneLoginParameterBean;
import com.privelio.mht.camera.SystemPermissionHelper;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.global.Application;
import com.privelio.mht.service.HomeService;
import com.privelio.mht.ui.view.VerificationCodeDialog;
import com.privelio.mht.utils.ChangeLanguage;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.utils.mob.MobHelper;
import com.privelio.mht.utils.mob.ThirdLoginBean;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shared state: phone holds the number between getCode and the dialog's completion, and state
 * holds the STATE extra read in initData that JmLogin checks later. A progress dialog opened
 * before each network step must be closed by whichever branch ends it.
 */
public class LoginActivity extends BaseActivity {
    private ChangeLanguage Language;
    private HomeService service;
    private VerificationCodeDialog codeDialog;
    @BindView(R.id.tv_login_chinese)
    TextView tvLoginChinese;
    @BindView(R.id.tv_login_english)
    TextView tvLoginEnglish;
    @BindView(R.id.tv_login_choice_name)
    TextView tvLoginChoiceName;
    @BindView(R.id.ll_login_choice_first)
    LinearLayout llLoginChoiceFirst;
    @BindView(R.id.rl_login_china)
    RelativeLayout rlLoginChina;
    @BindView(R.id.rl_login_china_am)
    RelativeLayout rlLoginChinaAm;
    @BindView(R.id.ll_login_choice)
    LinearLayout llLoginChoice;
    @BindView(R.id.tv_login_login)
    TextView tvLoginLogin;
    @BindView(R.id.rl_login_register)
    RelativeLayout rlLoginRegister;
    @BindView(R.id.iv_register_weixin)
    Button wxTv;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.activity_login2)
    LinearLayout activityLogin2;
    @BindView(R.id.rl_login_china_tw)
    RelativeLayout rlLoginChinaTw;
    @BindView(R.id.rl_login_china_hk)
    RelativeLayout rlLoginChinaHk;
    @BindView(R.id.iv_login_shop)
    ImageView ivLoginShop;
    @BindView(R.id.tv_login_shop)
    TextView tvLoginShop;
    @BindView(R.id.iv_login_chat)
    ImageView ivLoginChat;
    @BindView(R.id.tv_login_chat)
    TextView tvLoginChat;
    /**
     * Tab index passed to MainActivity as a string extra; 3 selects the chat tab and 0 the shop
     * tab, set by the two bottom buttons.
     */
    private int current = 3;


    /**
     * Sent to RegisterActivity as the LOGIN_TYPE extra: REGISTER from the register button, WX when
     * the server asks a WeChat user to register.
     */
    public static final int QQ = 220;
    public static final int WX = 221;
    public static final int REGISTER = 222;
    /**
     * Expected values of the STATE intent extra: EXIT_ACTIVITY makes initData close other
     * activities, and SKIO_ACTIVITY makes JmLogin do so and also clear stored data and log out of
     * JMessage before signing in.
     */
    public static final int SKIO_ACTIVITY = 897;
    public static final int EXIT_ACTIVITY = 898;


    private static int LOGIN_WX = 1;
    /**
     * Left at its default of 0, so it differs from LOGIN_WX, which is 1.
     */
    private static int LOGIN_PHONE;
    /**
     * Request code for RegisterActivity; onActivityResult ignores it and reacts only to
     * resultCode.
     */
    private int REQUEST = 999;

    /**
     * Passed to SystemPermissionHelper and matched in grantCallback.onAgree so that only this
     * request resumes the WeChat login.
     */
    private final static int PERMISSION_CODE = 999;//摄像头存储权限
    private int LOGIN_TYPE;

    private String thirdLoginInfo;

    private SystemPermissionHelper systemPermissionHelper;
    private MobHelper mobHelper;
    private String filePath;
    private String phone;
    private String languageBeforeEnglish, languageBeforeChinese;
    private int state;

    @Override
    int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // MobHelper reports WeChat authorization through onResultListener, and
        // SystemPermissionHelper reports grants through grantCallback; both fields are initialized
        // before initView runs, so they are non-null here.
        mobHelper = new MobHelper(this, onResultListener);
        service = ApiGenerator.createService(HomeService.class);

        systemPermissionHelper = new SystemPermissionHelper(grantCallback, this);

        codeDialog = new VerificationCodeDialog();
        // onGetCode lets the dialog request a fresh code for the same phone. onComplete dismisses
        // the dialog and shows progress before LoginAccount, so that progress covers the server
        // and JMessage logins until a failure branch or xmlUser closes it.
        codeDialog.setOnClick(new VerificationCodeDialog.OnCodeClickListener() {
            @Override
            public void onGetCode() {
                getCode();
            }

            @Override
            public void onComplete(String Code) {
                LogUtil.d("-------------完成:" + Code);
                CommonUtil.openProgressDialog(LoginActivity.this);
                codeDialog.dismiss();
                LoginAccount(phone, Code);
            }
        });
        // The saved state is 0 after choosing English and 1 after choosing Chinese, and the
        // matching label gets the highlight colour. The default of -1, or any other value, leaves
        // both labels with their layout colours.
        if (getState() == 0) {
            LogUtil.e("0");
            tvLoginEnglish.setTextColor(Color.parseColor("#41A5EF"));
            tvLoginChinese.setTextColor(Color.parseColor("#333333"));
        } else if (getState() == 1) {
            LogUtil.e("1");
            tvLoginChinese.setTextColor(Color.parseColor("#41A5EF"));
            tvLoginEnglish.setTextColor(Color.parseColor("#333333"));
        } else {
            LogUtil.e("2");
        }

        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is checked on every edit. For example, 10 characters gives regist_btn2
                // and 11 or more gives regist_btn. This only changes the background; the login
                // click itself checks only for an empty field.
                if (s.length() < 11) {
                    tvLoginLogin.setBackgroundResource(R.drawable.regist_btn2);
                } else {
                    tvLoginLogin.setBackgroundResource(R.drawable.regist_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Language = new ChangeLanguage();
        // The STATE extra defaults to 0 when absent, which matches neither SKIO_ACTIVITY nor
        // EXIT_ACTIVITY.
        state = getIntent().getIntExtra("STATE", 0);
        if (state == EXIT_ACTIVITY) {
            finishActivity();
        }
    }

    /**
     * Walks the application's activity list and finishes each one except those whose local class
     * name (the name relative to the app package) equals "ui.activity.LoginActivity", so a login
     * screen stays open.
     */
    private void finishActivity() {
        for (Activity activity : Application.getInstance().activities) {
            if (activity.getLocalClassName().equals("ui.activity.LoginActivity")) {
                continue;
            } else {
                activity.finish();
            }
        }
    }

    /**
     * The server replies with code "1" on success, and its UserInfo then goes to JmLogin with the
     * progress dialog still showing. Any other code, or an error, closes the progress dialog and
     * shows the server or exception message.
     */
    private void LoginAccount(String phone, String code) {
        PhoneLoginParameterBean bean = new PhoneLoginParameterBean(phone, code);
        service.loadPhoneLogin(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<UserInfo>>() {
                    @Override
                    public void call(final Result<UserInfo> tResult) {
                        LogUtil.e("------------:" + new Gson().toJson(tResult));
                        if (tResult.getCode().equals("1")) {
                            JmLogin(tResult.getData());
                        } else {
                            CommonUtil.closeProgressDialog();
                            LogUtil.e("------------" + tResult.getMessage());
                            ToastUtil.showToast(tResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast(throwable.getMessage());
                        LogUtil.e("------------------" + throwable.getMessage());
                    }
                });
    }

    /**
     * 获取登录验证码
     */
    private void getCode() {
        // Only the trimmed field text is sent; the calling code chosen in the country list is
        // shown in tvLoginChoiceName but is not added to the number.
        MobileBean bean = new MobileBean();
        bean.mobile = phone;
        LogUtil.e(bean.mobile + "------");
        service.getCode(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<String>>() {
            @Override
            public void call(Result<String> stringResult) {
                // The progress dialog is closed whatever the outcome. The code entry dialog opens
                // only on result code "1", and the server message is shown as a toast in every
                // case.
                CommonUtil.closeProgressDialog();
                if (stringResult.getCode().equals("1")) {
                    codeDialog.showDialog(getSupportFragmentManager());
                }
                LogUtil.e(stringResult.getMessage());
                ToastUtil.showToast(stringResult.getMessage());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                CommonUtil.closeProgressDialog();
                LogUtil.e(throwable.getMessage());
                ToastUtil.showToast(throwable.getMessage());
            }
        });
    }

    private void JmLogin(final UserInfo userInfo) {
        // Under SKIO_ACTIVITY, other activities are closed, XmlStorage JSON is cleared and any
        // JMessage session is ended before the new login.
        if (state == SKIO_ACTIVITY) {
            finishActivity();
            XmlStorage.getInstance(LoginActivity.this).clearJson();
            JMessageClient.logout();
        }
        // The phone number serves as both the JMessage user name and password. Response code 0
        // means success and continues to xmlUser; any other code logs out, closes progress and
        // shows the login-failed string.
        JMessageClient.login(userInfo.phone, userInfo.phone, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                LogUtil.d("--------------login responseCode:" + responseCode + ";responseMessage" + responseMessage);
                if (responseCode == 0) {
                    xmlUser(userInfo);
                } else {
                    JMessageClient.logout();
                    LogUtil.e(responseMessage);
                    CommonUtil.closeProgressDialog();
                    ToastUtil.showToast(getResources().getString(R.string.login_failed));
                }
            }
        });
    }

    private void xmlUser(UserInfo userInfo) {
        // Copies session_id, login_ip and token into a UserToken and stamps userInfo with the
        // current time in milliseconds before both are written through XmlStorage.
        UserToken userToken = new UserToken();
        userToken.session_id = userInfo.session_id;
        userToken.login_ip = userInfo.login_ip;
        userToken.token = userInfo.token;
        userInfo.timestamp = System.currentTimeMillis();
        XmlStorage.beanToJsonWriteShare(LoginActivity.this, "userToken", userToken);
        XmlStorage.beanToJsonWriteShare(LoginActivity.this, "userToken", userInfo);
        LogUtil.e("loadPhoneLogin---请求成功:" + new Gson().toJson(userInfo));
        Intent intent = new Intent(this, MainActivity.class);
        // current is sent as a string, for example "3" for the chat tab, so the receiver has to
        // read it as a String extra.
        intent.putExtra("current", "" + current);
        LogUtil.e("-----------------ccc");
        ToastUtil.showToast(getResources().getString(R.string.login_success));
        LogUtil.e("-----------------AAA");
        startActivity(intent);
        // The activity finishes before the progress dialog is closed, so the dialog is still
        // closed through CommonUtil after the finish call.
        LoginActivity.this.finish();
        CommonUtil.closeProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind call has run.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_login_chinese, R.id.tv_login_login, R.id.tv_login_english, R.id.rl_login_register,
            R.id.iv_register_weixin, R.id.ll_login_choice_first, R.id.rl_login_china, R.id.rl_login_china_am,
            R.id.rl_login_china_hk, R.id.rl_login_china_tw, R.id.rl_login_shop, R.id.rl_login_chat,
            R.id.activity_login2
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_register_weixin:
                // Both camera and external-storage permissions must be held. If they are, WeChat
                // authorization starts at once; otherwise the request is made with PERMISSION_CODE
                // and grantCallback starts authorization when the user agrees.
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (systemPermissionHelper.checkPermissions(permissions)) {
                    LOGIN_TYPE = LOGIN_WX;
                    mobHelper.login(Wechat.NAME);
                } else {
                    systemPermissionHelper.requestPermissions(PERMISSION_CODE);
                }
                break;
            //注册
            case R.id.rl_login_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("LOGIN_TYPE", REGISTER);
                startActivityForResult(intent, REQUEST);
                break;
            //登录
            case R.id.tv_login_login:
                // The number is trimmed, and an empty value stops here with a hint toast.
                // Otherwise the progress dialog stays open until getCode's response arrives.
                phone = etLoginPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(getResources().getString(R.string.login_hint));
                    return;
                }
                CommonUtil.openProgressDialog(LoginActivity.this);
                LOGIN_TYPE = LOGIN_PHONE;
                getCode();
                break;
            case R.id.ll_login_choice_first:
                llLoginChoice.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_login_chinese:
                // Acts only when the current locale language is "en": it highlights Chinese,
                // stores state 1, and hands the previous language "en" to ChangeLanguage. From any
                // other locale the click does nothing.
                languageBeforeChinese = getResources().getConfiguration().locale.getLanguage();
                LogUtil.e(languageBeforeChinese);
                if (languageBeforeChinese.equals("en")) {
                    tvLoginChinese.setTextColor(Color.parseColor("#41A5EF"));
                    tvLoginEnglish.setTextColor(Color.parseColor("#333333"));
                    setState(1);
                    Language.changeLanguage(languageBeforeChinese, this, 0);
                }
                break;
            case R.id.tv_login_english:
                // The mirror case: it acts only from a "zh" locale, stores state 0 and passes "zh"
                // as the previous language.
                languageBeforeEnglish = getResources().getConfiguration().locale.getLanguage();
                LogUtil.e(languageBeforeEnglish);
                if (languageBeforeEnglish.equals("zh")) {
                    tvLoginEnglish.setTextColor(Color.parseColor("#41A5EF"));
                    tvLoginChinese.setTextColor(Color.parseColor("#333333"));
                    setState(0);
                    Language.changeLanguage(languageBeforeEnglish, this, 0);
                }
                break;
            case R.id.rl_login_china:
                // Each row sets the shown calling code and passes its index to choiceVisibility,
                // so the indexes 0 to 3 must match the row order inside llLoginChoice.
                tvLoginChoiceName.setText("CN+86");
                choiceVisibility(0);
                break;
            case R.id.rl_login_china_hk: // 港澳台
                tvLoginChoiceName.setText("CN+852");
                choiceVisibility(1);
                break;
            case R.id.rl_login_china_am: // 港澳台
                tvLoginChoiceName.setText("CN+853");
                choiceVisibility(2);
                break;
            case R.id.rl_login_china_tw: // 港澳台
                tvLoginChoiceName.setText("CN+886");
                choiceVisibility(3);
                break;
            case R.id.rl_login_shop:
                // Re-tapping the already selected tab does nothing; otherwise the icons are
                // redrawn and current changes, which decides the tab MainActivity opens with.
                if (current != 0) {
                    changeCurrentItem(0);
                    current = 0;
                }
                break;
            case R.id.rl_login_chat:
                if (current != 3) {
                    changeCurrentItem(3);
                    current = 3;
                    break;
                }
                break;
            case R.id.activity_login2:
                // A tap on the root layout hides the calling-code list that ll_login_choice_first
                // opened.
                llLoginChoice.setVisibility(View.GONE);
                break;
            default:

                break;
        }
    }

    private void setState(int state) {
        // commit writes synchronously, so a getState call right after it already sees the new
        // value.
        SharedPreferences sharedPreferences = getSharedPreferences("中英文", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("state", state);
        edit.commit();
    }

    private int getState() {
        SharedPreferences sharedPreferences = getSharedPreferences("中英文", MODE_PRIVATE);
        // Returns -1 when no choice has ever been saved, which initView and change both treat as
        // the fallback case.
        return sharedPreferences.getInt("state", -1);
    }

    /**
     * Both tabs are first reset to the grey text and the unselected icon, and then only the
     * requested one is highlighted. Any value other than 3 is treated as the shop tab.
     */
    private void changeCurrentItem(int i) {
        tvLoginChat.setTextColor(getResources().getColor(R.color.text_gray_color));
        tvLoginShop.setTextColor(getResources().getColor(R.color.text_gray_color));

        ivLoginShop.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bnt_weixuanzhong));
        ivLoginChat.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bnt_weixuanzhong));

        if (i == 3) {
            tvLoginChat.setTextColor(getResources().getColor(R.color.first_bottom_color));
            ivLoginChat.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bnt_xuanzhong2));
        } else {
            tvLoginShop.setTextColor(getResources().getColor(R.color.first_bottom_color));
            ivLoginShop.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bnt_xuanzhong2));
        }
    }

    /**
     * The list is hidden first, then every row is recoloured, with row type using
     * first_bottom_color and the rest text_black_color. For example, type 2 highlights the third
     * row. Every child must be a RelativeLayout holding only TextViews, or the casts fail.
     */
    private void choiceVisibility(int type) {
        llLoginChoice.setVisibility(View.GONE);
        for (int i = 0; i < llLoginChoice.getChildCount(); i++) {
            RelativeLayout choiceRow = (RelativeLayout) llLoginChoice.getChildAt(i);
            if (i == type) {
                for (int j = 0; j < choiceRow.getChildCount(); j++) {
                    TextView textView = (TextView) choiceRow.getChildAt(j);
                    textView.setTextColor(getResources().getColor(R.color.first_bottom_color));
                }
            } else {
                for (int j = 0; j < choiceRow.getChildCount(); j++) {
                    TextView textView = (TextView) choiceRow.getChildAt(j);
                    textView.setTextColor(getResources().getColor(R.color.text_black_color));
                }
            }
        }
    }

    /**
     * 将String 转成 RequestBody
     */
    private RequestBody toRequestBody(String value) {
        // Wraps a plain string as a multipart/form-data part.
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }


    private void loginWx(final ThirdLoginBean thirdLoginUser) {

        // unionid is sent as openid. The gender value "1" maps to sex 2, and any other value maps
        // to sex 1; for example, "2" gives 1.
        final WxLoginPostBean bean = new WxLoginPostBean();
        bean.head_img = thirdLoginUser.icon;
        bean.nickname = thirdLoginUser.nickname;
        bean.openid = thirdLoginUser.unionid;
        if (thirdLoginUser.gender.equals("1")) {
            bean.sex = 2;
        } else {
            bean.sex = 1;
        }
        LogUtil.d("------------------上传微信:" + new Gson().toJson(bean));

        service.loginWx(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<UserInfo>>() {
            @Override
            public void call(Result<UserInfo> tResult) {
                LogUtil.d("------------------微信服务器登录:" + new Gson().toJson(tResult));
                // Because && binds tighter than ||, this reads as code "1" OR (data present with a
                // non-empty phone). For example, code "2" whose data carries phone "123" still
                // goes to JmLogin rather than to registration.
                if (tResult.getCode().equals("1") || tResult.getData() != null && !TextUtils.isEmpty(tResult.getData().phone)) {
                    JmLogin(tResult.getData());
                } else if (tResult.getCode().equals("2")) {
                    CommonUtil.closeProgressDialog();
                    ToastUtil.showToast(tResult.getMessage());
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    intent.putExtra("OPENID", thirdLoginUser.unionid);
                    intent.putExtra("LOGIN_TYPE", WX);
                    intent.putExtra("USER_INFO", tResult.getData());
                    startActivityForResult(intent, REQUEST);
                } else {
                    CommonUtil.closeProgressDialog();
                    ToastUtil.showToast(tResult.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                CommonUtil.closeProgressDialog();
                ToastUtil.showToast(throwable.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK closes this screen, whatever the request code.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    private MobHelper.OnResultListener onResultListener = new MobHelper.OnResultListener() {
        @Override
        protected void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            super.onComplete(platform, i, hashMap);
            // The platform's stored profile is exported as JSON and parsed into ThirdLoginBean.
            // The progress dialog opened here stays up until loginWx or JmLogin closes it.
            thirdLoginInfo = platform.getDb().exportData();
            LogUtil.i("ID------------------->" + platform.getDb().getUserId());
            LogUtil.i("Head----------------->" + platform.getDb().getUserIcon());
            LogUtil.i("第三方登录返回------------------------->" + thirdLoginInfo);
            CommonUtil.openProgressDialog(LoginActivity.this);
            ToastUtil.showToast("微信授权成功");
            final ThirdLoginBean thirdLoginUser = new Gson().fromJson(thirdLoginInfo, ThirdLoginBean.class);
            loginWx(thirdLoginUser);

        }

        @Override
        protected void onCancel(Platform platform, int i) {
            super.onCancel(platform, i);
            CommonUtil.closeProgressDialog();
            CommonUtil.showToast(LoginActivity.this, getResources().getString(R.string.login_cancel));
        }

        @Override
        protected void onError(Platform platform, int i, Throwable throwable) {
            super.onError(platform, i, throwable);
            LogUtil.d("-----------错误:" + throwable.getMessage());
            CommonUtil.closeProgressDialog();
            CommonUtil.showToast(LoginActivity.this, getResources().getString(R.string.login_failed));
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The helper only learns the user's answer through this forwarding, so grantCallback
        // depends on it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //注意在activity请加这一行
        systemPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private SystemPermissionHelper.GrantCallback grantCallback = new SystemPermissionHelper.GrantCallback() {
        @Override
        public void onAgree(int requestCode) {
            super.onAgree(requestCode);
            // Only PERMISSION_CODE resumes the WeChat login; a grant for any other request code is
            // ignored here.
            if (requestCode == PERMISSION_CODE) {
                LOGIN_TYPE = LOGIN_WX;
                mobHelper.login(Wechat.NAME);
            }
        }
    };


    @Override
    public void change() {
        super.change();
        // The values passed here follow the click handlers: state 0 passes "zh" and state 1 passes
        // "en", the same previous-language values those clicks pass. With no saved state, a
        // warning toast is shown instead.
        if (getState() == 0) {
            LogUtil.e("0");
            Language.changeLanguage("zh", this, 1);
        } else if (getState() == 1) {
            LogUtil.e("1");
            Language.changeLanguage("en", this, 1);
        } else {
            LogUtil.e("2");
            ToastUtil.showToast("语言异常");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("执行了onDestroy");
    }
}
