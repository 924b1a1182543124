package com.dorvefen.reader;

import com.dorvefen.reader.data.entity.login.UserInfo;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.model.LoginModel;
import com.galsatra.baselibs.utils.SecureUtils;
import com.galsatra.baselibs.utils.cache.CacheManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric against a fresh stub server for each test. Requests run on the
 * test thread; their answers reach the views through the main looper, as they do on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String MOBILE = "13800000000";
    protected static final String PASSWORD = "123456";
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("reader.base_url", server.baseUrl());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        CacheManager.clear();
    }

    @After
    public void stopServer() throws Exception {
        // Runs what the test left queued: ButterKnife ignores clicks until its re-enable post runs.
        idle();
        RxJavaPlugins.reset();
        server.stop();
        // Screens a test leaves alive stay subscribed to the default bus: the next test gets a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logs the seeded shop in through the app's LoginModel and keeps the user as LoginActivity does. */
    protected UserInfo login() {
        UserInfo user = new LoginModel().userLogin(MOBILE, SecureUtils.md5Encode(PASSWORD)).blockingFirst().getData();
        UserPrefManager.saveUserInfo(user);
        return user;
    }

    /** Points the app at an address where nothing listens, or back at the stub server. */
    protected void offline(boolean off) {
        System.setProperty("reader.base_url", off ? "http://127.0.0.1:9" : server.baseUrl());
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
