/*
 * Lets the user write text, pick up to nine images in a three-column grid, and post both to the
 * chat service as one multipart request. The grid and imagePaths share one list, and its last
 * entry is the "000000" marker tile while fewer than nine paths are held. Tapping the marker opens
 * the photo picker and tapping a photo opens a preview, each only after a camera and storage
 * permission check. Picker and preview results return through onActivityResult, which rebuilds the
 * list. Send disables the button, drops the marker and uploads; success returns RESULT_OK and
 * finishes, failure restores the marker and stays open.
 */
package com.privelio.mht.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privelio.mht.R;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.camera.PhotoPickerIntent;
import com.privelio.mht.camera.PhotoPreviewIntent;
import com.privelio.mht.camera.SelectModel;
import com.privelio.mht.camera.SystemPermissionHelper;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.ChatService;
import com.privelio.mht.utils.BitmapUtil;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.RecyclerMannegerUtils;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
* 描    述: 发布聊天区内容
*/
public class ChatSendContentActivity extends BaseActivity {

    /**
     * These four fields are filled by ChatSendContentActivity_ViewBinding from the layout ids
     * shown, and they are null until that binding has run.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sendView)
    TextView sendView;
    @BindView(R.id.editView)
    EditText editView;
    @BindView(R.id.backLayout)
    RelativeLayout backLayout;
    private ChatService chatService;
    //适配器
    private GridAdapter gridAdapter;
    //存储上传图片
    ArrayList<String> imagePaths;
    //glide对象
    RequestManager glide;
    //标记要加载图片
    private int pos;
    //请求码
    private static final int PERMISSION_CODE = 999;
    /**
     * Read from the "userToken" entry in XmlStorage in initView; its session_id, token and
     * login_ip go into the upload as form fields.
     */
    private UserToken userToken;
    /**
     * Built in initView with grantCallback; it checks permissions and, through
     * onRequestPermissionsResult, routes the outcome to that callback.
     */
    private SystemPermissionHelper systemPermissionHelper;

    @Override
    protected void initView() {
        // grantCallback is a field initializer, so it already exists when it is handed to the
        // permission helper below.
        userToken = XmlStorage.beanFromJson(this, "userToken", UserToken.class);
        //初始化网络请求
        chatService = ApiGenerator.createService(ChatService.class);
        //初始化系统方法
        systemPermissionHelper = new SystemPermissionHelper(grantCallback, this);
        //配置Glide对象
        glide = Glide.with(ChatSendContentActivity.this);
        //list集合初始化
        imagePaths = new ArrayList<>();
        // The adapter keeps imagePaths itself, not a copy, and its constructor appends the marker,
        // so the list starts as a single add tile.
        gridAdapter = new GridAdapter(R.layout.item_photoutils_image, imagePaths, getApplicationContext());
        // Three columns, matching the width that convert gives each tile.
        RecyclerMannegerUtils.setGrideVerticalMannager(recyclerView, this, 3);
        recyclerView.setAdapter(gridAdapter);
        //适配器item点击监听
        gridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored so that imageIntent, called now or later from grantCallback.onAgree,
                // knows which tile was tapped.
                pos = position;
                String[] permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Both camera and storage must be granted; otherwise a request goes out and the
                // picker or preview opens only if onAgree later reports PERMISSION_CODE.
                if (systemPermissionHelper.checkPermissions(permission)) {
                    imageIntent();

                } else {
                    systemPermissionHelper.requestPermissions(PERMISSION_CODE);
                }
            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocked until onCompleted or onError re-enables it, so repeated taps start no
                // second upload while one is pending.
                sendView.setClickable(false);
                CommonUtil.openProgressDialog(ChatSendContentActivity.this);
                sendSay();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void imageIntent() {
        //点击添加图片跳转相册
        if (imagePaths.get(pos).equals("000000")) {
            PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(ChatSendContentActivity.this);
            photoPickerIntent.setSelectModel(SelectModel.MULTI);
            photoPickerIntent.setShowCarema(true); // 是否显示拍照
            photoPickerIntent.setMaxTotal(9); // 最多选择照片数量
            photoPickerIntent.setSelectedPaths(imagePaths); // 已选中的照片地址

            startActivityForResult(photoPickerIntent, 10);
            //点击图片跳转明细
        } else {
            PhotoPreviewIntent previewIntent = new PhotoPreviewIntent(ChatSendContentActivity.this);
            previewIntent.setCurrentItem(pos);
            previewIntent.setPhotoPaths(imagePaths);
            previewIntent.setImageShowType(true);
            startActivityForResult(previewIntent, 99);
        }
    }

    /**
     * 上传文字内容和已选图片
     */
    private void sendSay() {
        // Each part is a RequestBody keyed by its form name; the four text fields are plain values
        // sent as form-data.
        HashMap<String, RequestBody> mapPic = new HashMap<>();
        mapPic.put("session_id", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(userToken.session_id)));
        mapPic.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), userToken.token));
        mapPic.put("login_ip", RequestBody.create(MediaType.parse("multipart/form-data"), userToken.login_ip));
        mapPic.put("content", RequestBody.create(MediaType.parse("multipart/form-data"), editView.getText().toString().trim()));
        RequestBody requestBody;
        // The marker has to leave the list before the loop, or it would be passed to
        // compressImageUpload as a path; onError puts it back.
        imagePaths.remove("000000");
        // With no images only the four text fields are sent.
        if (imagePaths != null && imagePaths.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                // Each image is compressed first, and the file at the returned path is what gets
                // uploaded.
                String path = BitmapUtil.compressImageUpload(imagePaths.get(i));
                File file = new File(path);
                requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The key embeds a filename after the photo[] name, closing the quote, so a part
                // header built from the key also names the file. Two compressed files with the
                // same name give one key, and the later one replaces the earlier in the map.
                mapPic.put("photo[]\";filename=\"" + file.getName(), requestBody);
            }
        }
        LogUtil.d("---------发布说说:"+mapPic.toString());
        // The request runs on the io scheduler and callbacks run on the main thread, because they
        // touch views and the dialog.
        chatService.postFile(mapPic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<String>>() {
                    // Restores the button, closes the dialog and returns RESULT_OK before
                    // finishing. A refused post ends in onError instead (see onNext).
                    @Override
                    public void onCompleted() {
                        ToastUtil.showToast("上传完成");
                        sendView.setClickable(true);
                        CommonUtil.closeProgressDialog();
                        setResult(RESULT_OK);
                        finish();
                    }

                    // Sending is re-enabled, the add tile comes back and the screen stays open.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("上传失败");
                        sendView.setClickable(true);
                        CommonUtil.closeProgressDialog();
                        // The copy matters because the adapter's data is imagePaths itself and
                        // notifyAddDataSetChanged clears it before addAll. Passing imagePaths
                        // directly would leave only the marker. With a copy, 3 photos come back as
                        // 3 photos plus the add tile.
                        gridAdapter.notifyAddDataSetChanged(new ArrayList<>(imagePaths));
                        LogUtil.e("----------------上传错误:"+e.getMessage());
                    }

                    @Override
                    public void onNext(Result result) {
                        LogUtil.e("----------------下一个:"+result.getMessage());
                        // Thrown here, a refusal reaches onError and onCompleted does not run.
                        if (!"1".equals(result.getCode())) throw new IllegalStateException(result.getMessage());
                    }
                });
    }

    /**
     * 权限回调
     */
    private SystemPermissionHelper.GrantCallback grantCallback = new SystemPermissionHelper.GrantCallback() {
        @Override
        public void onAgree(int requestCode) {
            super.onAgree(requestCode);
            // Only PERMISSION_CODE is acted on; pos still holds the tapped tile, so the picker or
            // preview opens as it would have at the click.
            if (requestCode == PERMISSION_CODE) {
                imageIntent();
            }
        }

        @Override
        public void onRefuse(int requestCode) {
            super.onRefuse(requestCode);
            // A plain refusal just shows a notice and opens nothing.
            if (requestCode == PERMISSION_CODE) {
                systemPermissionHelper.openPermissionUnavailableDialog("你已拒绝访问存储权限,该功能不可使用!");
            }
        }

        @Override
        public void onFinalRefuse(int requestCode) {
            super.onFinalRefuse(requestCode);
            // A final refusal offers the settings dialog instead, passing the request code along.
            if (requestCode == PERMISSION_CODE) {
                systemPermissionHelper.openSettingPermissionDialog("你已拒绝访问存储权限,请在应用信息页面权限设置中,开启此权限.", requestCode);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper can decide which grantCallback method to call.
        systemPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 适配器
     */
    private class GridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private Context context;
        /**
         * Same list object as imagePaths, so edits made through data show in imagePaths and the
         * other way round.
         */
        private List<String> data;

        public GridAdapter(int layoutResId, @Nullable List<String> data, Context context) {
            super(layoutResId, data);
            this.context = context;
            this.data = data;
            // imagePaths is empty when initView builds the adapter, so here the marker is always
            // added.
            if (imagePaths.size() < 9) {
                imagePaths.add("000000");
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.imageView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // The width is computed for three per row and reused as the height, which makes each
            // tile square.
            layoutParams.width = CommonUtil.getItemImageWidth(context, 3);
            layoutParams.height = layoutParams.width;
            imageView.setLayoutParams(layoutParams);
            if (item.equals("000000")) {
                helper.setImageResource(R.id.imageView, R.drawable.bnt_tianjia2);
                // Both branches register the child click on imageView, which is what makes
                // onItemChildClick fire for photos and the add tile alike.
                helper.addOnClickListener(R.id.imageView);
            } else {
                glide.load(item).into((ImageView) helper.getView(R.id.imageView));
                helper.addOnClickListener(R.id.imageView);
            }
        }

        /**
         * Replaces the list with datas and appends the marker when under nine: 4 paths become 5
         * entries with the add tile last, while 9 paths stay 9 with no add tile. datas must not be
         * the adapter's own list, because that list is cleared first.
         */
        public void notifyAddDataSetChanged(List<String> datas) {
            data.clear();
            data.addAll(datas);
            if (data.size() < 9) {
                data.add("000000");
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview leaves the grid untouched.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectedPhotos = new ArrayList<>();
            // Any other request code with RESULT_OK leaves selectedPhotos as the empty list, so
            // the grid drops to just the add tile.
            if (requestCode == 10) {// 相册选择返回
                selectedPhotos = data.getStringArrayListExtra("select_result");
            } else if (requestCode == 99) {// 图片预览返回
                selectedPhotos = data.getStringArrayListExtra("preview_result");
            }
            // imagePaths is the adapter's list, so notifyAddDataSetChanged repeats this clear and
            // fill from selectedPhotos and then appends the marker.
            imagePaths.clear();
            imagePaths.addAll(selectedPhotos);
            gridAdapter.notifyAddDataSetChanged(selectedPhotos);
        }
    }

    @Override
    int setLayout() {
        return R.layout.activity_chat_send_content;
    }
}
