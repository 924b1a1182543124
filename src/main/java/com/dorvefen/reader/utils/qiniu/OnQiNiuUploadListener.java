/*
 * Callback for an upload by key, giving percent progress and the response info with its JSON body.
 */
package com.dorvefen.reader.utils.qiniu;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface OnQiNiuUploadListener {
    void onUploadProgress(String key, int percent);

    void onUploadInfo(String key, ResponseInfo info, JSONObject res);
}
