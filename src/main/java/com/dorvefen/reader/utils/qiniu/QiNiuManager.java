/*
 * Uploads a file to Qiniu storage through one UploadManager built with fixed chunk, threshold and
 * timeout settings. init creates the single instance, since the constructor is private.
 * setOnUploadListener stores a listener, and startUpload sends the file under a timestamped key.
 * The inner handlers forward progress and the final result to whichever listener is stored when
 * each callback fires, so one listener serves every upload.
 */
package com.dorvefen.reader.utils.qiniu;

import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.json.JSONObject;

public class QiNiuManager {
    private UploadManager uploadManager;
    private OnQiNiuUploadListener listener;
    private String fileDir = "image/";//保存文件夹
    private static QiNiuManager instance;

    private QiNiuManager() {
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)         // 分片上传时，每片的大小：256K
                .putThreshhold(512 * 1024)     // 启用分片上传阀值：512K
                .connectTimeout(10)            // 链接超时：10秒
                .responseTimeout(60)           // 服务器响应超时：60秒
                .zone(System.getProperty("reader.qiniu_up") == null ? null : new FixedZone(new String[]{System.getProperty("reader.qiniu_up").replaceFirst("^https?://", "")}))
                .build();
        uploadManager = new UploadManager(config);
    }

    public static QiNiuManager init() {
        if (instance == null) {
            instance = new QiNiuManager();
        }
        return instance;
    }

    /**
     * 开始上传
     *
     * @param qiniutoken 七牛token
     * @param file       要上传的文件
     */
    public QiNiuManager startUpload(String qiniutoken, File file) {
        uploadManager.put(file, getKey(), qiniutoken,
                new UploadInfoListener(),
                new UploadOptions(null,
                        null, false,
                        new UploadProgressListener(), new UploadCancelListener()));
        // instance is the object init created, so returning it lets calls be chained, as in
        // init().setOnUploadListener(l).startUpload(token, file).
        return instance;
    }

    /**
     * Builds keys like image/img_<current millis>. An empty fileDir gives the bare name, and a
     * folder without a trailing slash gets one added.
     */
    private String getKey() {
        String key = "img_" + System.currentTimeMillis();
        if (TextUtils.isEmpty(fileDir)) {

        } else if (fileDir.endsWith("/")) {
            key = fileDir + key;
        } else {
            key = fileDir + "/" + key;
        }
        return key;
    }

    public QiNiuManager setOnUploadListener(OnQiNiuUploadListener listener) {
        this.listener = listener;
        return instance;
    }

    class UploadCancelListener implements UpCancellationSignal {
        @Override
        public boolean isCancelled() {
            // Always false, so this signal never cancels an upload once it has started.
            return false;
        }
    }

    class UploadProgressListener implements UpProgressHandler {
        @Override
        public void progress(String key, double percent) {
            if (listener != null) {
                // percent is scaled to a whole percentage and truncated by the cast, so 0.456
                // becomes 45.
                listener.onUploadProgress(key, (int) (percent * 100));
            }
        }
    }

    class UploadInfoListener implements UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
            if (listener != null) {
                listener.onUploadInfo(key, info, jsonObject);
            }
        }
    }
}
