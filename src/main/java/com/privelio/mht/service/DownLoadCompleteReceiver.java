/*
 * Reacts to system DownloadManager broadcasts: it logs the finished download ID and shows a toast,
 * or asks the user to wait when the download notification is tapped.
 */
package com.privelio.mht.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;

public class DownLoadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
            // The actions are compared directly on intent.getAction(), so the receiver must be
            // registered only for actions that are set.
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // If the extra is missing, -1 is used, so the log then shows -1 as the ID.
                long reference = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                LogUtil.e("编号" + reference + "完成");
                ToastUtil.showToast("下载任务已经完成！");


            } else if(intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)){
                ToastUtil.showToast("请等候下载");
            }
    }
}
