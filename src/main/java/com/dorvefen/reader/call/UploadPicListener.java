package com.dorvefen.reader.call;

/**
 * Result of one picked photo's upload: isOk tells success, path is the uploaded file's address.
 */
public interface UploadPicListener {
    void onUploadInfo(String key, boolean isOk, String path);

    void onUploadProgress(String key, int progress);
}
