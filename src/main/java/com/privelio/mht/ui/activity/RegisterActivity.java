/*
 * Drives phone sign-up, and phone binding after a WX or QQ sign-in, from one screen. A click on
 * the register button with the agreement ticked requests an SMS code for the typed number. When
 * the server answers code "1", a VerificationCodeDialog opens, and the code entered there goes to
 * registerPhone or bingdingPhone depending on the LOGIN_TYPE extra. A successful server step then
 * runs JMRegister, JMLogin and, for WX or QQ, an avatar upload, each started from the previous
 * callback, and xmlUser ends the chain by storing the user, opening MainActivity and finishing.
 * The same screen also switches the app language, kept in shared preferences, and picks a region
 * label.
 */
package com.privelio.mht.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.bean.BingdingBean;
import com.privelio.mht.bean.LoginType;
import com.privelio.mht.bean.MobileBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.bean.loginBean.PhoneLoginParameterBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.HomeService;
import com.privelio.mht.ui.view.VerificationCodeDialog;
import com.privelio.mht.utils.ChangeLanguage;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.FilePreserveHelper;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {


    /**
     * Views bound by ButterKnife.bind in onCreate; they stay null until then, so nothing below may
     * touch them earlier.
     */
    @BindView(R.id.loginBtn)
    TextView loginBtn;
    @BindView(R.id.loginTv)

    TextView loginTv;
    @BindView(R.id.cb_register_check)
    ImageView cbRegisterCheck;
    @BindView(R.id.tv_register_choice_name)
    TextView tvRegisterChoiceName;
    @BindView(R.id.ll_register_choice_first)
    LinearLayout llRegisterChoiceFirst;

    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.ll_register_phone)
    LinearLayout llRegisterPhone;
    @BindView(R.id.tv_register_regist)
    TextView tvRegisterRegist;
    @BindView(R.id.ll_register_choice)
    LinearLayout llRegisterChoice;
    @BindView(R.id.activity_register)
    LinearLayout activityRegister;
    @BindView(R.id.rl_register_china)
    RelativeLayout rlRegisterChina;
    @BindView(R.id.rl_register_china_hk)
    RelativeLayout rlRegisterChinaHk;
    @BindView(R.id.rl_register_china_am)
    RelativeLayout rlRegisterChinaAm;
    @BindView(R.id.rl_register_china_tw)
    RelativeLayout rlRegisterChinaTw;
    @BindView(R.id.iv_register_weixin)
    Button ivRegisterWeixin;
    @BindView(R.id.iv_register_qq)
    Button ivRegisterQq;
    @BindView(R.id.rl_tv_contact)
    RelativeLayout rlTvContact;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tv_register_english)
    TextView tvRegisterEnglish;
    @BindView(R.id.tv_register_chinese)
    TextView tvRegisterChinese;
    @BindView(R.id.tv_register_contact)
    TextView tvRegisterContact;
    @BindView(R.id.tv_register_yd)
    TextView tvRegisterYd;
    /**
     * Whether the user-agreement box is ticked; it gates both the active button background and the
     * code request.
     */
    private boolean isCheck = false;

    private ChangeLanguage Language;
    /**
     * Locale language read just before a switch is requested, passed on to
     * ChangeLanguage.changeLanguage.
     */
    private String languageBeforeChinese, languageBeforeEnglish;
    private HomeService service;
    private String phone;
    private VerificationCodeDialog codeDialog;
    private String OPENID;
    private int LOGIN_TYPE;
    /**
     * Copy of the LOGIN_TYPE extra that selects binding (LoginActivity.WX or QQ) over plain phone
     * registration in initView, onComplete and JMLogin.
     */
    private int loginType;
    /**
     * Shared by every step of the chain: it comes from the USER_INFO extra when binding, or from
     * the register response; JMLogin and xmlUser then fill in and save it.
     */
    private UserInfo userInfo;
    /**
     * Set by xmlUser; onComplete checks it so a finished binding is not sent again.
     */
    private boolean isRegister = false;

    @Override
    protected void initView() {
        Language = new ChangeLanguage();
        // getState returns -1 when nothing was ever stored, which falls to the last branch and
        // leaves both language labels in their layout colours.
        if (getState() == 0) {
            LogUtil.e("0");
            tvRegisterEnglish.setTextColor(Color.parseColor("#41A5EF"));
            tvRegisterChinese.setTextColor(Color.parseColor("#333333"));
        } else if (getState() == 1) {
            LogUtil.e("1");
            tvRegisterChinese.setTextColor(Color.parseColor("#41A5EF"));
            tvRegisterEnglish.setTextColor(Color.parseColor("#333333"));
        } else {
            LogUtil.e("2");
        }
        // A missing extra reads as 0.
        loginType = getIntent().getIntExtra("LOGIN_TYPE", 0);
        if (loginType == LoginActivity.WX || loginType == LoginActivity.QQ) {
            // In binding mode the title and the action button read the binding string instead of
            // the register text.
            titleTv.setText(getResources().getString(R.string.register_bingding));
            tvRegisterRegist.setText(getResources().getString(R.string.register_bingding));
            OPENID = getIntent().getStringExtra("OPENID");
            userInfo= (UserInfo) getIntent().getSerializableExtra("USER_INFO");
        }
        service = ApiGenerator.createService(HomeService.class);
        // One dialog instance is reused; onGetCode lets the user ask for a new SMS code through
        // the same getCode request.
        codeDialog = new VerificationCodeDialog();
        codeDialog.setOnClick(new VerificationCodeDialog.OnCodeClickListener() {
            @Override
            public void onGetCode() {
                getCode();
            }

            @Override
            public void onComplete(String code) {
                LogUtil.d("--------------bingdingPhone:code" + code);
                // The progress dialog opened here is closed by the error branches of the later
                // steps or by xmlUser.
                CommonUtil.openProgressDialog(RegisterActivity.this);
                if (loginType == LoginActivity.WX || loginType == LoginActivity.QQ) {
                    // Once xmlUser has run, a second completed code does not rebind the same
                    // account.
                    if (!isRegister) {
                        bingdingPhone(code);
                    }
                } else {
                    registerPhone(code);
                }
            }
        });


        etRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the background changes: exactly 11 characters with the box ticked gives
                // regist_btn, and 10 or 12 characters give regist_btn2. The click handler itself
                // checks isCheck, not the length.
                if (charSequence.length() == 11 && isCheck) {
                    tvRegisterRegist.setBackgroundResource(R.drawable.regist_btn);
                } else {
                    tvRegisterRegist.setBackgroundResource(R.drawable.regist_btn2);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * 注册
     */
    private void registerPhone(String code) {
        // Uses the phone captured when the code was requested, not the text currently in the
        // field.
        PhoneLoginParameterBean bean = new PhoneLoginParameterBean(phone, code);
        service.registerPhone(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<UserInfo>>() {
                    @Override
                    public void call(Result<UserInfo> result) {
                        LogUtil.d("------------registerPhone:" + new Gson().toJson(result));
                        // Code "1" is success: the returned user replaces userInfo and the Jiguang
                        // IM registration starts, with the progress dialog still showing.
                        if (result.getCode().equals("1")) {
                            userInfo=result.getData();
                            JMRegister();
                        } else {
                            // Only this branch and the error handler close the dialog here,
                            // because the success path hands it on to JMRegister.
                            CommonUtil.closeProgressDialog();
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());
                        CommonUtil.closeProgressDialog();
                    }
                });
    }


    /**
     * One handler for all these ids; the switch below tells them apart by view id.
     */
    @OnClick({R.id.loginBtn, R.id.loginTv, R.id.cb_register_check, R.id.tv_register_agreement, R.id.ll_register_choice_first
            , R.id.rl_register_china, R.id.rl_register_china_hk, R.id.rl_register_china_am, R.id.rl_register_china_tw
            , R.id.tv_register_english, R.id.tv_register_chinese, R.id.activity_register, R.id.tv_register_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap on the root layout closes the region list opened by ll_register_choice_first.
            case R.id.activity_register:
                llRegisterChoice.setVisibility(View.GONE);
                break;

            case R.id.cb_register_check:
                // Toggling also re-evaluates the button background, mirroring the TextWatcher
                // rule, since ticking does not fire onTextChanged.
                isCheck = !isCheck;
                if (isCheck) {
                    cbRegisterCheck.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bnt_xuanzhong));
                    if (etRegisterPhone.getText().toString().trim().length() == 11) {
                        tvRegisterRegist.setBackgroundResource(R.drawable.regist_btn);
                    } else {
                        tvRegisterRegist.setBackgroundResource(R.drawable.regist_btn2);
                    }
                } else {
                    tvRegisterRegist.setBackgroundResource(R.drawable.regist_btn2);
                    cbRegisterCheck.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bnt_weigouxuan));
                }
                break;
            case R.id.tv_register_agreement:
                // Opens the user agreement page in H5Activity with a title and the URL from string
                // resources.
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("TITLE", getResources().getString(R.string.register_xy_jump));
                intent.putExtra("URL", getResources().getString(R.string.web_url_user));
                startActivity(intent);
                break;
            case R.id.loginBtn:
                finish();
                break;
            case R.id.loginTv:
                finish();
                break;
            case R.id.ll_register_choice_first:
                llRegisterChoice.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_register_china:
                // The chosen prefix is only shown in tvRegisterChoiceName; getCode and the later
                // requests send the bare phone string.
                tvRegisterChoiceName.setText("CN+86");
                // The index must match the row's position inside llRegisterChoice: 0 to 3 for
                // these four rows.
                choiceVisibility(0);
                break;
            case R.id.rl_register_china_hk:
                tvRegisterChoiceName.setText("CN+852");
                choiceVisibility(1);
                break;
            case R.id.rl_register_china_am:
                tvRegisterChoiceName.setText("CN+853");
                choiceVisibility(2);
                break;
            case R.id.rl_register_china_tw:
                tvRegisterChoiceName.setText("CN+886");
                choiceVisibility(3);
                break;
            case R.id.tv_register_english:
                languageBeforeEnglish = getResources().getConfiguration().locale.getLanguage();
                LogUtil.e(languageBeforeEnglish);
                // Acts only when the current locale is Chinese; tapping English while already in
                // English does nothing.
                if (languageBeforeEnglish.equals("zh")) {
                    tvRegisterEnglish.setTextColor(Color.parseColor("#41A5EF"));
                    tvRegisterChinese.setTextColor(Color.parseColor("#333333"));
                    // The state is stored before changeLanguage so the next initView, where
                    // getState is read, colours the English label.
                    setState(0);
                    ChangeLanguage.changeLanguage(languageBeforeEnglish, this, 0);
                }
                break;
            case R.id.tv_register_chinese:
                languageBeforeChinese = getResources().getConfiguration().locale.getLanguage();
                LogUtil.e(languageBeforeChinese);
                // Mirror of the English case: acts only when the current language is "en" and
                // stores state 1.
                if (languageBeforeChinese.equals("en")) {
                    tvRegisterChinese.setTextColor(Color.parseColor("#41A5EF"));
                    tvRegisterEnglish.setTextColor(Color.parseColor("#333333"));
                    setState(1);
                    ChangeLanguage.changeLanguage(languageBeforeChinese, this, 0);
                }
                break;
            case R.id.tv_register_regist:
                if (isCheck) {
                    // The phone is captured here once; registerPhone and bingdingPhone reuse this
                    // value even if the field is edited later.
                    phone = etRegisterPhone.getText().toString().trim();
                    CommonUtil.openProgressDialog(this);
                    getCode();
                } else {
                    // Without the tick no request is made, only a toast.
                    ToastUtil.showToast("请先阅读用户协议并勾选");
                }
                break;
        }
    }

    private void setState(int state) {
        // The same preference file name and "state" key must be used in getState; commit writes
        // synchronously, so the value is in place before any restart triggered by the language
        // change.
        SharedPreferences.Editor editor = getSharedPreferences("中英文", Context.MODE_PRIVATE).edit();
        editor.putInt("state", state);
        editor.commit();
    }

    private int getState() {
        // Returns 0 for English, 1 for Chinese and -1 when nothing was saved.
        return getSharedPreferences("中英文", MODE_PRIVATE).getInt("state", -1);
    }


    private void getCode() {
        MobileBean bean = new MobileBean();
        bean.mobile = phone;
        // Serves both the first request from the register button and a repeat from the dialog's
        // onGetCode.
        service.getCode(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        // The dialog is closed whatever the outcome; the server message is toasted
                        // in both cases, and the code dialog opens only on code "1".
                        CommonUtil.closeProgressDialog();
                        if (result.getCode().equals("1")) {
                            codeDialog.showDialog(getSupportFragmentManager());
                        }
                        ToastUtil.showToast(result.getMessage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }


    /**
     * 绑定手机号
     */
    private void bingdingPhone(String code) {
        BingdingBean bean = new BingdingBean();
        bean.mobile = phone;
        bean.openid = OPENID;
        // type is set to 1 for both WX and QQ; the openid from the intent ties the phone to the
        // social account.
        bean.type = 1;
        bean.code = code;
        service.bingdingPhine(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<LoginType>>() {
                    @Override
                    public void call(Result<LoginType> loginTypeResult) {
                        LogUtil.d("------------bingdingPhone:" + new Gson().toJson(loginTypeResult));
                        if (loginTypeResult.getCode().equals("1")) {
                            // Data type "0" continues to the Jiguang registration with the
                            // userInfo from the intent; any other type shows the server message
                            // and finishes the screen without saving a user.
                            if (loginTypeResult.getData().type.equals("0")) {
                                JMRegister();
                            } else {
                                Toast.makeText(RegisterActivity.this, loginTypeResult.getMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            CommonUtil.closeProgressDialog();
                            Toast.makeText(RegisterActivity.this, loginTypeResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());
                        CommonUtil.closeProgressDialog();
                    }
                });
    }


    private void JMLogin() {
        // The phone number is used as both username and password for the IM account, matching
        // JMRegister.
        JMessageClient.login(phone, phone, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                LogUtil.d("--------------login responseCode:" + responseCode + ";responseMessage" + responseMessage);
                if (responseCode == 0) {
                    // Response code 0 means success; the phone is copied into userInfo before it
                    // is saved by xmlUser.
                    userInfo.phone = phone;
                    if (loginType == LoginActivity.WX || loginType == LoginActivity.QQ) {
                        // For a social login the profile picture from head_img is downloaded as a
                        // bitmap so it can be uploaded as the IM avatar.
                        Glide.with(RegisterActivity.this)
                                .load(userInfo.head_img)
                                .asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The file name is the current time in milliseconds plus
                                // "_mht_image", so each download gets a new name.
                                String path = FilePreserveHelper.saveBmp2Gallery(RegisterActivity.this, resource, System.currentTimeMillis() + "_mht_image");
                                if (path == null) {
                                    // Without a saved copy the account signs in with no avatar.
                                    xmlUser();
                                    return;
                                }
                                File file = new File(path);
                                // Avatar upload code 0 continues to xmlUser; any other code stops
                                // here with the login-failed toast, and nothing is saved.
                                JMessageClient.updateUserAvatar(file, new BasicCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String responseMessage) {
                                        LogUtil.d("--------------updateUserAvatar responseCode:" + responseCode + ";responseMessage " + responseMessage);
                                        if (responseCode == 0) {
                                            xmlUser();
                                            LogUtil.e("极光头像修改成功");
                                        } else {
                                            CommonUtil.closeProgressDialog();
                                            ToastUtil.showToast(getResources().getString(R.string.login_failed));

                                        }
                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // A missing or unloadable picture: the account signs in with no avatar.
                                xmlUser();
                            }
                        });
                    } else {
                        xmlUser();
                    }


                } else {
                    LogUtil.e(responseMessage);
                    CommonUtil.closeProgressDialog();
                    ToastUtil.showToast(getResources().getString(R.string.login_failed));
                }
            }
        });
    }


    /**
     * 保存用户信息
     */
    private void xmlUser() {
        // Set first so a later onComplete in binding mode skips bingdingPhone.
        isRegister = true;
        UserToken userToken = new UserToken();
        userToken.session_id = userInfo.session_id;
        userToken.login_ip = userInfo.login_ip;
        userToken.token = userInfo.token;
        // Stamps the user with the current time in milliseconds before it is written.
        userInfo.timestamp = System.currentTimeMillis();
        // Both objects are written through XmlStorage under the key "userToken", token first, then
        // the full user.
        XmlStorage.beanToJsonWriteShare(this, "userToken", userToken);
        XmlStorage.beanToJsonWriteShare(this, "userToken", userInfo);
        LogUtil.e("loadPhoneLogin---请求成功:" + new Gson().toJson(userInfo));
        // RESULT_OK lets a caller that started this screen for a result see that sign-up or
        // binding succeeded.
        setResult(RESULT_OK);
        ToastUtil.showToast(getResources().getString(R.string.login_success));
        CommonUtil.closeProgressDialog();
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity receives the string "3" in the "current" extra, and this screen finishes so
        // back does not return to it.
        intent.putExtra("current", "3");
        startActivity(intent);
        finish();
    }

    private void JMRegister() {
        JMessageClient.register(phone, phone, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                LogUtil.d("------------极光返回:" + responseCode + "---message:" + responseMessage);
                // Code 898001 is handled exactly like 0, so both move on to JMLogin; any other
                // code closes the dialog and shows the login-failed toast.
                if (responseCode == 0 || responseCode == 898001) {
                    LogUtil.e("注册成功");
                    JMLogin();
                } else {
                    CommonUtil.closeProgressDialog();
                    ToastUtil.showToast(getResources().getString(R.string.login_failed));
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's inflated views.
        ButterKnife.bind(this);
    }

    /**
     * Hides the region list and recolours each row: the row at index choice gets
     * first_bottom_color, and every other row gets text_black_color. For example, choice 2
     * highlights the third row. Each child of llRegisterChoice must be a RelativeLayout and each
     * of its children a TextView, or the casts throw ClassCastException.
     */
    private void choiceVisibility(int choice) {
        llRegisterChoice.setVisibility(View.GONE);
        for (int i = 0; i < llRegisterChoice.getChildCount(); i++) {
            RelativeLayout childAt = (RelativeLayout) llRegisterChoice.getChildAt(i);
            if (i == choice) {
                for (int j = 0; j < childAt.getChildCount(); j++) {
                    TextView tv = (TextView) childAt.getChildAt(j);
                    tv.setTextColor(getResources().getColor(R.color.first_bottom_color));
                }
            } else {
                for (int j = 0; j < childAt.getChildCount(); j++) {
                    TextView tv = (TextView) childAt.getChildAt(j);
                    tv.setTextColor(getResources().getColor(R.color.text_black_color));
                }
            }
        }
    }

    @Override
    int setLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Registers an empty click listener on the window's content root, so taps there are consumed
     * with no action.
     */
    @OnClick(android.R.id.content)
    public void onViewClicked() {
    }
}
