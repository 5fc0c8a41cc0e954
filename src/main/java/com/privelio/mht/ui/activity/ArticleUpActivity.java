/*
 * Lets the user write a text post, attach up to nine images and upload both. imagePaths feeds a
 * three-column grid through ArticleUpAdapter and ends with the "000000" add tile whenever it holds
 * fewer than nine entries. Tapping a tile stores its position in pos and opens either the photo
 * picker or a preview; a tap on the last tile first needs camera and storage permission. The
 * chosen images replace imagePaths in onActivityResult. The upload button sends the session
 * fields, the text and the compressed images as one multipart request, and closes the screen when
 * the server returns code "1".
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import com.privelio.mht.service.InformationService;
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
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ArticleUpActivity extends BaseActivity {
    @BindView(R.id.rl_article_back)
    RelativeLayout rlArticleBack;
    @BindView(R.id.rl_article_top)
    RelativeLayout rlArticleTop;
    @BindView(R.id.et_article_text)
    EditText etArticleText;
    @BindView(R.id.rlv_article_list)
    RecyclerView recyclerView;

    /**
     * Index of the last tapped tile; imageIntent and the permission-grant callback both read it,
     * so it must be set before either runs.
     */
    private int pos;

    ArticleUpAdapter adapter;
    /**
     * The same list object is handed to ArticleUpAdapter, which keeps it as its data, so a change
     * made through either name changes the one list.
     */
    ArrayList<String> imagePaths;
    private UserToken userToken;
    private SystemPermissionHelper systemPermissionHelper;
    private InformationService service;
    private static final int PERMISSION_CODE = 999;

    @Override
    int setLayout() {
        return R.layout.activity_article_up;

    }

    @Override
    protected void initView() {
        // The session_id, token and login_ip of this stored record are attached to each upload.
        userToken = XmlStorage.beanFromJson(this,"userToken",UserToken.class);
        service= ApiGenerator.createService(InformationService.class);
        //权限
        systemPermissionHelper = new SystemPermissionHelper(grantCallback, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        imagePaths = new ArrayList<>();

        RecyclerMannegerUtils.setGrideVerticalMannager(recyclerView,this,3);
        adapter=new ArticleUpAdapter(R.layout.item_photoutils_image,imagePaths,this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                pos = position;

                CommonUtil.closeSoftKeyBoard(ArticleUpActivity.this);

                //权限
                String[] permissions = {Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // 检查权限
                if(position==imagePaths.size()-1){
                    // Only a tap on the last tile goes through the permission check. With fewer
                    // than nine images that tile is the add tile: with two photos the list is [a,
                    // b, 000000] and only position 2 is checked.
                    if (systemPermissionHelper.checkPermissions(permissions)) {
                        imageIntent();
                    } else {
                        systemPermissionHelper.requestPermissions(PERMISSION_CODE);
                    }
                }else{
                    imageIntent();
                }
            }
        });
    }


    private void imageIntent() {
        // The add tile opens the multi-select picker, seeded with the current list and capped at
        // nine; a real image opens the preview at the tapped index. Request codes 10 and 99 tell
        // onActivityResult which extra to read.
        if(imagePaths.get(pos).equals("000000")){
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            intent.setSelectModel(SelectModel.MULTI);
            intent.setShowCarema(true);
            intent.setMaxTotal(9);
            intent.setSelectedPaths(imagePaths);
            startActivityForResult(intent, 10);
        }else{
            PhotoPreviewIntent intent = new PhotoPreviewIntent(this);
            intent.setCurrentItem(pos);
            intent.setPhotoPaths(imagePaths);
            intent.setImageShowType(true);
            startActivityForResult(intent, 99);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_article_back, R.id.et_article_text, R.id.tv_article_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_article_back:
                finish();
                break;
            case R.id.et_article_text:

                break;
            case R.id.tv_article_up:
                upload2Service();
                break;
        }
    }


    private void upload2Service() {

        // Size one means only the add tile is present, so this rejects a post with no image and
        // empty trimmed text. Text with no images, or images with no text, still goes out.
        if(imagePaths.size()==1 && etArticleText.getText().toString().trim().length()==0){
            ToastUtil.showToast("内容不能为空");
            return;
        }

        final HashMap<String, RequestBody> params = new HashMap<>();

        params.put("session_id", MultipartBody.create(MediaType.parse("multipart/form-data"), String.valueOf(userToken.session_id)));

        params.put("token", MultipartBody.create(MediaType.parse("multipart/form-data"), userToken.token));
        params.put("login_ip", MultipartBody.create(MediaType.parse("multipart/form-data"), userToken.login_ip));

        params.put("text_url", MultipartBody.create(MediaType.parse("multipart/form-data"),  etArticleText.getText().toString().trim()));


        // A copy without the add tile is sent, so the adapter's list keeps its tile for a retry;
        // remove(Object) takes only the first match.
        final ArrayList<String> paths = new ArrayList<>(imagePaths);
        paths.remove("000000");
        // The images are compressed and the request runs on the io scheduler, and its result is
        // handled on the main thread so toasts and finish() run on the UI thread.
        Observable.defer(new Func0<Observable<Result<String>>>() {
            @Override
            public Observable<Result<String>> call() {
                // When only text is posted, paths is empty, the loop is skipped and the request
                // carries just the text fields.
                for(int i=0;i<paths.size();i++){
                    String path="";
                    path= BitmapUtil.compressImageUpload(paths.get(i));
                    File file = new File(path);
                    RequestBody requestFile = MultipartBody.create(MediaType.parse("multipart/form-data"), file);
                    // The key carries a closing quote and a filename attribute: for a.jpg it reads
                    // imgurl[]";filename="a.jpg, so a part name quoted around it also names the
                    // file. Keys differ only by file name, so a later compressed file with the
                    // same name replaces an earlier one in the map.
                    String fileKey = "imgurl[]\";filename=\"" + file.getName();
                    params.put(fileKey, requestFile);
                }
                return service.postInformation(params);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<String>>() {
            @Override
            public void call(Result<String> stringResult) {
                // Success is the string "1"; any other code shows the server's message and leaves
                // the screen open for another try.
                if(stringResult.getCode().equals("1")){
                    ToastUtil.showToast("上传成功");
                    finish();
                }else{
                    ToastUtil.showToast(stringResult.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showToast(throwable.getMessage());
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview leaves the list as it was. For any other request code that
        // returns RESULT_OK, imgString stays empty, so the grid resets to the add tile alone.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> imgString= new ArrayList<String>();
            if (requestCode == 10) {
                imgString = data.getStringArrayListExtra("select_result");
            } else if (requestCode == 99) {
                imgString = data.getStringArrayListExtra("preview_result");
            }

            imagePaths.clear();
            imagePaths.addAll(imgString);
            // imagePaths and the adapter's data are one list, so this call clears it again,
            // refills it from imgString and appends the add tile if fewer than nine entries
            // remain. Picking three photos gives four tiles; picking nine gives nine.
            adapter.notifyAddDataSetChanged(imgString);

        }
    }

    class ArticleUpAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private List<String> data;

        private Context context;

        public ArticleUpAdapter(int layoutResId,@Nullable List<String> data,Context context) {
            super(layoutResId, data);
            this.data=data;
            this.context=context;
            // Runs once, at construction in initData, while imagePaths is still empty, so the grid
            // starts with the add tile alone.
            if(imagePaths.size()<9){
                imagePaths.add("000000");
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            ImageView imageView=helper.getView(R.id.imageView);

            // The width comes from getItemImageWidth for three columns and the height is set to
            // match, so every tile is square. The cast requires the ImageView's parent in
            // item_photoutils_image to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParam.width = CommonUtil.getItemImageWidth(context,3);
            layoutParam.height = layoutParam.width;
            imageView.setLayoutParams(layoutParam);

            if(item.equals("000000")){
                helper.setImageResource(R.id.imageView,R.drawable.bnt_tianjia2);
                // Both kinds of tile register the image as a child-click target, which is how taps
                // reach the listener set in initData.
                helper.addOnClickListener(R.id.imageView);
            }else{
                Glide.with(context).load(item).into((ImageView) helper.getView(R.id.imageView));
                helper.addOnClickListener(R.id.imageView);
            }
        }

        public void notifyAddDataSetChanged(List<String> data){
            this.data.clear();
            this.data.addAll(data);
            if(this.data.size()<9){
                this.data.add("000000");
            }
            notifyDataSetChanged();
        }
    }



    /**
     * Each callback acts only on PERMISSION_CODE. A grant opens imageIntent for the saved pos, a
     * plain refusal shows a notice that the feature is unavailable, and a final refusal offers the
     * settings dialog.
     */
    private SystemPermissionHelper.GrantCallback grantCallback = new SystemPermissionHelper.GrantCallback() {
        @Override
        public void onAgree(int requestCode) {
            LogUtil.e("---------同意:" + requestCode);
            if (requestCode == PERMISSION_CODE) {
                imageIntent();
            }
        }

        @Override
        public void onRefuse(int requestCode) {
            if (requestCode == PERMISSION_CODE) {
                systemPermissionHelper.openPermissionUnavailableDialog("你已拒绝访问存储权限,该功能不可使用!");
            }
        }

        @Override
        public void onFinalRefuse(int requestCode) {
            if (requestCode == PERMISSION_CODE) {
                systemPermissionHelper.openSettingPermissionDialog("你已拒绝访问存储权限,请在应用信息页面权限设置中,开启此权限.", requestCode);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer on to the helper, which was built with grantCallback.
        systemPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
