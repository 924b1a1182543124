/*
 * Call register before downloadApk, because register creates the HTTP client and the main-thread
 * handler that downloadApk uses. downloadApk writes the response body to update.apk on an OkHttp
 * worker thread and posts each chunk's progress to the listener through the handler. On the main
 * thread it then either installs the file or posts the permission event. installApk reads the file
 * path set by downloadApk, so it only works after a download on the same instance.
 */
package com.dorvefen.reader.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dorvefen.reader.event.MainEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new APK into the app's external files folder, reports progress on the main thread
 * and then hands the file to the system installer. Without the install-unknown-apps permission
 * (Android 8+) it posts MainEvent with fragType 4 instead, and MainActivity installs once the user
 * allows it.
 */
public class AppDownloadManager {

    private Context mContext;
    private OkHttpClient mClient;
    private Handler mHandler;
    private Call mCall;
    private File mApkFile;
    private OnUpdateListener mUpdateListener;

    public AppDownloadManager(Activity activity) {
        // Only the application context is kept, so a running download does not hold on to the
        // activity.
        mContext = activity.getApplicationContext();
    }

    public void register() {
        mClient = new OkHttpClient();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void setUpdateListener(OnUpdateListener listener) {
        mUpdateListener = listener;
    }

    public void downloadApk(String url, String title, String description) {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        // The name is fixed, so each download overwrites the previous file.
        mApkFile = new File(dir, "update.apk");
        mCall = mClient.newCall(new Request.Builder().url(url).build());
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures, including a cancel from onDownPause, are only logged, so the listener
                // gets no further progress and no install follows.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx answer closes the response and stops with no progress and no install.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                // contentLength is -1 when the server sends no length, so total becomes -1 and the
                // check below corrects the final report.
                int total = (int) response.body().contentLength();
                int current = 0;
                byte[] buffer = new byte[8192];
                // try-with-resources closes both streams even if a write fails; closing the body
                // stream also releases the response.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(mApkFile)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        // One post per chunk of up to 8192 bytes, so a 5 MiB file makes about 640
                        // progress callbacks.
                        postProgress(current, total);
                    }
                }
                // An answer without a length ends with current == total, which closes the dialog.
                if (current != total) {
                    postProgress(current, current);
                }
                // The handler runs posts in order, so this step comes after the last progress
                // callback.
                mHandler.post(() -> {
                    // canRequestPackageInstalls exists only on API 26 and up, so the version check
                    // must stay first in the condition.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !mContext.getPackageManager().canRequestPackageInstalls()) {
                        EventBus.getDefault().post(new MainEvent(0, 4));
                    } else {
                        installApk(mContext);
                    }
                });
            }
        });
    }

    private void postProgress(int current, int total) {
        // current and total are captured as values for each post, so every callback reports its
        // own chunk.
        mHandler.post(() -> {
            if (mUpdateListener != null) {
                mUpdateListener.onProgress(current, total);
            }
        });
    }

    /**
     * Stops the download; the partly written file is left as it is.
     */
    public void onDownPause() {
        // mCall is null until the first downloadApk, and then calling this does nothing.
        if (mCall != null) {
            mCall.cancel();
        }
    }

    public void installApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // mApkFile is set only by downloadApk, so calling this first would pass a null file.
        intent.setDataAndType(Uri.fromFile(mApkFile), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the caller may pass an application context, such as the one
        // this class keeps.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface OnUpdateListener {
        void onProgress(int currentByte, int totalByte);
    }
}
