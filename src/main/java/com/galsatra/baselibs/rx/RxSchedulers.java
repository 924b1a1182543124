package com.galsatra.baselibs.rx;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * Subscribes on io and delivers on the main thread. A non-null provider ends the request with
     * the screen's lifecycle.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(LifecycleProvider<?> provider) {
        return upstream -> {
            Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            return provider == null ? observable : observable.compose(provider.<T>bindToLifecycle());
        };
    }
}
