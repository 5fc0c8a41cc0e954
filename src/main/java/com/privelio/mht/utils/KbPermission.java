/*
 * A fluent builder collects the activity, request code, permissions and listener; permission and
 * callBack are needed before send. send asks only for the permissions not yet granted and parks
 * the listener in a static map under the request code. The activity forwards its result to the
 * static onRequestPermissionResult, which removes that listener and calls it once.
 */
package com.privelio.mht.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. Permissions already granted are not asked again; when all are
 * granted the listener hears at once. Otherwise the activity must pass its
 * onRequestPermissionsResult to {@link #onRequestPermissionResult}.
 */
public class KbPermission {

    /**
     * Static, so a listener outlives the builder until its result arrives; a second send with the
     * same code replaces the waiting listener.
     */
    private static final SparseArray<KbPermissionListener> listeners = new SparseArray<>();

    private Activity activity;
    private int requestCode;
    private String[] permissions;
    private KbPermissionListener listener;

    private KbPermission(Activity activity) {
        this.activity = activity;
    }

    public static KbPermission with(Activity activity) {
        return new KbPermission(activity);
    }

    public KbPermission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public KbPermission permission(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public KbPermission callBack(KbPermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void send() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermit(requestCode, permissions);
            return;
        }
        listeners.put(requestCode, listener);
        // Only the missing permissions are requested, so the result's arrays hold just those.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        KbPermissionListener listener = listeners.get(requestCode);
        if (listener == null) {
            return;
        }
        // Removed before the callback, so each result reaches the listener once; codes with no
        // waiting listener were already ignored above.
        listeners.remove(requestCode);
        List<String> refused = new ArrayList<>();
        // grantResults lines up index by index with permissions.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        if (refused.isEmpty()) {
            // This receives the permissions from the result, which are only the ones that were
            // missing, not the builder's full list.
            listener.onPermit(requestCode, permissions);
        } else {
            // Example: if CAMERA and READ_CONTACTS were asked and only CAMERA was refused,
            // onCancel gets just CAMERA.
            listener.onCancel(requestCode, refused.toArray(new String[0]));
        }
    }
}
