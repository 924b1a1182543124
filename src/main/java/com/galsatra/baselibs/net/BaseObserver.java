/*
 * Optionally shows a progress dialog over the view's activity, then routes each result by status
 * and each stream error by exception type to the two abstract callbacks. The dialog is dismissed
 * first on every exit path (onNext, onError and onComplete), so subclasses always see it closed.
 */
package com.galsatra.baselibs.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.galsatra.baselibs.app.BaseApplication;
import com.galsatra.baselibs.mvp.IView;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Turns each answer into exactly one onSuccess or onFailure call. Status 401 first calls
 * BaseApplication.onTokenExpired. Member names must not shadow what the anonymous subclasses
 * take from their presenters (getView, refresh, isRefresh, activity).
 */
public abstract class BaseObserver<T> implements Observer<BaseHttpResult<T>> {

    private final IView mView;
    private final boolean mShowLoading;
    private ProgressDialog mLoadingDialog;

    public BaseObserver(IView view) {
        this(view, true);
    }

    /**
     * showLoading: show a "加载中..." dialog over the view's activity until the answer arrives.
     */
    public BaseObserver(IView view, boolean showLoading) {
        mView = view;
        mShowLoading = showLoading;
    }

    public abstract void onSuccess(BaseHttpResult<T> result);

    public abstract void onFailure(String errMsg, boolean isNetError, int status);

    @Override
    public void onSubscribe(Disposable d) {
        // The dialog needs an Activity, taken from the view directly or from a support Fragment.
        // Any other view, or a fragment that is not attached, gives null, and a finishing activity
        // also gets no dialog.
        Context context = mView instanceof Activity ? (Activity) mView
                : mView instanceof Fragment ? ((Fragment) mView).getActivity() : null;
        if (mShowLoading && context != null && !((Activity) context).isFinishing()) {
            mLoadingDialog = new ProgressDialog(context);
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.show();
        }
    }

    @Override
    public void onNext(BaseHttpResult<T> result) {
        dismissLoading();
        if (result.getStatus() == BaseHttpResult.STATUS_SUCCESS) {
            onSuccess(result);
            return;
        }
        // The token hook runs only when the application object is a BaseApplication. Afterwards,
        // the 401 still reaches onFailure with its server message.
        if (result.getStatus() == BaseHttpResult.STATUS_TOKEN_EXPIRED
                && BaseApplication.getContext() instanceof BaseApplication) {
            ((BaseApplication) BaseApplication.getContext()).onTokenExpired();
        }
        // isNetError is false here because the server did answer, so the message comes from the
        // response body.
        onFailure(result.getMessage(), false, result.getStatus());
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        // The checks run from specific to general. SocketTimeoutException is an IOException, so it
        // must be tested first, or timeouts would be reported as connection failures.
        if (e instanceof HttpException) {
            // The HTTP code, for example 500, is passed as the status and shown in the text; all
            // other branches use -1.
            int code = ((HttpException) e).code();
            onFailure("服务器异常(" + code + ")，请稍后重试", true, code);
        } else if (e instanceof SocketTimeoutException) {
            onFailure("网络连接超时，请稍后重试", true, -1);
        } else if (e instanceof IOException) {
            onFailure("网络连接失败，请检查网络", true, -1);
        } else if (e instanceof JsonParseException) {
            onFailure("数据解析失败", false, -1);
        } else {
            onFailure("请求失败，请稍后重试", false, -1);
        }
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // The dialog is cleared even when it is not showing, so a second call, such as onComplete
        // after onNext, does nothing.
        mLoadingDialog = null;
    }
}
