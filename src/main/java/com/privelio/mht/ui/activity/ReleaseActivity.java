/*
 * Lets the user publish one media item (a video, audio clip or article, chosen by the SOURCE_TYPE
 * extra) with a cover image, a picked file, a name and, for some types, a category and price, then
 * sends it all as one multipart upload. initView fixes which fields show for the type, and
 * initData fetches the category tree that initPickerView flattens into the lists behind the
 * two-level picker. The cover comes from a bottom popup that drives SystemFunctionHelper, whose
 * onPhotoSelect callback sets bitmapFile. The file comes from the system chooser, whose result
 * onActivityResult checks by suffix before storing chooseFilePath. uploadFile checks that state in
 * a fixed order, posts it with a progress body, and currentPercentage blocks leaving the screen
 * while progress is nonzero.
 */
package com.privelio.mht.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.privelio.mht.R;
import com.privelio.mht.bean.PickerBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.camera.SystemFunctionHelper;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.UploadService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.FileChooseUtil;
import com.privelio.mht.utils.KbPermission;
import com.privelio.mht.utils.KbPermissionListener;
import com.privelio.mht.utils.KbPermissionUtils;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.MoneyTextWatcher;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.widget.KbWithWordsCircleProgressBar;
import com.privelio.mht.widget.PopupWindow.CommonPopupWindow;
import com.privelio.mht.widget.ProgressRequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReleaseActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {

    /**
     * Charge mode: 0 is free and 1 is charged; sent as is_charge, and 0 makes uploadFile send a
     * price of "0".
     */
    private int currentType = 0;
    @BindView(R.id.ll_release_free)
    LinearLayout llReleaseFree;
    @BindView(R.id.ll_release_charge)
    LinearLayout llReleaseCharge;
    @BindView(R.id.iv_release_charge)
    ImageView ivReleaseCharge;
    @BindView(R.id.iv_release_free)
    ImageView ivReleaseFree;
    @BindView(R.id.rl_release_name)
    RelativeLayout rlReleaseName;
    @BindView(R.id.rl_release_add_photo)
    RelativeLayout rlReleasePhoto;
    /**
     * Source type read from the intent, 0 when absent; it sets the visible fields, the chooser's
     * MIME filter, the accepted file suffixes, and whether price, class_id and set_id are sent.
     */
    private int type;
    private UploadService service;
    @BindView(R.id.iv_release_add_photo)
    RelativeLayout ivReleaseAddPhoto;
    @BindView(R.id.tv_release_add_photo)
    TextView tvReleaseAddPhoto;
    @BindView(R.id.iv_release_add)
    ImageView ivReleaseAdd;
    @BindView(R.id.et_release_name)
    EditText etName;
    @BindView(R.id.et_release_price)
    EditText etPrice;
    @BindView(R.id.rl_release_category)
    RelativeLayout llReleaseCategory;
    @BindView(R.id.rl_release_location)
    RelativeLayout rlReleaseLocation;
    @BindView(R.id.iv_release_add_full)
    ImageView ivReleaseAddFull;
    /**
     * Path of the picked upload file; onActivityResult resets it to "" on each chooser result and
     * keeps it only when the suffix suits the type.
     */
    private String chooseFilePath;
    /**
     * Request code for the file chooser; onActivityResult handles this code itself and passes
     * every other code to helper.
     */
    private int REQUEST_FILE = 2;
    /**
     * Request code for the storage permission request; onRequestPermissionsResult keeps this code
     * away from helper.
     */
    private int REQUEST_PERMISSION = 3;
    private UserInfo userInfo;
    /**
     * Display text of the chosen category, null until the picker is used; uploadFile refuses types
     * 1 to 3 while it is null.
     */
    private String classfy;
    /**
     * Camera and album helper, created anew each time the popup builds its view and kept here so
     * result and permission callbacks reach the instance that started the action.
     */
    private SystemFunctionHelper helper;
    private CommonPopupWindow popupWindow;
    /**
     * Cover image file, set only by onPhotoSelect; uploadFile stops with a toast while it is null.
     */
    private File bitmapFile;

    @BindView(R.id.circle_progress)
    KbWithWordsCircleProgressBar progressBar;
    @BindView(R.id.tv_release_release)
    TextView tvReleaseRelease;
    @BindView(R.id.ll_release_progress)
    LinearLayout llReleaseProgress;

    @BindView(R.id.tv_release_title)
    TextView tvReleaseTitle;
    @BindView(R.id.tv_release_name)
    TextView tvReleaseName;
    @BindView(R.id.tv_ralease_classify)
    TextView tvReleaseClassify;
    @BindView(R.id.tv_release_video)
    TextView tvReleaseVideo;

    @BindView(R.id.rl_release_price)
    RelativeLayout rlReleasePrice;
    @BindView(R.id.tv_release_price)
    TextView tvReleasePrice;
    @BindView(R.id.ll_release_or)
    LinearLayout llChance;

    /**
     * Last upload percentage reported; any nonzero value makes both back paths refuse to close,
     * and success or error resets it to 0.
     */
    private int currentPercentage;

    /**
     * Price text sent to the server; "0" whenever the free mode is selected.
     */
    private String price;

    @BindView(R.id.cb_release_isCheck)
    CheckBox checkBox;
    @BindView(R.id.rl_release_back)
    RelativeLayout rlReleaseBack;

    /**
     * First-level categories from the server; options2Items and options3Items hold one entry per
     * index of this list, so index i in each refers to the same category.
     */
    private List<PickerBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Ids of the chosen first- and second-level categories; classId is set in the same callback as
     * classfy, so it is non-null whenever the category check in uploadFile passes.
     */
    private String classId;
    private String setId = "";

    @Override
    protected void initView() {
        // Reads the stored login bean; a null result is caught later when uploadFile shows a login
        // toast.
        service = ApiGenerator.createService(UploadService.class);
        userInfo = XmlStorage.beanFromJson(this, "userToken", UserInfo.class);
        type = getIntent().getIntExtra("SOURCE_TYPE", 0);
        etPrice.addTextChangedListener(new MoneyTextWatcher(etPrice));

        // Types 4 and 5 hide the paid/free choice, the price row and the category row; 5 also
        // relabels the name and link labels.
        if (type == 4) {
            llChance.setVisibility(View.GONE);
            rlReleasePrice.setVisibility(View.GONE);
            llReleaseCategory.setVisibility(View.GONE);
        } else if (type == 5) {
            llReleaseCategory.setVisibility(View.GONE);
            llChance.setVisibility(View.GONE);
            rlReleasePrice.setVisibility(View.GONE);
            tvReleaseName.setText("文章标题");
            tvReleaseVideo.setText("获取文章链接");
        } else {
            // Type 1 and type 3 relabel the title, name, link and price labels; type 2 and any
            // other type keep the layout's own text.
            if (type != 2) {
                if (type == 1) {
                    tvReleaseTitle.setText("编辑音频");
                    tvReleaseName.setText("音频名称");
                    tvReleaseVideo.setText("获取音频链接");
                    tvReleasePrice.setText("音频价格");
                } else if (type == 3) {
                    tvReleaseTitle.setText("编辑文章");
                    tvReleaseName.setText("文章标题");
                    tvReleaseVideo.setText("获取文章链接");
                    tvReleasePrice.setText("文章价格");
                }
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Category data is needed before the category row can open the picker, which shows a toast
        // while the list is empty.
        loadPickerViewData();
    }

    /**
     * Builds a fresh two-level picker on each call, fed from options1Items and options2Items.
     */
    private void openPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(ReleaseActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3, View v) {

                LogUtil.e(options1 + "--" + options2 + "--" + option3);
                // Joins the first- and second-level names with a space, e.g. picking indexes 1 and
                // 0 gives the name of item 1, a space, and the first name in its second-level
                // list; an empty list yields "".
                String tx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText()
                        : "";

                String tx2 = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(options2) : "";

                classfy = tx + " " + tx2;

                // Ids are read from the server beans by the same indexes, which works because
                // options2Items was built in the same order as each bean's second-level list.
                classId = options1Items.get(options1).getId();
                // setId goes back to "" when the chosen first level has no second level, so
                // set_id is never sent as null nor as an earlier pick's.
                setId = "";
                if (options1Items.get(options1).getClass_two() != null &&
                        options1Items.get(options1).getClass_two().size() > 0) {
                    setId = options1Items.get(options1).getClass_two().get(options2).getId();
                }
                tvReleaseClassify.setText(classfy);
            }
        })

                .setTitleText("分类")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // Only two columns are given, so third-level names are not shown in this picker.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * Flattens the category beans into the string lists the picker needs, one options2 and one
     * options3 entry per first-level item. It appends without clearing, so the index alignment
     * with options1Items holds only when it runs once on fresh lists.
     */
    private void initPickerView() {

        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> options2 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3 = new ArrayList<>();

            // A first level with no second level still gets one "" entry, so its picker column has
            // a row and options2 stays the same length as options1Items.
            if (options1Items.get(i).getClass_two() != null &&
                    options1Items.get(i).getClass_two().size() > 0) {
                for (int j = 0; j < options1Items.get(i).getClass_two().size(); j++) {

                    // A second-level entry with an empty name adds "" rather than being skipped,
                    // so names stay aligned with the bean indexes used in openPicker.
                    if (options1Items.get(i).getClass_two() != null &&
                            options1Items.get(i).getClass_two().get(j).getName().length() > 0) {
                        options2.add(options1Items.get(i).getClass_two().get(j).getName());
                    } else {
                        options2.add("");
                    }

                    ArrayList<String> options3_item = new ArrayList<>();

                    // A second level with no third level gets a single "" so each third-level list
                    // has at least one entry.
                    if (options1Items.get(i).getClass_two().get(j).getClass_three() == null ||
                            options1Items.get(i).getClass_two().get(j).getClass_three().size() == 0) {
                        options3_item.add("");
                    } else {
                        for (PickerBean.ClassTwoBean.ClassThreeBean bean : options1Items.get(i).getClass_two().get(j).getClass_three()) {
                            options3_item.add(bean.getName());
                        }
                    }
                    options3.add(options3_item);
                }


            } else {
                options2.add("");
                options3.add(options2);
            }
            options2Items.add(options2);
            options3Items.add(options3);

        }

    }

    /**
     * Fetches the category tree on an IO thread and handles it on the main thread; each of the
     * three outcomes closes the progress dialog opened here.
     */
    private void loadPickerViewData() {
        CommonUtil.openProgressDialog(this);
        service.loadPickerBean()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Result<List<PickerBean>>>() {
                            @Override
                            public void call(Result<List<PickerBean>> result) {
                                // A code of "1" with data replaces options1Items; an empty list
                                // leaves the picker lists empty, so the category row later shows
                                // its no-category toast.
                                if (result.getCode().equals("1") && result.getData() != null) {
                                    options1Items = result.getData();
                                    if (options1Items.size() > 0) {
                                        initPickerView();
                                        CommonUtil.closeProgressDialog();
                                    } else {
                                        CommonUtil.closeProgressDialog();
                                        return;
                                    }

                                } else {
                                    CommonUtil.closeProgressDialog();
                                    ToastUtil.showToast(result.getMessage());
                                    LogUtil.e(result.getMessage());

                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                CommonUtil.closeProgressDialog();
                                ToastUtil.showToast(throwable.getMessage());
                                LogUtil.e("加载picker失败"+throwable.getMessage());
                            }
                        }
                );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the click method to this activity's layout.
        ButterKnife.bind(this);

    }

    /**
     * One handler for all listed clicks, dispatched by view id; most branches first close the soft
     * keyboard.
     */
    @OnClick({R.id.iv_release_add_photo, R.id.ll_release_free, R.id.ll_release_charge,
            R.id.rl_release_back, R.id.rl_release_category, R.id.tv_release_release, R.id.rl_release_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Despite its id, this row opens the file chooser, after asking for storage read and
            // write permissions when the helper says they are needed; a refusal sends the user to
            // the settings screen.
            case R.id.rl_release_location:
                CommonUtil.closeSoftKeyBoard(ReleaseActivity.this);
                if (KbPermissionUtils.needRequestPermission()) {
                    KbPermission.with(this).requestCode(REQUEST_PERMISSION).permission(permissionArr).callBack(new KbPermissionListener() {

                        @Override
                        public void onPermit(int requestCode, String... permission) {
                            openFileManager();
                        }

                        @Override
                        public void onCancel(int requestCode, String... permission) {
                            KbPermissionUtils.goSetting(ReleaseActivity.this);
                        }
                    }).send();
                } else {
                    openFileManager();
                }
                break;
            case R.id.tv_release_release:
                CommonUtil.closeSoftKeyBoard(ReleaseActivity.this);
                uploadFile();
                break;
            case R.id.rl_release_back:
                // Leaving is refused while an upload has reported nonzero progress, the same rule
                // as onBackPressed.
                if (currentPercentage != 0) {
                    ToastUtil.showToast("正在上传");
                } else {
                    finish();
                }
                break;

            case R.id.rl_release_category:
                CommonUtil.closeSoftKeyBoard(ReleaseActivity.this);
                LogUtil.e(options1Items.size() + "----");
                if (options1Items.size() > 0) {
                    openPicker();

                } else {
                    ToastUtil.showToast("暂无任何分类");
                }
                break;
            case R.id.iv_release_add_photo:
                CommonUtil.closeSoftKeyBoard(ReleaseActivity.this);
                showPopWindowHead();
                break;
            case R.id.ll_release_free:
                CommonUtil.closeSoftKeyBoard(ReleaseActivity.this);
                // The guard makes a tap on the already selected option do nothing; free hides the
                // price row, charged shows it, and the two icons swap.
                if (currentType != 0) {
                    currentType = 0;
                    rlReleasePrice.setVisibility(View.GONE);
                    ivReleaseFree.setImageResource(R.drawable.bnt_xuanzhong2);
                    ivReleaseCharge.setImageResource(R.drawable.bnt_weixuanzhong);
                }
                break;
            case R.id.ll_release_charge:
                CommonUtil.closeSoftKeyBoard(ReleaseActivity.this);
                if (currentType != 1) {
                    currentType = 1;

                    rlReleasePrice.setVisibility(View.VISIBLE);
                    ivReleaseCharge.setImageResource(R.drawable.bnt_xuanzhong2);
                    ivReleaseFree.setImageResource(R.drawable.bnt_weixuanzhong);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Validates in order (login, cover, file, name, category for types 1 to 3, price when charged)
     * and stops at the first failure with a toast, then uploads everything in one request. Only
     * the outcome callbacks reset the progress state.
     */
    private void uploadFile() {
        if (userInfo == null) {
            ToastUtil.showToast("登录信息失效");
            return;
        }
        if (bitmapFile == null) {
            ToastUtil.showToast("请选择封面");
            return;
        }
        if (chooseFilePath == null || chooseFilePath.length() == 0) {
            ToastUtil.showToast("请先选择文件");
            return;
        }
        if (etName.getText().toString().trim().length() == 0) {
            ToastUtil.showToast("名称不能为空");
            return;
        }
        if (type == 1 || type == 2 || type == 3) {
            if (classfy == null) {
                ToastUtil.showToast("请选择分类");
                return;
            }
        }
        if (currentType == 1 && etPrice.getText().toString().trim().length() == 0) {
            ToastUtil.showToast("请输入金额");
            return;
        }

        if (currentType == 1) {
            if (etPrice.getText().toString().trim().length() < 0) {
                ToastUtil.showToast("请输入正确的金额");
                return;
            } else {
                price = etPrice.getText().toString().trim();
            }
        } else {
            //免费
            price = "0";
        }

        llReleaseProgress.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // Each text field becomes its own form-data part, e.g. type 2 gives a source_type part
        // "2".
        Map<String, RequestBody> params = new HashMap<>();
        params.put("source_type", RequestBody.create(MediaType.parse("multipart/form-data"), type + ""));
        params.put("name", RequestBody.create(MediaType.parse("multipart/form-data"), etName.getText().toString().trim()));
        params.put("is_charge", RequestBody.create(MediaType.parse("multipart/form-data"), currentType + ""));
        // Price and category fields are sent only for types 1 to 3, the types whose category check
        // ran above.
        if (type == 1 || type == 2 || type == 3) {
            params.put("price", RequestBody.create(MediaType.parse("multipart/form-data"), price + ""));
            params.put("class_id", RequestBody.create(MediaType.parse("multipart/form-data"), classId));
            params.put("set_id", RequestBody.create(MediaType.parse("multipart/form-data"), setId));
        }
        // The empty-string concatenation turns a null field into the text "null" rather than
        // failing.
        params.put("session_id", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.session_id + ""));
        params.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.token + ""));
        params.put("login_ip", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.login_ip + ""));
        LogUtil.e("login_ip-----" + userInfo.login_ip);


        File file = new File(chooseFilePath);
        // Wraps the picked file so its upload reports percentages; the callback updates
        // currentPercentage and the ring, and that is what blocks back while sending.
        ProgressRequestBody requestBodyFile = new ProgressRequestBody(file, "*/*", new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                currentPercentage = percentage;
                progressBar.setProgress(percentage);

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });


        // The cover is sent as image/png under the imgurl field and the picked file under
        // file_link, each with its own file name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), bitmapFile);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file_link", file.getName(), requestBodyFile);
        MultipartBody.Part headImage = MultipartBody.Part.createFormData("imgurl", bitmapFile.getName(), requestBody);
        ApiGenerator.createService(UploadService.class)
                .uploadVideo(params, filePart, headImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Result<String>>() {
                            @Override
                            public void call(Result<String> result) {
                                // Progress is cleared before the code is checked, so back works
                                // again after a failed upload too; only code "1" closes the
                                // screen.
                                currentPercentage = 0;
                                progressBar.setVisibility(View.GONE);
                                llReleaseProgress.setVisibility(View.GONE);
                                if (result.getCode().equals("1")) {
                                    ToastUtil.showToast("上传成功");
                                    finish();
                                } else {
                                    ToastUtil.showToast(result.getMessage());
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A transport error only hides the progress views and logs the
                                // message; no toast is shown.
                                currentPercentage = 0;
                                llReleaseProgress.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                LogUtil.e("ccc---" + throwable.getMessage());

                            }
                        }
                );
    }

    /**
     * The MIME filter follows the type: video for 2 and 4, audio for 1, any file for 3 and 5.
     */
    private void openFileManager() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any type other than 1 to 5 sets no MIME type on the intent.
        if (type == 2 || type == 4) {
            intent.setType("video/*");

        } else if (type == 1) {
            intent.setType("audio/*"); //选择音频
        } else if (type == 3 || type == 5) {
            intent.setType("*/*");
        }


        // Limits the chooser to content that can be opened as a stream; the pick returns to
        // onActivityResult under REQUEST_FILE.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_FILE);

    }

    /**
     * Storage permissions requested before the chooser opens from the location row.
     */
    String[] permissionArr = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Shows the camera/album popup at the bottom of the screen, doing nothing while one is already
     * showing so popups do not stack.
     */
    public void showPopWindowHead() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // The layout is inflated here only to measure its height for the popup; the builder
        // inflates its own copy through setView.
        View v = LayoutInflater.from(this).inflate(R.layout.item_personal_head, null);
        CommonUtil.measureWidthAndHeight(v);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.item_personal_head)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, v.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Replacing helper here means later activity and permission results go to the helper
        // created by the most recent popup.
        helper = new SystemFunctionHelper(onActionListener, "userhead", this);
        switch (layoutResId) {
            case R.layout.item_personal_head:
                Button toCamera = (Button) view.findViewById(R.id.btn_take_photo);
                Button toPhoto = (Button) view.findViewById(R.id.btn_select_photo);
                Button btCancle = (Button) view.findViewById(R.id.btn_cancel);
                toCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.openCamera();
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                toPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.openPhotoAlbum();
                        ToastUtil.showToast("相册选取");
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });

                btCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                // Touching the popup's root view outside the buttons dismisses it and consumes the
                // touch.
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
        }

    }

    /**
     * Receives the cover image path from the helper and shows it in place of the add icon.
     */
    private SystemFunctionHelper.OnActionListener onActionListener = new SystemFunctionHelper.OnActionListener() {
        @Override
        protected void onPhotoSelect(String path) {
            super.onPhotoSelect(path);
            ivReleaseAdd.setVisibility(View.GONE);
            Glide.with(ReleaseActivity.this).load(path).into(ivReleaseAddFull);
            // Setting bitmapFile here is what lets uploadFile pass its cover check.
            bitmapFile = new File(path);
        }

        @Override
        protected void onCrop(String path) {
            super.onCrop(path);

        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns before anything changes, so an earlier file choice
        // stays.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_FILE) {
            // Cleared first so a rejected pick leaves no file chosen rather than the previous one.
            chooseFilePath = "";
            Uri uri = data.getData();

            //获取绝对路径
            String finalFilePath = FileChooseUtil.getInstance(this).getChooseFileResultPath(uri);
            // An unresolved path returns early and leaves the checkbox as it was, while the chosen
            // file stays cleared.
            if (TextUtils.isEmpty(finalFilePath)) {
                ToastUtil.showToast("无法获取文件路径");
                return;
            }

            // Suffix taken from the last '.', so "/a.b/clip.mp4" gives ".mp4"; a path with no '.'
            // is kept whole and rejected for video and audio. The match is case-sensitive, so
            // ".MP4" is rejected.
            String suffix = finalFilePath.substring(Math.max(0, finalFilePath.lastIndexOf(".")));
            // Video types accept only ".mp4"; audio accepts ".mp4" or ".mp3".
            if (type == 2 || type == 4) {
                if (suffix.equals(".mp4")) {
                    chooseFilePath = finalFilePath;
                } else {
                    ToastUtil.showToast("只能选择mp4格式的视频");
                }
            } else if (type == 1) {
                if (suffix.equals(".mp4") || suffix.equals(".mp3")) {
                    chooseFilePath = finalFilePath;
                } else {
                    ToastUtil.showToast("只能选择mp3或者mp4格式的音频");
                }
            } else if (type == 3 || type == 5) {
                // Articles take any file, as their chooser offers.
                chooseFilePath = finalFilePath;
            }


            // The checkbox shows whether a file is now chosen: visible and checked when it is,
            // hidden and unchecked when not.
            if (chooseFilePath.length() != 0) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(true);
            } else {
                checkBox.setVisibility(View.GONE);
                checkBox.setChecked(false);
            }
        } else {
            // Any other request code belongs to the camera or album flow started by helper.
            helper.onActivityResult(requestCode, resultCode, data);
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the KbPermission callback given in onViewClicked can run, and
        // any other request to the camera or album helper, which resumes the action granted.
        KbPermission.onRequestPermissionResult(requestCode, permissions, grantResults);
        // The storage request code is kept from the helper, which handles only its own requests.
        if (requestCode != REQUEST_PERMISSION && helper != null) {
            helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        if (currentPercentage != 0) {
            ToastUtil.showToast("正在上传");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    int setLayout() {
        return R.layout.activity_release;
    }
}
