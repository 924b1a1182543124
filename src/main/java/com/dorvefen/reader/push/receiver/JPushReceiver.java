/*
 * Handles JPush broadcasts by logging the action and every extra, then branching on the action
 * string only to log that action's own fields. printBundle renders each extra by its expected
 * type: NOTIFICATION_ID as an int, CONNECTION_CHANGE as a boolean, EXTRA parsed as a JSON object
 * with one line per field, and all others as strings. While walking the EXTRA fields, a txt value
 * of 10020, 10019 or 40002 triggers app-level order handling when acting is allowed.
 */
package com.dorvefen.reader.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorvefen.reader.R;
import com.dorvefen.reader.app.App;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.dorvefen.reader.event.BlutthStatusEvent;
import com.dorvefen.reader.utils.GsonUtils;
import com.galsatra.baselibs.utils.LogUtils;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs every JPush broadcast. Order actions (sound, event, printing) run inside printBundle, not
 * in the action branches, and not for a tap on a notification, which carries the same extras.
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle runs before the action is checked, so its EXTRA side effects fire for any
        // action whose bundle carries that key, except NOTIFICATION_OPENED: the order already
        // arrived with NOTIFICATION_RECEIVED.
        LogUtils.d(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: "
                + printBundle(bundle, !"cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.d(TAG, "[JPushReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            LogUtils.d(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.d(TAG, "[JPushReceiver] 用户点击打开了通知");
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtils.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Read from the Intent with false as the fallback, so a missing extra logs as
            // disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtils.d(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtils.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra数据，并在 act 为 true 时按附加数据里的 txt 字段处理订单提醒
    private static String printBundle(Bundle bundle, boolean act) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                // Typed reads matter here: getString on an int or boolean extra returns null, so
                // these keys are read with their own getters.
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA is logged and skipped, adding nothing to the returned text and
                // never reaching the JSON parse.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    // Keys come in the JSONObject's own order, so if txt precedes other fields its
                    // actions fire before those fields are logged; the actions themselves read
                    // only txt and, for 40002, type.
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                        // Dispatches on the txt value. For example, txt=10020 plays R.raw.neworder
                        // through onPlayerOnlyOne and posts BlutthStatusEvent(0,1), while 10019
                        // plays R.raw.backorder only. Any other value is just logged.
                        if (act && myKey.equals("txt")) {
                            if (json.optString(myKey).equals("10020")) {
                                App.getMediaPlayer().onPlayerOnlyOne(R.raw.neworder);
                                EventBus.getDefault().post(new BlutthStatusEvent(0,1));
                            }
                            if (json.optString(myKey).equals("10019")) {
                                App.getMediaPlayer().onPlayerOnlyOne(R.raw.backorder);
                            }
                            if (json.optString(myKey).equals("40002")) {
                                // getString throws JSONException if type is absent, and the catch
                                // below then ends the loop, so later EXTRA fields are not logged.
                                // The type string is itself JSON, mapped to a RowsBean by
                                // GsonUtils.
                                OrderTypeBean.RowsBean orderTypeBean = GsonUtils.getInstant().toObject(json.getString("type"), OrderTypeBean.RowsBean.class);
                                // A null result from the mapping skips printing; otherwise the
                                // order and its shop name go to App.printOrderPaper.
                                if (null!=orderTypeBean){
                                    App.printOrderPaper(orderTypeBean,orderTypeBean.getShop_name());
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The error is only logged; whatever was appended before it stays in the
                    // returned text.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }

        }
        // Each entry starts with a newline, so an empty bundle yields an empty string.
        return sb.toString();
    }
}
