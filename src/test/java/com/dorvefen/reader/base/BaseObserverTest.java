/*
 * Checks how BaseObserver delivers the answer to a login request. Three cases are covered: a
 * success behind a loading dialog on a real login screen, a server failure and a network failure
 * with no screen, and a stale token that signs the user out from the main screen. Recorder logs
 * each callback as a string, so a single list equality shows both that exactly one call arrived
 * and what it carried. send subscribes through the shared scheduler transformer and calls idle()
 * before returning the recorder.
 */
package com.dorvefen.reader.base;

import android.app.ProgressDialog;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.model.LoginModel;
import com.dorvefen.reader.ui.activity.LoginActivity;
import com.dorvefen.reader.ui.activity.MainActivity;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;
import com.galsatra.baselibs.utils.SecureUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseObserverTest extends AppTestCase {

    /** Writes down every call the observer makes: each answer must give exactly one. */
    static class Recorder<T> extends BaseObserver<T> {
        /**
         * One entry per callback: "success", or errMsg|isNetError|status for a failure.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Payload of the last success; stays null when only failures arrived.
         */
        T data;

        Recorder(IView view, boolean showLoading) {
            super(view, showLoading);
        }

        @Override
        public void onSuccess(BaseHttpResult<T> result) {
            data = result.getData();
            calls.add("success");
        }

        @Override
        public void onFailure(String errMsg, boolean isNetError, int status) {
            calls.add(errMsg + "|" + isNetError + "|" + status);
        }
    }

    private static <T> Recorder<T> send(Observable<BaseHttpResult<T>> call, IView view, boolean showLoading) {
        Recorder<T> recorder = new Recorder<>(view, showLoading);
        // idle() follows the subscribe, so the recorder is read only after the answer has come; a
        // test that must look between subscribe and answer subscribes by hand instead.
        call.compose(RxSchedulers.<BaseHttpResult<T>>applySchedulers(null)).subscribe(recorder);
        idle();
        return recorder;
    }

    private static Observable<BaseHttpResult<UserInfo>> login(String password) {
        // The password is md5-encoded here, so callers pass it plain.
        return new LoginModel().userLogin(MOBILE, SecureUtils.md5Encode(password));
    }

    @Test
    public void successArrivesOnceAfterTheLoadingDialog() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        Recorder<UserInfo> recorder = new Recorder<>(screen.get(), true);
        // Subscribed by hand, without idle(), so the dialog and the still-empty call list can be
        // checked before the answer arrives.
        login(PASSWORD).compose(RxSchedulers.<BaseHttpResult<UserInfo>>applySchedulers(null)).subscribe(recorder);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中...", shadowOf(loading).getMessage().toString());
        assertTrue(recorder.calls.isEmpty());
        idle();
        assertFalse(loading.isShowing());
        assertEquals(Collections.singletonList("success"), recorder.calls);
        assertFalse(recorder.data.getToken().isEmpty());
        screen.destroy();
    }

    @Test
    public void serverAndNetworkErrorsGiveOneFailureEach() {
        // A wrong password is a server-side failure: isNetError false with status 400.
        assertEquals(Collections.singletonList("密码错误|false|400"), send(login("000000"), null, false).calls);
        offline(true);
        // Offline, the same request fails as a net error with status -1; showLoading is true with
        // a null view and the single failure must still arrive.
        assertEquals(Collections.singletonList("网络连接失败，请检查网络|true|-1"), send(login(PASSWORD), null, true).calls);
    }

    @Test
    public void expiredTokenLogsOutAndEndsAtTheLoginScreen() {
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        // The first tap runs with the valid login; only the second tap, after the swap below,
        // meets the stale token.
        main.findViewById(R.id.rl_mine).performClick();
        idle();
        // Replaces the stored user with one whose token the next request should reject.
        UserPrefManager.saveUserInfo(new Gson().fromJson("{\"token\":\"stale\",\"id\":1}", UserInfo.class));

        main.findViewById(R.id.rl_mine).performClick();
        idle();
        // The rejected token clears the login, starts LoginActivity and finishes the main screen.
        assertFalse(UserPrefManager.isLogged());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        controller.destroy();
    }
}
