/*
 * Checks, requests and reports runtime permissions for an Activity or a Fragment, then shows
 * dialogs that either explain a missing permission or send the user to the app's settings screen.
 * The usual order of calls is as follows. First, checkPermissions fills the pending list with the
 * permissions not yet held. Then requestPermissions asks for exactly that list. The host's own
 * onRequestPermissionsResult must then forward its arguments to this helper's method of the same
 * name. That method sorts the outcome into agree, refuse or final refuse, shows a toast on
 * refusal, and calls the matching GrantCallback method.
 */
package com.privelio.mht.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 权限管理辅助类
 */

public class SystemPermissionHelper {
    /**
     * The hooks have empty bodies, so a caller can override only the outcomes it cares about;
     * every outcome passes back the request code it came from.
     */
    public static class GrantCallback{
        public void onAgree(int requestCode){}

        public void onRefuse(int requestCode){}

        public void onFinalRefuse(int requestCode){}
    }

    /**
     * These are internal outcome codes returned by getGrantState and compared in
     * onRequestPermissionsResult; they are never passed to the platform.
     */
    private final class GrantState{

        public static final int AGREE = 100;

        public static final int REFUSE = 101;

        public static final int FINAL_REFUSE = 102;

    }

    /**
     * When this is set, permission requests, rationale checks and the settings launch go through
     * the fragment, so their results arrive at the fragment's callbacks rather than the
     * activity's.
     */
    private Fragment fragment = null;

    private Activity activity = null;

    private GrantCallback grantCallback = null;

    //需要请求的权限
    private ArrayList<String> requestPermissionList = new ArrayList<>();

    public SystemPermissionHelper(GrantCallback grantCallback,Activity activity){
        this.grantCallback = grantCallback;
        this.activity = activity;
    }

    /**
     * The activity is read from the fragment here, once, so the fragment must already be attached;
     * the stored activity is used for permission checks, toasts and dialogs.
     */
    public SystemPermissionHelper(GrantCallback grantCallback,Fragment fragment){
        this.grantCallback = grantCallback;
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    /**
     * 检查每个权限，申请权限列表加入未授权的权限
     * @param permissions 需要检查的权限列表
     * @return 是否通过所有权限
     */
    public boolean checkPermissions(String[] permissions){
        // The list is cleared first so that permissions missing on an earlier call are not
        // requested again once granted; requestPermissions later sends exactly what this call
        // leaves here.
        requestPermissionList.clear();
        boolean isAllGranted = true;
        // Below Android 6.0, permissions are granted at install time, so the loop is skipped: the
        // method returns true and the pending list stays empty.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            for(String permission : permissions){
                if(ContextCompat.checkSelfPermission(activity,permission) != PackageManager.PERMISSION_GRANTED){
                    //未授权把要申请的权限加到列表中
                    requestPermissionList.add(permission);
                    isAllGranted = false;
                }
            }
        }
        return isAllGranted;
    }

    /**
     * 发起权限请求
     * @param requestCode 请求码，用于权限回调时区分不同的权限
     */
    public void requestPermissions(int requestCode){
        // If nothing is pending, no request is made and no result callback will follow for this
        // request code.
        if(requestPermissionList.size() > 0){
            String[] permissions = requestPermissionList.toArray(new String[requestPermissionList.size()]);
            if(fragment != null){
                fragment.requestPermissions(permissions,requestCode);
            }else{
                ActivityCompat.requestPermissions(activity,permissions,requestCode);
            }
        }
    }

    /**
     * 获取权限申请结果
     * @param permissions 权限列表
     * @param grantResults 结果
     * @return 时用授权、拒绝、被拒绝并要求不再询问
     */
    private int getGrantState(String[] permissions,int[] grantResults){
        // An empty grantResults means the request was interrupted: nothing was granted, so it
        // counts as REFUSE.
        int state = grantResults.length == 0 ? GrantState.REFUSE : GrantState.AGREE;
        // If any permission is denied, the result is REFUSE, unless a denied permission's
        // rationale flag is false; that reads as "don't ask again" and ends the loop with
        // FINAL_REFUSE. For example, with results [denied, denied] and rationale flags [true,
        // false], the first entry gives REFUSE and the second gives FINAL_REFUSE.
        boolean needRequest;
        for(int i = 0; i < grantResults.length; i++){
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                state = GrantState.REFUSE;
                if(fragment != null){
                    needRequest = !fragment.shouldShowRequestPermissionRationale(permissions[i]);
                }else{
                    needRequest = !ActivityCompat.shouldShowRequestPermissionRationale(activity,permissions[i]);
                }
                if(needRequest){
                    state = GrantState.FINAL_REFUSE;
                    break;
                }
            }
        }
        return state;
    }

    /**
     * 处理权限申请结果
     * @param requestCode 请求码
     * @param permissions 权限列表
     * @param grantResults 结果列表
     */
    public void  onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
        int grantState = getGrantState(permissions,grantResults);
        if(grantState == GrantState.AGREE){
            grantCallback.onAgree(requestCode);

        }else if(grantState == GrantState.REFUSE){
            // The toast is shown before the callback runs, so it appears even if the callback
            // opens a dialog.
            Toast.makeText(activity, "有权限被拒绝", Toast.LENGTH_SHORT).show();
            grantCallback.onRefuse(requestCode);

        }else{
            Toast.makeText(activity, "被拒绝和不再询问", Toast.LENGTH_LONG).show();
            grantCallback.onFinalRefuse(requestCode);

        }
    }

    /**
     * 打开未获得权限不可用弹窗
     * @param message 提示
     */
    public void openPermissionUnavailableDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // The dialog is not cancelable, so only the button dismisses it; it reports nothing back
        // to the caller.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 打开申请权限弹窗
     * @param message 提示
     */
    public void openSettingPermissionDialog(String message, final int requestCode){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton("前去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // This opens the system details screen for this app's package. The requestCode
                // comes back through onActivityResult, not through the permission callback, so the
                // caller must check the permission again there.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package",activity.getPackageName(),null));
                if(fragment != null){
                    fragment.startActivityForResult(intent,requestCode);
                }else{
                    activity.startActivityForResult(intent,requestCode);
                }
                dialog.cancel();
            }
        });
        // The cancel button only closes the dialog, and no GrantCallback method is called.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }
}


/**
 * 使用方法
 * 1.创建该工具类对象
 * 2.调用checkPermissions进行权限检查，精确到每个权限，所以该示例采用数组的方式，方便编写。这之后，返回是否全部权限都已授权
 * 3.判断是否全部权限都已授权，如果没有则调用requestPermissions发起权限请求
 * 4.实现权限申请结果回调onRequestPermissionsResult，调用onRequestPermissionsResult方法
 * 5.权限申请结果将通过提供GrantCallback回调返回
 */
