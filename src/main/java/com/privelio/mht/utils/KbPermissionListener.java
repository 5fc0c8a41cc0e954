package com.privelio.mht.utils;

public interface KbPermissionListener {

    /**
     * Every permission asked for is granted.
     */
    void onPermit(int requestCode, String... permission);

    /**
     * Some were refused; these are the refused ones.
     */
    void onCancel(int requestCode, String... permission);
}
