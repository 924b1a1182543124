/*
 * Drives the payment, social sign-in and photo upload flows inside Robolectric and checks what
 * each reports back. Payment outcomes arrive as PayEventMessage posts on the default EventBus,
 * which onPay collects into payResults while this instance is registered. Sign-in outcomes go
 * through the AuthLogin singleton's callback into authResults. Asynchronous work is awaited with
 * waitFor, which alternates real sleeps with draining the main looper. The upload test points
 * uploads at the shared stub server through the reader.qiniu_up system property, then feeds picked
 * photos back through the activity's result path using photo, gallery and pickFromGallery.
 */
package com.dorvefen.reader.push;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.R;
import com.dorvefen.reader.call.UploadPicListener;
import com.dorvefen.reader.pay.AlipayPayResponse;
import com.dorvefen.reader.pay.PayEventMessage;
import com.dorvefen.reader.pay.PayWay;
import com.dorvefen.reader.pay.WxPayResponse;
import com.dorvefen.reader.pay.ZooerPay;
import com.dorvefen.reader.share.AuthLogin;
import com.dorvefen.reader.ui.activity.TestPhotoPicActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayAuthUploadTest extends AppTestCase {
    /**
     * Filled only by onPay, so it stays empty unless the test has registered this instance with
     * EventBus first.
     */
    private final List<PayEventMessage> payResults = new ArrayList<>();
    /**
     * Each entry is "success", "cancel" or the simple class name of the failure's Throwable, in
     * callback order.
     */
    private final List<String> authResults = new ArrayList<>();

    /**
     * Invoked by the default EventBus for every PayEventMessage posted between register and
     * unregister.
     */
    @Subscribe
    public void onPay(PayEventMessage message) {
        payResults.add(message);
    }

    interface Cond {
        boolean ok();
    }

    /**
     * Polls up to 1000 times, sleeping 10 ms and then running due main-looper tasks each round, so
     * a condition gets roughly 10 s of real time plus the looper work. The final assertTrue fails
     * the test if the condition still does not hold.
     */
    static void waitFor(Cond c) throws InterruptedException {
        for (int i = 0; i < 1000 && !c.ok(); i++) {
            Thread.sleep(10);
            // Results handed to the main thread would not run while this thread only sleeps, so
            // without idling the looper the condition could never turn true.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(c.ok());
    }

    @Test
    public void wechatAndAlipayRequestsEndUnpaidWithoutTheirApps() throws Exception {
        Activity activity = Robolectric.buildActivity(TestPhotoPicActivity.class).setup().get();
        EventBus.getDefault().register(this);
        try {
            ZooerPay pay = ZooerPay.getInstance(activity);
            // With no WeChat app on the test device, the request ends at the not-installed toast
            // asserted below instead of opening a payment screen.
            pay.goPayWxOrAlipay(PayWay.WECHAT_PAY, new Gson().fromJson("{code:'NetPaying',pay_type:11,payInfo:{appid:'wx1',"
                    + "partnerid:'1900000109',prepayid:'wx201410272009395522657a690389285100',package:'Sign=WXPay',"
                    + "noncestr:'5K8264ILTKCH16CQ',timestamp:'1412000000',sign:'C380BEC2BFD727A4B6845133519F3AD6'}}",
                    WxPayResponse.class));
            assertEquals("微信未安装，请安装微信！", ShadowToast.getTextOfLatestToast());

            // An empty alipay_param fails straight away with the payment-failed toast.
            pay.goPayWxOrAlipay(PayWay.AL_PAY, new Gson().fromJson("{code:'NetPaying',pay_type:13,alipay_param:''}",
                    AlipayPayResponse.class));
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            // the SDK refuses requests made within seconds of start-up
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            pay.goPayWxOrAlipay(PayWay.AL_PAY, new Gson().fromJson("{code:'NetPaying',pay_type:13,alipay_param:"
                    + "'app_id=2021000000000000&method=alipay.trade.app.pay&biz_content=%7B%22out_trade_no%22%3A%221001%22%7D"
                    + "&sign=abc'}", AlipayPayResponse.class));
            // Waits for the Alipay result to be posted. By then exactly one message has arrived,
            // and its payWay AL_PAY with result -1 is the unpaid outcome.
            waitFor(() -> !payResults.isEmpty());
            assertEquals(1, payResults.size());
            assertEquals(PayWay.AL_PAY, payResults.get(0).payWay);
            assertEquals(-1, payResults.get(0).result);
            assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
        } finally {
            // Unregistering in finally keeps this instance off the process-wide EventBus even when
            // an assertion fails, so later posts do not reach payResults.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void signInWithWechatOrWeiboReportsNoClient() {
        Activity activity = Robolectric.buildActivity(TestPhotoPicActivity.class).setup().get();
        // The callback is installed on the AuthLogin singleton and stays there after the test.
        // Each outcome is reduced to a string so the sequence can be compared as one list.
        AuthLogin.getInstance().setAuthLoginCallBack(new AuthLogin.AuthLoginCallBack() {
            @Override
            public void authLoginSuccess(PlatformDb db) {
                authResults.add("success");
            }

            @Override
            public void authLoginCancel() {
                authResults.add("cancel");
            }

            @Override
            public void authLoginFail(Throwable throwable) {
                authResults.add(throwable.getClass().getSimpleName());
            }
        });
        // Wechat sign-in without its client fails with WechatClientNotExistException and its
        // toast. Weibo then fails with IllegalStateException, which gives the two-entry list
        // checked below.
        AuthLogin.getInstance().authorize(activity, Wechat.NAME);
        idle();
        assertEquals("未安装微信客户端或版本过低", ShadowToast.getTextOfLatestToast());
        AuthLogin.getInstance().authorize(activity, SinaWeibo.NAME);
        idle();
        assertEquals("微博授权失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("WechatClientNotExistException", "IllegalStateException"), authResults);
        // Removing the stored authorization leaves isAuthValid false for Wechat.
        AuthLogin.getInstance().removeAuthorize(Wechat.NAME);
        assertFalse(AuthLogin.isAuthValid(Wechat.NAME));
    }

    /**
     * Builds deterministic content whose byte i is the low 8 bits of i × seed; for example, seed 7
     * at i = 40 gives 280, stored as 24. Different seeds give different arrays, so
     * assertArrayEquals catches an upload that sent one photo's bytes under another photo's key.
     */
    static byte[] photo(int size, int seed) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) b[i] = (byte) (i * seed);
        return b;
    }

    /**
     * Assumes the latest dialog is the photo source sheet. Clicking its item at position 1 makes
     * the activity start a picker for a result, and that intent is taken off the shadow's queue,
     * so each call consumes one started request.
     */
    static Intent pickFromGallery(TestPhotoPicActivity activity) {
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        sheet.getListView().performItemClick(null, 1, 1);
        idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    static Uri gallery(TestPhotoPicActivity activity, int id, byte[] data) {
        // Registers the bytes behind a media-store style content URI on the shadow content
        // resolver, so the activity reads them when it opens the picked URI. The stream is one
        // ByteArrayInputStream and can be read through only once.
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(data));
        return uri;
    }

    @Test
    public void onePhotoThenThreePhotosAreUploadedWithProgress() throws Exception {
        // For the whole test, uploads go to the stub server's base URL through this property; it
        // is cleared at the end.
        System.setProperty("reader.qiniu_up", server.baseUrl());
        TestPhotoPicActivity activity = Robolectric.buildActivity(TestPhotoPicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestPhotoPicActivity.class)).setup().get();
        activity.findViewById(R.id.testOne).performClick();
        idle();
        Intent pick = pickFromGallery(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A cancelled pick with no data must upload nothing.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(server.uploadedKeys().isEmpty());
        activity.findViewById(R.id.testOne).performClick();
        idle();
        pick = pickFromGallery(activity);
        byte[] one = photo(40 * 1024, 7);
        // A 40 KB photo is returned as the single data URI. The success toast marks the end of the
        // upload, after which the server must hold exactly these bytes under one key.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gallery(activity, 11, one)));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.uploadedKeys().size());
        assertArrayEquals(one, server.uploaded(server.uploadedKeys().iterator().next()));

        Map<String, Integer> progress = new HashMap<>();
        Map<String, String> paths = new HashMap<>();
        // Opens the multi-select sheet directly with a limit of 3. The listener keeps the returned
        // path of each successful key and counts progress callbacks per key; it ignores the
        // percent value.
        activity.showMoreLitActSheetDialog(activity, activity, new UploadPicListener() {
            @Override
            public void onUploadInfo(String key, boolean isOk, String path) {
                if (isOk) paths.put(key, path);
            }

            @Override
            public void onUploadProgress(String key, int percent) {
                progress.merge(key, 1, Integer::sum);
            }
        }, 3);
        pick = pickFromGallery(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Sizes are 30 KB, 700 KB and 20 KB with distinct seeds, returned together as one ClipData
        // of three URIs.
        byte[][] three = {photo(30 * 1024, 3), photo(700 * 1024, 5), photo(20 * 1024, 9)};
        ClipData clip = ClipData.newRawUri("photos", gallery(activity, 21, three[0]));
        clip.addItem(new ClipData.Item(gallery(activity, 22, three[1])));
        clip.addItem(new ClipData.Item(gallery(activity, 23, three[2])));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        waitFor(() -> paths.size() == 3);
        // The first key belongs to the single photo uploaded earlier. The remaining three are
        // matched to the picked order, so the server's key list is expected in upload order.
        List<String> keys = new ArrayList<>(server.uploadedKeys());
        keys.remove(0);
        for (int i = 0; i < 3; i++) {
            String key = keys.get(i);
            assertTrue(key.startsWith("image/img_"));
            assertArrayEquals(three[i], server.uploaded(key));
            assertEquals(server.baseUrl() + "/" + key, paths.get(key));
            assertTrue(progress.get(key) >= 1);
        }
        // the large photo goes up in 256 KB blocks, reporting after each
        assertTrue(progress.get(keys.get(1)) >= 3);
        System.clearProperty("reader.qiniu_up");
    }
}
