/*
 * Shows the signed-in user's stored profile and lets the user edit the avatar, nickname, sex, age
 * and signature, then saves the changes to the server. The profile is loaded under the key
 * "userToken" into userInfo, which becomes the baseline for later comparison. Edits land in shared
 * fields: file (the cropped avatar), name, sex and age, plus the visible labels. On save,
 * unchanged input is rejected; otherwise MineService posts the map, then fetches the profile
 * again. On success the fetched values go into userInfo and the JMessage account, are written back
 * to storage, and the activity finishes with RESULT_OK.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.privelio.mht.R;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.camera.SystemFunctionHelper;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.RequestBodyHelper;
import com.privelio.mht.utils.StringUtils;
import com.privelio.mht.utils.TimeUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.widget.CircularImageView;
import com.privelio.mht.widget.PopupWindow.CommonPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 个人信息界面
 */
public class PersonalActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {

    /**
     * Request codes for the name and signature editors; onActivityResult passes any other code on
     * to the helper.
     */
    private static final int REQUESTCODE_NAME = 123;
    private static final int REQUESTCODE_SIGN = 321;
    @BindView(R.id.activity_personal_back)
    RelativeLayout activityPersonalBack;
    @BindView(R.id.activity_personal_head)
    CircularImageView activityPersonalHead;
    @BindView(R.id.rl_personal_head_iamge)
    RelativeLayout rlPersonalHeadIamge;
    @BindView(R.id.tv_personal_name)
    TextView tvPersonalName;
    @BindView(R.id.rl_personal_name)
    RelativeLayout rlPersonalName;
    @BindView(R.id.tv_personal_relax)
    TextView tvPersonalRelax;
    @BindView(R.id.rl_personal_relax)
    RelativeLayout rlPersonalRelax;
    @BindView(R.id.tv_personal_age)
    TextView tvPersonalAge;
    @BindView(R.id.rl_personal_age)
    RelativeLayout rlPersonalAge;
    @BindView(R.id.activity_personal_sign)
    TextView activityPersonalSign;
    @BindView(R.id.rl_activity_personal_sign)
    RelativeLayout rlActivityPersonalSign;
    @BindView(R.id.tv_personal_save)
    TextView tvPersonalSave;

    /**
     * Created again each time a popup view is built in getChildView, and lazily in the permission
     * and result callbacks.
     */
    private SystemFunctionHelper helper;
    /**
     * Cropped avatar file. Null means no new avatar; once set, it alone makes the save go ahead
     * and it is sent as head_img and uploaded to JMessage.
     */
    private File file;
    /**
     * One map is reused across saves; each save overwrites every key it puts.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Loaded in getUserInfor and used as the baseline for the change check; its fields are
     * replaced by the fetched profile and then stored again.
     */
    private UserInfo userInfo;
    /**
     * Sent as new_sex. The sex popup sets it to 1 for "男" and 2 for "女".
     */
    private int sex; // 性别
    private MineService service;
    /**
     * Sent as new_nickname. It takes the stored nickname, the trimmed label when the name row is
     * clicked, or the editor's returned value.
     */
    private String name;
    /**
     * A single instance serves both the avatar and the sex popups, so the isShowing guards keep
     * them from stacking.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Derived from the sex label only at save time, and used only in the change check.
     */
    private int labelSex;

    /**
     * Chain for the avatar: a chosen photo is handed to the crop step, and the crop result becomes
     * the new file and preview.
     */
    private SystemFunctionHelper.OnActionListener onActionListener = new SystemFunctionHelper.OnActionListener() {
        @Override
        protected void onPhotoSelect(String pathOrUri) {
            super.onPhotoSelect(pathOrUri);
            // A camera result that reaches a helper made after a recreation has no path.
            if (!TextUtils.isEmpty(pathOrUri)) {
                // Asks the helper for a 300 by 300 crop of the picked image.
                helper.openCrop(300, 300, pathOrUri);
            }
        }

        @Override
        protected void onCrop(String path) {
            super.onCrop(path);
            if (!TextUtils.isEmpty(path)) {
                // Setting file is what later marks the avatar as changed.
                file = new File(path);
                LogUtil.e(file.getPath() + "文件路径");
                // Previews the local file before anything is uploaded.
                Glide.with(PersonalActivity.this).load(file).asBitmap().into(activityPersonalHead);
            }
        }


    };

    @Override
    int setLayout() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        // 请求用户信息网络请求服务
        service = ApiGenerator.createService(MineService.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getUserInfor(); //初始化个人信息的TextView
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick method to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Year difference from the date picker, or the stored age. It is sent as new_age and compared
     * with the stored age as a string. Stored age "25" gives 25, and "25" matches "25".
     */
    private int age = 0;

    @OnClick({R.id.activity_personal_back, R.id.rl_personal_head_iamge, R.id.rl_personal_name,
            R.id.rl_personal_relax, R.id.rl_personal_age, R.id.rl_activity_personal_sign,
            R.id.tv_personal_name, R.id.tv_personal_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_personal_back: // 返回键
                finish();
                break;
            case R.id.rl_personal_head_iamge: // 修改头像
                showPopWindowHead();
                break;
            case R.id.rl_personal_name: //修改名字
                // The current trimmed name goes to the editor; its reply comes back in
                // onActivityResult under REQUESTCODE_NAME.
                Intent intent1 = new Intent(this, ChangeUserNameActivity.class);
                name = tvPersonalName.getText().toString().trim();
                intent1.putExtra("name", name);
                startActivityForResult(intent1, REQUESTCODE_NAME);
                break;
            case R.id.rl_personal_relax: // 修改性别
                showPickerViewRelax(); // 修改性别的popupWindow
                break;
            case R.id.rl_personal_age: // 修改年龄
                showPickerViewDate(); // 修改年龄的timePickerBuilder
                break;
            case R.id.rl_activity_personal_sign: // 修改个性签名的点击事件
                Intent intent2 = new Intent(this, ChangeUserSignActivity.class);
                // Passes the signature text as shown; the reply returns under REQUESTCODE_SIGN.
                intent2.putExtra("sign", activityPersonalSign.getText());
                startActivityForResult(intent2, REQUESTCODE_SIGN);
                break;
            // labelSex comes from the label: anything except "女" counts as 1, even an empty label.
            // Saving is skipped only when there is no new avatar file and name, sex, age and sign
            // all match the stored profile. The name is trimmed; the sign is compared as shown.
            case R.id.tv_personal_save: // 保存所填的用户信息
                // 判断性别
                if (tvPersonalRelax.getText().toString().trim().equals("女")) {
                    labelSex = 2;
                } else {
                    labelSex = 1;
                }
                // 检查用户信息是否有修改
                if (file == null && userInfo.nickname.equals(tvPersonalName.getText().toString().trim())
                        && userInfo.sex == labelSex && userInfo.age.equals(age + "")
                        && activityPersonalSign.getText().toString().equals(userInfo.sign == null ? "" : userInfo.sign)) {
                    ToastUtil.showToast("未修改任何信息");
                    // 没有用户信息修改，不需要做任何操作
                } else {
                    // 有信息修改，开启progressDialog，网络请求修改用户的个人信息：修改用户头像、姓名等信息
                    CommonUtil.openProgressDialog(PersonalActivity.this);
                    // map添加上传的参数
                    map.put("token", userInfo.token);
                    map.put("login_ip", userInfo.login_ip);
                    map.put("session_id", userInfo.session_id);
                    // Null when only text fields changed.
                    map.put("head_img", file);
                    // Still the stored nickname when the name was not edited.
                    map.put("new_nickname", name);
                    // This sends the sex field, not labelSex. sex starts from the stored value and
                    // changes only through the sex popup.
                    map.put("new_sex", sex + "");
                    map.put("new_age", age + "");
                    map.put("new_sign", activityPersonalSign.getText().toString());
                    changeUserInfor(map); // 修改用户信息的网络请求
                }
                break;
        }
    }

    /**
     * popuwindow弹出选择是拍照还是相册中选择的点击事件
     */
    public void showPopWindowHead() {
        // Returns early while a popup is showing, so repeated taps do not open a second one.
        if (popupWindow != null && popupWindow.isShowing()) return;
        // Inflated only to measure its height; the builder inflates its own copy from the layout
        // id.
        View upView = LayoutInflater.from(this).inflate(R.layout.item_personal_head, null);
        // 测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.item_personal_head) // 设置View
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight()) // 设置宽高
                .setBackGroundLevel(0.5f) // 设置背景透明度
                .setAnimationStyle(R.style.AnimUp) // 设置弹出及消失动画
                .setViewOnclickListener(this) // 设置子控件的点击事件
                .create(); // 创建popupWindow
        // Anchored to the content root at the bottom, full width, with the measured height.
        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Runs before the switch, so opening the sex popup also replaces the helper.
        helper = new SystemFunctionHelper(onActionListener, "userhead", this);
        switch (layoutResId) {
            case R.layout.item_personal_head: // 弹出选择拍照或者相册拾取的popupWindow
                Button btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
                Button btn_select_photo = (Button) view.findViewById(R.id.btn_select_photo);
                Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                // 拍照的单击事件
                btn_take_photo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The result comes back through onActivityResult to helper and then to
                        // onPhotoSelect.
                        helper.openCamera();
                        ToastUtil.showToast("拍照");
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                // 在相册中选择的单击事件
                btn_select_photo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        helper.openPhotoAlbum();
                        ToastUtil.showToast("相册选取");
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                // 取消的单击事件
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                // 在框外取消的点击事件
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        // Any touch on the popup root that the buttons do not take dismisses the
                        // popup.
                        return true; // 自己消费该触摸事件
                    }
                });
                break;
            case R.layout.item_personal_relax: // 弹出选择性别的popupWindow
                Button btn_select_nan = (Button) view.findViewById(R.id.btn_select_nan);
                Button btn_select_nv = (Button) view.findViewById(R.id.btn_select_nv);
                Button btn_relax_cancel = (Button) view.findViewById(R.id.btn_relax_cancel);
                // 男性的点击事件
                btn_select_nan.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ToastUtil.showToast("男");
                        // Sets the field and the label together so that labelSex and sex agree at
                        // save time.
                        sex = 1;
                        tvPersonalRelax.setText("男");
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                // 女性的点击事件
                btn_select_nv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        sex = 2;
                        ToastUtil.showToast("女");
                        tvPersonalRelax.setText("女");
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                // 取消的单击事件
                btn_relax_cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                // 在框外取消的点击事件
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        return true;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 请求权限的回调结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so the helper can continue a camera or album request.
        // After a recreation the helper is made again here.
        if (helper == null) helper = new SystemFunctionHelper(onActionListener, "userhead", this);
        helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 查看其他Activity的数据的回调结果
     * 1.修改用户的个人信息 2.姓名回来的数据 3.签名回来的数据
     * 1.拍照 2.相册 3.裁剪
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled editor or crop leaves the fields as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_NAME) {  // 获取修改姓名页面传回来的姓名
                // Reads data without a null check; the editor is expected to return an Intent with
                // RESULT_OK.
                name = data.getStringExtra("changename");
                tvPersonalName.setText(name);
            } else if (requestCode == REQUESTCODE_SIGN) { // 获取修改个性签名页面传回来的个性签名
                String sign = data.getStringExtra("changesign");
                activityPersonalSign.setText(sign);
            } else {
                // helper is assigned in getChildView; after a recreation it is made again here.
                if (helper == null) helper = new SystemFunctionHelper(onActionListener, "userhead", this);
                helper.onActivityResult(requestCode, resultCode, data); // 拍照、相册、裁剪的回调结果
            }
        }
    }

    /**
     * 格式化时间
     */
    private String getTime(Date date) {
        // The yyyy-MM-dd form is what getTimeYear reads the year from.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * 修改用户的年龄
     */
    private void showPickerViewDate() {
        // Picking a date sets age from calendar years only. A date in the current year gives 0;
        // any date in the previous year gives 1, whatever the month.
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Shows the picked date twice: once through Toast directly and once through
                // ToastUtil.
                Toast.makeText(PersonalActivity.this, getTime(date), Toast.LENGTH_SHORT).show();
                ToastUtil.showToast(getTime(date));

                String nowTime = TimeUtil.getNowTime();

                TimeUtil timeUtil = new TimeUtil();

                // Both years are read from formatted strings and converted to int.
                int currentYear = timeUtil.strToInt(timeUtil.getTimeYear(nowTime));

                int selectedYear = timeUtil.strToInt(timeUtil.getTimeYear(getTime(date)));

                LogUtil.e(timeUtil.getTimeYear(nowTime));
                LogUtil.e(timeUtil.getTimeYear(getTime(date)));

                age = currentYear - selectedYear;

                // A later year gives a negative difference; the label then shows 0.
                if (age < 0) {
                    ToastUtil.showToast("选择的时间大于当前时间");
                    tvPersonalAge.setText("0");
                } else {
                    tvPersonalAge.setText(age + "");
                }
            }
        });
        // A new picker is built on every click.
        pickerBuilder.build().show();
    }

    /**
     * 修改用户的性别
     */
    private void showPickerViewRelax() {
        // Uses the same shared popupWindow and guard as the avatar popup.
        if (popupWindow != null && popupWindow.isShowing()) return;
        View upView = LayoutInflater.from(this).inflate(R.layout.item_personal_relax, null);  // upView
        CommonUtil.measureWidthAndHeight(upView);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.item_personal_relax)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)//取值范围0.0f-1.0f 值越小越暗
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this).create();
        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取用户的基本资料信息，展示到页面上
     */
    public void getUserInfor() {
        // The same stored JSON under "userToken" is also read as a UserToken in changeUserInfor
        // and rewritten in successCallBack.
        userInfo = XmlStorage.beanFromJson(this, "userToken", UserInfo.class); // 从文件里面获取Json数据，装换为bean
        LogUtil.e("userInfo.sex----" + userInfo.sex);
        LogUtil.e("userInfo.head_img----" + userInfo.head_img);
        LogUtil.e("userInfo.sign----" + userInfo.sign);
        LogUtil.e("userInfo.age----" + userInfo.age);
        // 展示用户的基本信息
        Glide.with(this).load(userInfo.head_img).asBitmap().into(activityPersonalHead); // 头像
        tvPersonalName.setText(userInfo.nickname); // 昵称
        name = userInfo.nickname; // 获取名字
        sex = userInfo.sex; // 当前性别，未重新选择时按原值提交
        // Any sex other than 1 or 2 leaves the label at its layout text, which the save treats as
        // 1.
        if (userInfo.sex == 1) { // 性别
            tvPersonalRelax.setText("男");
        } else if (userInfo.sex == 2) {
            tvPersonalRelax.setText("女");
        }
        // A null age shows as "null"; TextUtils.isEmpty(null) is true, so age then stays 0.
        tvPersonalAge.setText(userInfo.age + ""); // 年龄
        if (!TextUtils.isEmpty(userInfo.age)) {
            age = Integer.parseInt(userInfo.age);
        }
        // A null sign shows as empty, and the save step compares it as empty.
        activityPersonalSign.setText(userInfo.sign); // 个性签名
    }

    /**
     * 个人信息接口
     */
    private void changeUserInfor(final Map<String, Object> map) {
        // Read from the same stored key as userInfo; the getPersonalInformation call needs it.
        final UserToken userToken = XmlStorage.beanFromJson(this, "userToken", UserToken.class);
        if (userToken == null) return;
        // Builds the request body from the map and runs the update call on a new thread.
        service.ChangePersonalInformation(RequestBodyHelper.getRequestBody(map).build())
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Func1<Result<String>, Observable<Result<UserInfo>>>() {
                    @Override
                    public Observable<Result<UserInfo>> call(Result<String> stringResult) {
                        // "1" means the update succeeded; only then is the profile fetched again.
                        if (stringResult.getCode().equals("1")) {
                            try {
                                 // Waits one second on the worker thread before the fetch.
                                 Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // Its result reaches the subscriber below, on the main thread.
                            return service.getPersonalInformation(userToken); // 请求用户信息网络请求服务, 获取个人信息的接口
                        }
                        // Failure path: closes the dialog and shows the server message. The
                        // subscriber then receives nothing.
                        CommonUtil.closeProgressDialog();
                        // ToastUtil posts to the main thread; the empty stream then completes.
                        ToastUtil.showToast(stringResult.getMessage());
                        return Observable.empty();
                    }
                }).subscribeOn(Schedulers.newThread())
                // 主线程操作
                .observeOn(AndroidSchedulers.mainThread())
                // 成功，失败，异常
                .subscribe(new Action1<Result<UserInfo>>() {
                    @Override
                    public void call(Result<UserInfo> userInfoResult) {
                        // Checks the fetch result code, separate from the update's code.
                        if (userInfoResult.getCode().equals("1")) {
                            // Only profile fields are copied; token, login_ip and session_id keep
                            // their stored values for the write-back.
                            userInfo.head_img = userInfoResult.getData().head_img;
                            LogUtil.e("head_img-----" + userInfoResult.getData().head_img);
                            userInfo.nickname = userInfoResult.getData().nickname;
                            LogUtil.e("nickname-----" + userInfoResult.getData().nickname);
                            userInfo.sex = userInfoResult.getData().sex;
                            LogUtil.e("sex-----" + userInfoResult.getData().sex);
                            userInfo.age = userInfoResult.getData().age;
                            LogUtil.e("age-----" + userInfoResult.getData().age);
                            userInfo.sign = userInfoResult.getData().sign;
                            // Starts the JMessage updates, whose callbacks only log.
                            // successCallBack then runs without waiting for them.
                            changeJMessageInfo(map); // 修改极光用户信息
                            successCallBack();
                        } else {
                            LogUtil.e("-----------------AAAAS");
                            CommonUtil.closeProgressDialog();
                            ToastUtil.showToast(userInfoResult.getMessage());
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing errors end here; the dialog is closed and the message
                        // is shown.
                        LogUtil.e("-------错误:" + throwable.getMessage());
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast("请求失败" + throwable.getMessage());
                    }
                });
    }

    /**
     * 成功后的回调设置
     */
    private void successCallBack() {
        // 本文件重新写入新的用户信息
        XmlStorage.beanToJsonWriteShare(this, "userToken", userInfo);
        // Reads the stored profile back, only for logging.
        UserInfo storedInfo = XmlStorage.beanFromJson(this, "userToken", UserInfo.class);
        LogUtil.e("storedInfo.sex----" + storedInfo.sex);
        LogUtil.e("storedInfo.head_img----" + storedInfo.head_img);
        LogUtil.e("storedInfo.sign----" + storedInfo.sign);
        LogUtil.e("storedInfo.age----" + storedInfo.age);

        CommonUtil.closeProgressDialog();
        ToastUtil.showToast("修改个人信息成功");
        // Reports success to the caller before closing this screen.
        setResult(RESULT_OK); // 返回状态值
        finish(); // 结束修改用户信息的页面
    }

    /**
     * 修改极光用户信息
     *
     * @param map
     */
    private void changeJMessageInfo(Map<String, Object> map) {
        LogUtil.e("---" + userInfo.toString());
        // Uploads the avatar to JMessage only when a new file was cropped.
        if (file != null) {
            JMessageClient.updateUserAvatar(file, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    if (responseCode == 0) {
                        LogUtil.e("极光头像修改成功");
                    } else {
                        LogUtil.e("极光头像修改失败");
                    }
                }
            });
        }

        // Taken from the sent map, so it reflects the sex field. "1" gives "男"; anything else,
        // including 0, gives "女".
        String gender = map.get("new_sex").equals("1") ? "男" : "女";
        cn.jpush.im.android.api.model.UserInfo myInfo = JMessageClient.getMyInfo();
        // Gender.valueOf throws IllegalArgumentException if the converted string is not a Gender
        // constant name.
        myInfo.setGender(cn.jpush.im.android.api.model.UserInfo.Gender.valueOf(StringUtils.string2contant(gender)));
        // String.valueOf turns a missing or null entry into the text "null".
        myInfo.setSignature(String.valueOf(map.get("new_sign")));
        myInfo.setNickname(String.valueOf(map.get("new_nickname")));
        // Field.all sends every field of myInfo, including the gender, signature and nickname set
        // just above.
        JMessageClient.updateMyInfo(cn.jpush.im.android.api.model.UserInfo.Field.all, myInfo, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    LogUtil.e("极光用户信息修改成功");
                } else {
                    LogUtil.e("极光用户信息修改失败");
                }
            }
        });
    }


}
