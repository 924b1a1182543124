/*
 * Starts WeChat Pay or Alipay payments from server-issued parameters and reports results as
 * PayEventMessage posts on the default EventBus. goPayWxOrAlipay picks the channel. For WeChat it
 * first runs initWechatPay, which creates and registers the shared static wxAPI, then sends a
 * PayReq; this class posts no event on the WeChat path. For Alipay it runs the blocking payV2 call
 * on a worker thread and passes the result map back through mHandler, which shows a toast and
 * posts the event. getInstance has to run first, because it stores the Context that the Alipay
 * calls read.
 */
package com.dorvefen.reader.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dorvefen.reader.app.App;
import com.dorvefen.reader.manager.TemporaryThreadManager;
import com.galsatra.baselibs.utils.LogUtils;
import com.galsatra.baselibs.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZooerPay {
    public static final  String TAG = "ZooerPay";
    /**
     * The single shared instance; getInstance replaces the stored context on every call, so the
     * most recent caller's Context is the one used.
     */
    private static ZooerPay instance = null;
    /** ************************************************************************************************<br>
     * 			                                数据成员                                                                                                      <br>
     *  *************************************************************************************************/
    //微信 API
    public static IWXAPI wxAPI = null;
    /**
     * Held weakly, so the singleton does not keep the Context alive; get() returns null once that
     * Context has been collected.
     */
    private static WeakReference<Context> context = null;


    /** ************************************************************************************************<br>
     * 			                                成员函数                                                                                                      <br>
     *  *************************************************************************************************/
    public static synchronized ZooerPay getInstance(Context mcontext){
        //synchronized这个关键字是用来控制线程同步的。
        context = new WeakReference<>(mcontext);
        // Only the first call creates the instance, so mHandler is bound to the looper of that
        // first caller's thread.
        if(instance==null){
            instance = new ZooerPay();
        }
        return instance;
    }

    /**
     * 是否支持支付宝
     * @return
     */
    public static boolean isAliPaySupport(Activity activity) {
        boolean supported = false;
        // Checks whether any installed activity handles this Alipay URI; the lookup uses the
        // package manager of the Context saved by getInstance.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        ComponentName componentName = intent.resolveActivity(context.get().getPackageManager());
        if(componentName != null) {
            supported = true;
        }

        return supported;
    }

    /**
     *  查看微信是否支持支付接口
     * @return
     */
    public static boolean isWXPaySupported() {
        boolean supported = false;
        // Reports false until initWechatPay has created wxAPI.
        if(wxAPI != null) {
            // lowest WeChat API level that supports payment
            supported = wxAPI.getWXAppSupportAPI() >= 570425345;
        }
        return supported;
    }

    /**
     * 初始化微信支付
     * @param context
     * @return
     */
    public static String initWechatPay(Context context) {
        // "SUCCESS" is the only value that goPayWxOrAlipay treats as success; every other return
        // is a message shown to the user.
        String error_text = "SUCCESS";
        if(context == null) {
            error_text = "Error: context参数不能为null.";
            LogUtils.d("PAY " + error_text);
            return error_text;
        }

        /*
         * 初始化微信pay SDK api
         */
        String wx_appid = "YOUR_WX_APP_ID";
        // An empty app id returns an error here, before any SDK call.
        if(wx_appid.length() == 0) {
            error_text = "Error: wx_appid必须为合法的微信AppID.";
            LogUtils.d("PAY " + error_text);
            return error_text;
        } else {
            // Built with the application context, so the static wxAPI does not keep the passed
            // context.
            wxAPI = WXAPIFactory.createWXAPI(App.getContext(), wx_appid, false);
            try {
                // The order matters: installation is checked before the supported API level, and
                // registerApp runs only when both checks pass, which is the only branch that keeps
                // "SUCCESS".
                if(!wxAPI.isWXAppInstalled()) {
                    error_text = "微信未安装，请安装微信！";
                    LogUtils.d("PAY not installed");
                }
                else if(ZooerPay.isWXPaySupported()) {
                    wxAPI.registerApp(wx_appid);
                    LogUtils.d("PAY register");
                }
                else {
                    error_text = "安装的微信版本不支持支付";
                    LogUtils.d("PAY " + error_text);
                }
            }
            catch(Exception e) {
                // Any exception from these SDK calls becomes an error text, so this method reports
                // the failure instead of throwing.
                error_text = "无法注册微信 " + wx_appid + ". Exception: " + e.getMessage();
                LogUtils.d("PAY " + error_text);
            }
        }

        return error_text;
    }

    /**
     * 根据cc付款后返回的支付参数发起微信支付
     * @param payInfoBean 支付参数
     */
    public void reqWXPaymentViaAPP(WxPayResponse.PayInfoBean payInfoBean) {
        // Copies the server's prepay fields one to one into the SDK request; nothing is checked
        // here.
        PayReq req = new PayReq();

        req.appId = payInfoBean.getAppid();
        req.partnerId = payInfoBean.getPartnerid();
        req.prepayId = payInfoBean.getPrepayid();
        req.packageValue = payInfoBean.getPackageX();
        req.nonceStr = payInfoBean.getNoncestr();
        req.timeStamp = payInfoBean.getTimestamp();
        req.sign = payInfoBean.getSign();
        // If wxAPI was never created, the request is dropped and no PayEventMessage is posted.
        if(wxAPI != null) {
            LogUtils.d("PaySelect req wx pay start111111111");
            wxAPI.sendReq(req);
        }
    }

    /**
     * 根据cc付款后返回的支付参数发起支付宝支付
     * @param alipayParam 支付参数
     */
    public void reqAliPaymentViaAPP(final String alipayParam) {
        TemporaryThreadManager.get().start(() -> {
            try {
                // Any exception thrown in this block, such as a failed Activity cast, goes to the
                // catch below, which sends the same message with a null result.
                PayTask alipay = new PayTask((Activity) context.get());
                Map<String, String> alipayResult = alipay.payV2(alipayParam,true);

                Message msg = new Message();
                // The message code 1002 links this message to the matching branch in mHandler; the
                // success path and the error path both use it.
                msg.what = 1002;
                msg.obj = alipayResult;
                mHandler.sendMessage(msg);
            } catch(Exception ex) {
                ex.printStackTrace();
                Message msg = new Message();
                msg.what = 1002;
                msg.obj = null;
                mHandler.sendMessage(msg);
            }
        });

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1002) {
                Map<String, String> res = (Map<String, String>)msg.obj;
                if(res != null) {
                    // Only "9000" gives result 0; every other status, including "8000", posts -1.
                    String resultStatus = res.get("resultStatus");
                    String errtxt = "";
                    if(resultStatus.equals("9000")) {
                        errtxt = "支付成功";
                    }
                    else if(resultStatus.equals("6001")) {
                        errtxt = "用户取消";
                    }
                    else if(resultStatus.equals("6002")) {
                        errtxt = "网络连接出错";
                    }
                    else if(resultStatus.equals("8000")) {
                        errtxt = "正在处理中";
                    }
                    else if(resultStatus.equals("4000")) {
                        errtxt = "支付失败";
                    }
                    else {
                        errtxt = "未知错误";
                    }

                    ToastUtils.showShort(errtxt);
                    if(resultStatus.equals("9000")) {
                        onPayResult(PayWay.AL_PAY, 0);
                    } else {
                        onPayResult(PayWay.AL_PAY,-1);
                    }
                }
                else {
                    // A null map, which comes from the worker's exception path, is reported as a
                    // failed Alipay payment.
                    String errDetail = "支付失败";
                    ToastUtils.showShort(errDetail);
                    onPayResult(PayWay.AL_PAY, -1);
                }
            }
        }
    };

    /**
     * result is 0 for success and -1 for any failure, and it is posted together with the payment
     * channel.
     */
    public void onPayResult(PayWay payWay,int result) {
        PayEventMessage payEventMessage = new PayEventMessage(payWay,result);
        EventBus.getDefault().post(payEventMessage);
    }


    /**
     * 开始调用支付接口
     * @param payWay 微信或者支付宝
     * @param response 网络请求返回的支付参数
     */
    public void goPayWxOrAlipay(PayWay payWay, Object response) {
        // For WeChat, setup and registration run again on every payment attempt.
        if(payWay == PayWay.WECHAT_PAY) {
            //初始化微信pay
            String pay_error_text = ZooerPay.initWechatPay(context.get());
            if(pay_error_text.equals("SUCCESS")) {
                if(response instanceof WxPayResponse){
                    WxPayResponse wxPayResponse = (WxPayResponse) response;
                    // WeChat pays only when the code is "NetPaying", pay_type is 11 and payInfo is
                    // non-null; a response of any other class gets no toast and no request.
                    if ("NetPaying".equals(wxPayResponse.getCode()) && wxPayResponse.getPay_type() == 11 && wxPayResponse.getPayInfo() != null) {
                        //开始微信支付
                        reqWXPaymentViaAPP(wxPayResponse.getPayInfo());
                    }else {
                        ToastUtils.showLong("支付失败");
                    }
                }
            }else {
                ToastUtils.showLong(pay_error_text);
            }
        }else if (payWay == PayWay.AL_PAY) {
            if(response instanceof AlipayPayResponse) {
                AlipayPayResponse alipayPayResponse = (AlipayPayResponse) response;
                // Alipay needs the code "NetPaying" and pay_type 13. A wrong code, type or class
                // ends with no toast and no event, while an empty alipay_param shows a failure
                // toast.
                if ("NetPaying".equals(alipayPayResponse.getCode()) && alipayPayResponse.getPay_type() == 13) {
                    //开始支付宝支付
                    if (!TextUtils.isEmpty(alipayPayResponse.getAlipay_param()))
                        reqAliPaymentViaAPP(alipayPayResponse.getAlipay_param());
                    else
                        ToastUtils.showLong("支付失败");
                }
            }
        }

    }


}
