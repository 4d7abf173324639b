/*
 * Downloads an APK with the system DownloadManager and opens the installer once that download
 * completes. Only the most recent download id triggers the install. The completion receiver is
 * registered once, on the application context, and stays until release() is called.
 */
package com.dalmenix.ebuy.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * 用系统 DownloadManager 下载新版本安装包，下载完成后打开安装界面
 */
public class ApkUpdateUtil {
    private final Context context;
    private final DownloadManager downloadManager;
    /**
     * -1 means nothing has been enqueued. Each new download replaces the id, so completion of an
     * earlier download is then ignored.
     */
    private long downloadId = -1;
    private BroadcastReceiver receiver;

    private ApkUpdateUtil(Context context) {
        // The application context is kept, so the registered receiver and the install intent do
        // not hold an activity.
        this.context = context.getApplicationContext();
        downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static ApkUpdateUtil create(Context context) {
        return new ApkUpdateUtil(context);
    }

    public void downloadByDownloadManager(String url, String name) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name + ".apk");
        downloadId = downloadManager.enqueue(request);
        // The receiver is created only once. Later downloads reuse it and compare against the
        // updated downloadId.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // DownloadManager announces completion of every download, so any other id is
                    // skipped.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                        install();
                    }
                }
            };
            context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    private void install() {
        // getUriForDownloadedFile returns null when the download did not succeed, in which case no
        // installer is opened.
        Uri apk = downloadManager.getUriForDownloadedFile(downloadId);
        if (apk != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(apk, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }
    }

    /**
     * Unregisters the receiver. A second call does nothing. A later download registers a fresh
     * receiver.
     */
    public void release() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
