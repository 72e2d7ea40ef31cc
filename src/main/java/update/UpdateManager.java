package update;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import api.ApiConstants;
import api.CommonParams;

/**
 * Asks the server whether this version has an update, and downloads and opens the new package.
 */
public class UpdateManager {
    /** Download messages to the handler: arg1 = percent done; the file is ready; it failed. */
    public static final int DOWNLOAD_PROGRESS = 1;
    public static final int DOWNLOAD_DONE = 2;
    public static final int DOWNLOAD_FAILED = 3;

    /**
     * Sends the installed version and returns the reply text: code 5002 offers an update, 5001
     * forces one (result: updateVersion, updateUrl, updateContent). Null when it cannot be had.
     * Blocks: for worker threads only.
     */
    public static String checkUpdate() {
        Context context = ActivityThread.currentApplication();
        Map<String, String> keys = new HashMap<String, String>();
        try {
            keys.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            keys.put("version", "");
        }
        return CommonParams.post(ApiConstants.CHECK_UPDATE, keys);
    }

    /**
     * Downloads the package at url off the main thread, reporting progress to the handler, then
     * opens it for install.
     */
    public static void downloadApk(final Context context, final String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "update.apk");
                try {
                    URLConnection connection = new URL(url).openConnection();
                    int length = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (length > 0) {
                                handler.obtainMessage(DOWNLOAD_PROGRESS, (int) (done * 100 / length), 0).sendToTarget();
                            }
                        }
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(DOWNLOAD_FAILED);
                    return;
                }
                handler.sendEmptyMessage(DOWNLOAD_DONE);
                final Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(install);
                    }
                });
            }
        }, "download").start();
    }
}
