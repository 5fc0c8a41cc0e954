/*
 * Launches the system camera, video capture, image and video pickers and the crop screen, and
 * turns their results into calls on an OnActionListener. Each public open method first stores its
 * AppAction code in appAction and checks permissions through SystemPermissionHelper. It then
 * either launches the system screen at once or requests permission, after which grantCallback
 * launches the screen, shows a refusal dialog or offers the settings dialog. Launches use
 * SystemAction request codes, and the host must forward onActivityResult and
 * onRequestPermissionsResult here. Capture and crop paths are held in fields between launch and
 * result, so a second launch before the first result overwrites them.
 */
package com.privelio.mht.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.privelio.mht.utils.LogUtil;

import java.io.File;

/**
 * 直接调用系统的功能拍摄照片、拍摄视频、打开相册、打开视频库等
 * 例如：
 * 拍摄照片：takePicture->onActivityResult(OPEN_CAMERA)->onPhotoSelect
 */
public class SystemFunctionHelper {

    private String TAG = "MHT";
    private OnActionListener onActionListener = null;
    private SystemPermissionHelper systemPermissionHelper = null;
    private String folderName = null;

    /**
     * Activity host: launches and results go through the activity, and fragment stays null.
     */
    public SystemFunctionHelper(OnActionListener onActionListener, String folderName, Activity activity) {
        this.onActionListener = onActionListener;
        this.folderName = folderName;
        this.activity = activity;
        systemPermissionHelper = new SystemPermissionHelper(grantCallback, activity);
    }

    /**
     * Fragment host: launches go through the fragment so results reach its onActivityResult. The
     * activity is read once here and used for FileProvider Uris and the content resolver.
     */
    public SystemFunctionHelper(OnActionListener onActionListener, String folderName, Fragment fragment) {
        this.onActionListener = onActionListener;
        this.folderName = folderName;
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        systemPermissionHelper = new SystemPermissionHelper(grantCallback, fragment);
    }

    /**
     * 按1:1裁剪图片,输出指定宽高
     *
     * @param outputX
     * @param outputY
     */
    public void openCrop(int outputX, int outputY, String path) {
        LogUtil.e("-----------裁剪:" + path);
        // Below Android N a file Uri is passed. From N on, it becomes a FileProvider content Uri
        // under the authority package name plus ".provider", with read permission granted to the
        // crop app.
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(uri.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        //aspectX,aspectY 设置剪裁框的宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);

        //是否缩放
        intent.putExtra("scale", true);
        //是否留白
        intent.putExtra("scaleUpIfNeeded", true);

        // The output goes to a timestamped file in the app's external files folder. With
        // "return-data" false the cropped image is not returned in the result Intent, so the
        // OPEN_CROP result reads this stored path.
        tempCropFilePath = FileUtil.getAppExternalFilesDir(activity, folderName) + "/crop_photo_" + System.currentTimeMillis() + ".jpg";
        intent.putExtra("output", Uri.fromFile(new File(tempCropFilePath)));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
        intent.putExtra("noFaceDetection", true); // no face detection
        // A fragment host takes priority so the result returns to the fragment rather than the
        // activity.
        if (fragment != null) {
            fragment.startActivityForResult(intent, SystemAction.OPEN_CROP);
        } else {
            activity.startActivityForResult(intent, SystemAction.OPEN_CROP);
        }
    }

    public void openCamera() {
        // appAction is set before the check so the permission request and grantCallback know which
        // action to resume.
        appAction = AppAction.OPEN_CAMERA;
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (systemPermissionHelper.checkPermissions(permissions)) {
            takePicture(SystemAction.OPEN_CAMERA);
        } else {
            systemPermissionHelper.requestPermissions(appAction);
        }
    }

    public void openVideo() {
        appAction = AppAction.OPEN_VIDEO;
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (systemPermissionHelper.checkPermissions(permissions)) {
            takeVideo(SystemAction.OPEN_VIDEO);
        } else {
            systemPermissionHelper.requestPermissions(appAction);
        }
    }

    public void openPhotoAlbum() {
        appAction = AppAction.OPEN_PHOTO_ALBUM;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (systemPermissionHelper.checkPermissions(permissions)) {
            openPhotoAlbum(SystemAction.OPEN_PHOTO_ALBUM);
        } else {
            systemPermissionHelper.requestPermissions(appAction);
        }
    }

    public void openVideoAlbum() {
        appAction = AppAction.OPEN_VIDEO_ALBUM;
        // Only read access is checked here. The recheck in onActivityResult for OPEN_VIDEO_ALBUM
        // also asks for write access.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (systemPermissionHelper.checkPermissions(permissions)) {
            openVideoAlbum(SystemAction.OPEN_VIDEO_ALBUM);
        } else {
            systemPermissionHelper.requestPermissions(appAction);
        }
    }

    public void openRecord() {
        appAction = AppAction.OPEN_RECORD;
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (systemPermissionHelper.checkPermissions(permissions)) {
            // Recording has no system screen here: when already permitted, it calls onAgree
            // directly, which only notifies the listener's onRecord.
            grantCallback.onAgree(appAction);
        } else {
            systemPermissionHelper.requestPermissions(appAction);
        }
    }

    /**
     * The host must forward permission results so SystemPermissionHelper can call grantCallback.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        systemPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Request codes fall into two ranges. AppAction codes 8800–8803 recheck permissions and, if
     * they are now held, launch the matching screen. SystemAction codes 9800–9804 deliver a result
     * to the listener only on RESULT_OK. AppAction.OPEN_RECORD, 8804, matches neither switch and
     * is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult--------------------------->" + requestCode + " " + resultCode);
        switch (requestCode) {

            case AppAction.OPEN_CAMERA: {
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (systemPermissionHelper.checkPermissions(permissions)) {
                    takePicture(SystemAction.OPEN_CAMERA);
                }
            }
            break;
            case AppAction.OPEN_VIDEO: {
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (systemPermissionHelper.checkPermissions(permissions)) {
                    takeVideo(SystemAction.OPEN_VIDEO);
                }
            }
            break;
            case AppAction.OPEN_PHOTO_ALBUM: {
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (systemPermissionHelper.checkPermissions(permissions)) {
                    openPhotoAlbum(SystemAction.OPEN_PHOTO_ALBUM);
                }
            }
            break;
            case AppAction.OPEN_VIDEO_ALBUM: {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (systemPermissionHelper.checkPermissions(permissions)) {
                    openVideoAlbum(SystemAction.OPEN_VIDEO_ALBUM);
                }
            }
            break;
            default: {
                switch (requestCode) {
                    // The photo path comes from tempFilePath, not from the result Intent, because
                    // the capture was told to write to that file through EXTRA_OUTPUT.
                    case SystemAction.OPEN_CAMERA: {//拍照回调
                        if (resultCode == Activity.RESULT_OK) {
                            Log.i(TAG, "拍照--->" + tempFilePath);
                            if (onActionListener != null) {
                                onActionListener.onPhotoSelect(tempFilePath);
                            }
                        }
                    }
                    break;
                    case SystemAction.OPEN_VIDEO: {//录像回调
                        if (resultCode == Activity.RESULT_OK) {
                            Log.i(TAG, "拍视频--->" + tempFilePath);
                            if (onActionListener != null) {
                                onActionListener.onVideoSelect(tempFilePath);
                            }
                        }
                    }
                    break;
                    case SystemAction.OPEN_PHOTO_ALBUM: {//照片库回调
                        if (resultCode == Activity.RESULT_OK) {
                            // The picked content Uri is turned into a file path through the
                            // "_data" column. The listener gets null when the query finds no row.
                            String filePath = getDataColumn(activity, data.getData(), null, null);
                            if (onActionListener != null) {
                                onActionListener.onPhotoSelect(filePath);
                            }
                        }
                    }
                    break;
                    case SystemAction.OPEN_VIDEO_ALBUM: {//视频库回调
                        if (resultCode == Activity.RESULT_OK) {
                            String filePath = getDataColumn(activity, data.getData(), null, null);
                            if (onActionListener != null) {
                                onActionListener.onVideoSelect(filePath);
                            }
                        }
                    }
                    break;
                    // Crop output is reported from tempCropFilePath, which openCrop set before
                    // launching.
                    case SystemAction.OPEN_CROP: {
                        Log.i(TAG, "打开裁剪:" + tempCropFilePath);
                        if (resultCode == Activity.RESULT_OK) {
                            if (onActionListener != null) {
                                onActionListener.onCrop(tempCropFilePath);
                            }
                        }
                    }
                    break;
                }
            }
            break;
        }
    }

    /**
     * A null fragment means launches go through the activity.
     */
    private Fragment fragment = null;
    private Activity activity = null;
    /**
     * Last requested action; it is passed to the permission helper so the callback can resume it.
     */
    private int appAction = AppAction.OPEN_CAMERA;//系统动作
    /**
     * Shared by photo and video capture; whichever capture was launched last sets it.
     */
    private String tempFilePath = null;
    private String tempCropFilePath = null;

    /**
     * onPhotoSelect onVideoSelect onRecord onCrop
     */
    public static class OnActionListener {
        /**
         * onPhotoSelect
         *
         * @param photo
         */
        protected void onPhotoSelect(String photo) {
        }

        /**
         * onVideoSelect
         *
         * @param video
         */
        protected void onVideoSelect(String video) {
        }

        /**
         * onRecord
         */
        protected void onRecord() {
        }

        /**
         * onCrop
         * @param cropFilePath
         */
        protected void onCrop(String cropFilePath) {
        }

    }

    /**
     * Codes identifying the user action for the permission flow; their range is kept apart from
     * SystemAction so onActivityResult can tell the two apart.
     */
    private final class AppAction {
        public static final int OPEN_CAMERA = 8800;//拍照
        public static final int OPEN_VIDEO = 8801;//录像
        public static final int OPEN_PHOTO_ALBUM = 8802;//照片库
        public static final int OPEN_VIDEO_ALBUM = 8803;//视频库
        public static final int OPEN_RECORD = 8804;//录音
    }

    /**
     * Request codes for the launched system screens; each one selects the matching result case in
     * onActivityResult.
     */
    private final class SystemAction {
        public static final int OPEN_CAMERA = 9800;//拍照
        public static final int OPEN_VIDEO = 9801;//录像
        public static final int OPEN_PHOTO_ALBUM = 9802;//照片库
        public static final int OPEN_VIDEO_ALBUM = 9803;//视频库
        public static final int OPEN_CROP = 9804;//裁剪
    }

    /**
     * Maps each permission outcome to a step. Agree launches the screen, and refuse shows the
     * "unavailable" dialog. Final refuse shows the settings dialog with the action code, except
     * that OPEN_RECORD shows the unavailable dialog with the settings text.
     */
    private SystemPermissionHelper.GrantCallback grantCallback = new SystemPermissionHelper.GrantCallback() {
        @Override
        public void onAgree(int grantedAction) {
            super.onAgree(grantedAction);
            switch (grantedAction) {
                case AppAction.OPEN_CAMERA: {
                    takePicture(SystemAction.OPEN_CAMERA);
                }
                break;
                case AppAction.OPEN_VIDEO: {
                    takeVideo(SystemAction.OPEN_VIDEO);
                }
                break;
                case AppAction.OPEN_PHOTO_ALBUM: {
                    openPhotoAlbum(SystemAction.OPEN_PHOTO_ALBUM);
                }
                break;
                case AppAction.OPEN_VIDEO_ALBUM: {
                    openVideoAlbum(SystemAction.OPEN_VIDEO_ALBUM);
                }
                break;
                case AppAction.OPEN_RECORD: {
                    // Recording only notifies the listener; this helper launches no screen for it.
                    onActionListener.onRecord();
                }
                break;
                default: {

                }
                break;
            }
        }

        @Override
        public void onRefuse(int refusedAction) {
            super.onRefuse(refusedAction);
            switch (refusedAction) {
                case AppAction.OPEN_CAMERA: {
                    systemPermissionHelper.openPermissionUnavailableDialog("你已拒绝访问相机权限,该功能不可使用!");
                }
                break;
                case AppAction.OPEN_VIDEO: {
                    systemPermissionHelper.openPermissionUnavailableDialog("你已拒绝访问相机权限,该功能不可使用!");
                }
                break;
                case AppAction.OPEN_PHOTO_ALBUM: {
                    systemPermissionHelper.openPermissionUnavailableDialog("你已拒绝访问存储权限,该功能不可使用!");
                }
                break;
                case AppAction.OPEN_VIDEO_ALBUM: {
                    systemPermissionHelper.openPermissionUnavailableDialog("你已拒绝访问存储权限,该功能不可使用!");
                }
                break;
                case AppAction.OPEN_RECORD: {
                    systemPermissionHelper.openPermissionUnavailableDialog("你已拒绝访问录音权限,该功能不可使用!");
                }
                break;
                default: {

                }
                break;
            }
        }

        @Override
        public void onFinalRefuse(int finalRefusedAction) {
            super.onFinalRefuse(finalRefusedAction);
            switch (finalRefusedAction) {
                case AppAction.OPEN_CAMERA: {
                    systemPermissionHelper.openSettingPermissionDialog("你已拒绝访问相机权限,请在应用信息页面权限设置中,开启此权限.", finalRefusedAction);
                }
                break;
                case AppAction.OPEN_VIDEO: {
                    systemPermissionHelper.openSettingPermissionDialog("你已拒绝访问相机权限,请在应用信息页面权限设置中,开启此权限.", finalRefusedAction);
                }
                break;
                case AppAction.OPEN_PHOTO_ALBUM: {
                    systemPermissionHelper.openSettingPermissionDialog("你已拒绝访问存储权限,请在应用信息页面权限设置中,开启此权限.", finalRefusedAction);
                }
                break;
                case AppAction.OPEN_VIDEO_ALBUM: {
                    systemPermissionHelper.openSettingPermissionDialog("你已拒绝访问存储权限,请在应用信息页面权限设置中,开启此权限.", finalRefusedAction);
                }
                break;
                case AppAction.OPEN_RECORD: {
                    systemPermissionHelper.openPermissionUnavailableDialog("你已拒绝访问录音权限,请在应用信息页面权限设置中,开启此权限.");
                }
                break;
                default: {

                }
                break;
            }
        }
    };

    /**
     * Queries only the "_data" column and returns the first row's value, or null when the cursor
     * is null or empty. The finally block closes the cursor even when getColumnIndexOrThrow throws
     * because the column is missing.
     */
    private String getDataColumn(Context context, Uri uri, String selection,
                                 String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 拍照
     *
     * @param requestCode
     */
    private void takePicture(int requestCode) {
        // The photo goes to a file named by the current millisecond time in a "mht" folder under
        // the external storage root.
        File dir = checkAndGetDir(Environment.getExternalStorageDirectory(), "mht");
        File picture = new File(dir, System.currentTimeMillis() + ".jpg");
        Uri outputUri = Uri.fromFile(picture);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The path is taken from the file Uri before any FileProvider conversion, so it stays a
        // filesystem path the listener can open.
        tempFilePath = outputUri.getPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The camera app writes into the content Uri, so both read and write grants are added
            // from Android N on.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", picture);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private static File checkAndGetDir(File root, String localFilePath) {
        // mkdir creates only the last folder level, so the root folder must already exist.
        File dir = new File(root, localFilePath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (dir.exists() && dir.length() == 0) {
            dir.delete();
            dir.mkdir();
        }
        return dir;
    }

    /**
     * 录像
     *
     * @param requestCode
     */
    private void takeVideo(int requestCode) {
        // The video file goes to the app files folder given by folderName, named by the current
        // millisecond time. Only a read grant is added for the content Uri here.
        tempFilePath = FileUtil.getAppFilesDir(activity, folderName) + "/video_" + System.currentTimeMillis() + ".mp4";
        File videoFile = new File(tempFilePath);
        Uri fileUri = Uri.fromFile(videoFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", videoFile);
        }
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 打开相册
     *
     * @param requestCode
     */
    private void openPhotoAlbum(int requestCode) {
        // ACTION_PICK on the images collection returns a content Uri, which the OPEN_PHOTO_ALBUM
        // result case resolves to a path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 打开视频库
     *
     * @param requestCode
     */
    private void openVideoAlbum(int requestCode) {
        // Same flow as the photo picker, but over the video collection, with results reported
        // through onVideoSelect.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
