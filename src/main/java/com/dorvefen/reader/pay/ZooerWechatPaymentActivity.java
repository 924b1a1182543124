/*
 * Receives WeChat's callback intent and lets the SDK decode it. The response code becomes a toast
 * and a PayWay.WECHAT_PAY PayEventMessage, with 0 for success and -1 otherwise, and then the
 * activity closes. It keeps its own IWXAPI rather than using the static one in ZooerPay, creating
 * and registering it in onCreate before handleIntent and reusing it in onNewIntent. An exception
 * in either entry point is reported as a failed payment and also finishes the activity.
 */
package com.dorvefen.reader.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvefen.reader.app.App;
import com.galsatra.baselibs.utils.LogUtils;
import com.galsatra.baselibs.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class ZooerWechatPaymentActivity extends Activity implements IWXAPIEventHandler {


    /** ************************************************************************************************<br>
     * 			                                数据成员                                                                                                      <br>
     *  *************************************************************************************************/
    //微信 API
    private IWXAPI wxAPI = null;

    /** ************************************************************************************************<br>
     * 			                                成员函数                                                                                                      <br>
     *  *************************************************************************************************/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            wxAPI = WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WX_APP_ID", false);
            wxAPI.registerApp("YOUR_WX_APP_ID");

            // Passes this object as the handler, so decoded responses arrive in onResp below.
            wxAPI.handleIntent(getIntent(), this);
        } catch(Exception e) {
            onPayResult(PayWay.WECHAT_PAY, -1);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            // setIntent runs first, so later getIntent() calls return this newest intent.
            setIntent(intent);
            if(wxAPI != null)
                wxAPI.handleIntent(intent, this);
        } catch(Exception e) {
            onPayResult(PayWay.WECHAT_PAY, -1);
            finish();
        }
    }

    /**
     * Requests from WeChat are ignored; only payment responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d("WXPAY onPayFinish, result code = " + baseResp.errCode);

        String resultInfo = "";
        // Any code outside 0 to -5 falls back to the generic failure text.
        switch(baseResp.errCode) {
            case 0:
                resultInfo += "用户支付已成功";
                break;
            case -1:
                resultInfo += "一般错误";
                break;
            case -2:
                resultInfo += "用户取消";
                break;
            case -3:
                resultInfo += "发送失败";
                break;
            case -4:
                resultInfo += "发送被拒绝";
                break;
            case -5:
                resultInfo += "不支持错误";
                break;
            default:
                resultInfo += "支付失败";
                break;
        }
        ToastUtils.showShort(resultInfo);
        // Only errCode 0 counts as success; for example, -2 shows the cancel toast and still posts
        // -1.
        if(baseResp.errCode == 0) {
            onPayResult(PayWay.WECHAT_PAY, 0);
        } else {
            onPayResult(PayWay.WECHAT_PAY, -1);
        }
        // The activity finishes after every response, so it stays open only long enough to pass on
        // one result.
        finish();

    }

    /**
     * Builds the same event shape as ZooerPay.onPayResult, so subscribers handle both payment
     * channels through one PayEventMessage type.
     */
    public void onPayResult(PayWay payWay,int result) {
        PayEventMessage payEventMessage = new PayEventMessage(payWay,result);
        EventBus.getDefault().post(payEventMessage);
    }
}
