/*
 * Lets a screen collect photos and upload them to Qiniu. showMoreLitActSheetDialog stores the
 * view, lifecycle provider, listener and limit in fields. onActivityResult queues the result in
 * mUploadFiles. uploadPics then fetches a token into AppConfig before uploadNext drains the queue.
 * All steps share these fields, so a new dialog call before uploads finish replaces the listener
 * that the remaining files report to.
 */
package com.dorvefen.reader.ui.base;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.dorvefen.reader.app.AppConfig;
import com.dorvefen.reader.call.UploadPicListener;
import com.dorvefen.reader.data.entity.main.QiniuTokenBean;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.utils.qiniu.OnQiNiuUploadListener;
import com.dorvefen.reader.utils.qiniu.QiNiuManager;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;
import com.qiniu.android.http.ResponseInfo;
import com.trello.rxlifecycle2.LifecycleProvider;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from the camera or the gallery, copies them into the app's pictures folder, fetches
 * a Qiniu token and uploads them one after another, reporting each to the UploadPicListener.
 */
public abstract class BasePhotoMvpActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    /**
     * The camera code serves both the permission request and the activity result, so a granted
     * permission reruns openCamera.
     */
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_ALBUM = 102;

    private IView mUploadView;
    private LifecycleProvider<?> mProvider;
    private UploadPicListener mUploadPicListener;
    private int mMaxCount;
    private File mCameraFile;
    private List<File> mUploadFiles = new ArrayList<>();

    public void showActionSheetDialog(IView view, LifecycleProvider<?> provider, UploadPicListener listener) {
        showMoreLitActSheetDialog(view, provider, listener, 1);
    }

    /**
     * Up to maxCount photos from the gallery; the camera always gives one.
     */
    public void showMoreLitActSheetDialog(IView view, LifecycleProvider<?> provider, UploadPicListener listener, int maxCount) {
        mUploadView = view;
        mProvider = provider;
        mUploadPicListener = listener;
        mMaxCount = maxCount;
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        openCamera();
                    } else {
                        openAlbum();
                    }
                })
                .show();
    }

    private void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // No photo is taken yet; onRequestPermissionsResult calls openCamera again once the
            // permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        mCameraFile = newImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the image to mCameraFile, so onActivityResult queues that file
        // without reading the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openAlbum() {
        Intent intent;
        // Only a limit above 1 asks for multiple picks. With a limit of 1, the picker returns one
        // image in getData.
        if (mMaxCount > 1) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick neither queues nor uploads anything.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            mUploadFiles.add(mCameraFile);
        } else if (requestCode == REQUEST_ALBUM && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // Picks past mMaxCount are dropped: choosing 5 images with a limit of 3 copies
                // only the first 3.
                for (int i = 0; i < clipData.getItemCount() && i < mMaxCount; i++) {
                    copyToFile(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                copyToFile(data.getData());
            }
        } else {
            // Other request codes start no upload.
            return;
        }
        // This also runs when every copy failed; uploadNext then finds the queue empty and stops.
        uploadPics();
    }

    private File newImageFile() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The queue size is part of the name because copies made in one loop can share a
        // millisecond, giving img_<ms>_0.jpg and then img_<ms>_1.jpg.
        return new File(dir, "img_" + System.currentTimeMillis() + "_" + mUploadFiles.size() + ".jpg");
    }

    private void copyToFile(Uri uri) {
        File file = newImageFile();
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // A file is queued only after a full copy, so a failed read adds nothing to the queue.
            mUploadFiles.add(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void uploadPics() {
        RetrofitUtils.getHttpService().uploadHead()
                .compose(RxSchedulers.<BaseHttpResult<QiniuTokenBean>>applySchedulers(mProvider))
                .subscribe(new BaseObserver<QiniuTokenBean>(mUploadView) {
                    @Override
                    public void onSuccess(BaseHttpResult<QiniuTokenBean> result) {
                        // A response without data neither uploads nor clears the queue.
                        if (result.getData() != null) {
                            // These values are kept in AppConfig because uploadNext reads the
                            // token and the base URL from there for every file.
                            AppConfig.QiNiuToken = result.getData().getToken();
                            AppConfig.QiNiuUrl = result.getData().getUrl();
                            uploadNext();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        // The queued files are dropped, so a failed token request uploads none of
                        // this batch.
                        mUploadFiles.clear();
                        if (mUploadView != null) {
                            mUploadView.showError(errMsg);
                        }
                    }
                });
    }

    /**
     * One file at a time: QiNiuManager keeps one listener, and its keys are made from the current
     * millisecond.
     */
    private void uploadNext() {
        if (mUploadFiles.isEmpty()) {
            return;
        }
        // Files are taken from the head, so they upload in the order they were queued.
        File file = mUploadFiles.remove(0);
        QiNiuManager.init().setOnUploadListener(new OnQiNiuUploadListener() {
            @Override
            public void onUploadProgress(String key, int percent) {
                mUploadPicListener.onUploadProgress(key, percent);
            }

            @Override
            public void onUploadInfo(String key, ResponseInfo info, JSONObject res) {
                // Success comes from info.isOK(), and the address is the base URL joined to the
                // key. The next file starts whether or not this one worked.
                mUploadPicListener.onUploadInfo(key, info.isOK(), AppConfig.QiNiuUrl + key);
                uploadNext();
            }
        }).startUpload(AppConfig.QiNiuToken, file);
    }
}
