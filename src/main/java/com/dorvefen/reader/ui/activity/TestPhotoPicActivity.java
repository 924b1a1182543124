/*
 * Test screen with two buttons that open the photo pickers inherited from BasePhotoMvpActivity.
 * Each passes the presenter's view and lifecycle provider, plus an UploadPicListener that receives
 * upload results keyed by key.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dorvefen.reader.R;
import com.dorvefen.reader.call.UploadPicListener;
import com.dorvefen.reader.mvp.presenter.TestPhotoPicPresenter;
import com.dorvefen.reader.ui.base.BasePhotoMvpActivity;
import com.galsatra.baselibs.utils.LogUtils;

public class TestPhotoPicActivity extends BasePhotoMvpActivity<TestPhotoPicPresenter> {


    @Override
    protected TestPhotoPicPresenter createPresenter() {
        return new TestPhotoPicPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photopic_test;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.testOne).setOnClickListener(v -> {
            // Single-photo picker. A toast tells the result of every onUploadInfo callback.
            showActionSheetDialog(mPresenter.getView(), mPresenter.getLifecycleProvider(), new UploadPicListener() {
                @Override
                public void onUploadInfo(String key, boolean isOk, String path) {
                     showToast(isOk ? "上传成功" : "上传失败");
                }

                // Progress updates are ignored by this listener.
                @Override
                public void onUploadProgress(String key, int progress) {

                }
            });
        });

        // The multi-photo variant; its last argument, 5, is passed straight on to
        // showMoreLitActSheetDialog.
        findViewById(R.id.testMore).setOnClickListener(v -> {
            showMoreLitActSheetDialog(mPresenter.getView(), mPresenter.getLifecycleProvider(),new UploadPicListener() {
                @Override
                public void onUploadInfo(String key, boolean isOk, String path) {
                    // Logs the key and path for each callback without reading isOk.
                    LogUtils.e("上传成功=key="+key+"=path="+path);
                }

                @Override
                public void onUploadProgress(String key, int progress) {

                }
            } ,5);
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Errors from the presenter are dropped on this screen.
     */
    @Override
    public void showError(String msg) {

    }
}
