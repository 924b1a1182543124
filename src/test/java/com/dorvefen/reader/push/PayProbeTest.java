package com.dorvefen.reader.push;

import android.app.Activity;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.pay.AlipayPayResponse;
import com.dorvefen.reader.pay.PayWay;
import com.dorvefen.reader.pay.ZooerPay;
import com.dorvefen.reader.ui.activity.PrintOrderActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class PayProbeTest extends AppTestCase {
    @Test
    public void probe() throws Exception {
        Activity a = Robolectric.buildActivity(PrintOrderActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        long t0=System.currentTimeMillis();
        System.out.println("res=" + new com.alipay.sdk.app.PayTask(a).payV2("app_id=2021000000000000&sign=abc", true) + " ms=" + (System.currentTimeMillis()-t0));
        ZooerPay.getInstance(a).goPayWxOrAlipay(PayWay.AL_PAY, new Gson().fromJson("{code:'NetPaying',pay_type:13,alipay_param:'app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%221001%22%7D&sign=abc'}", AlipayPayResponse.class));
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            System.out.println("toast=" + ShadowToast.getTextOfLatestToast() + " next=" + shadowOf(a).peekNextStartedActivity());
            if (ShadowToast.getTextOfLatestToast() != null) break;
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            StackTraceElement[] st = t.getStackTrace();
            for (StackTraceElement e : st) if (e.getClassName().startsWith("com.alipay")) { System.out.println(t.getName()); for (StackTraceElement x : st) System.out.println("  " + x); break; }
        }
    }
}
