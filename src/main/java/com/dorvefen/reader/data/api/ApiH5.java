package com.dorvefen.reader.data.api;

import com.dorvefen.reader.manager.UserPrefManager;

public class ApiH5 {
    public static final String REGISTER_H5 = "http://vip.shop.example/wap/h5/page/agreement.html";
    public static final String VIP_H5 = "http://vip.shop.example/wap/h5/page/vip.html?token="+ UserPrefManager.getToken();
    public static final String DUSHUHUI_ABOUT = "http://vip.shop.example/wap/h5/page/agreement.html?type=1";
    public static final String SHOPPING_H5 = "http://vip.shop.example/wap/page/index.html?token="+UserPrefManager.getToken();

    public static final String WX_SCHEME_URL="weixin://wap/pay?";
    public static final String ALIPAY_SCHEME_URL="alipays://platformapi/startApp?";



    public static final String MESSAGEH5_URL = "http://vip.shop.example/wap/h5/page/shop_msg_detail.html?token=";
    public static String getMessageH5(String id){
        return "http://vip.shop.example/wap/h5/page/msg-detail.html?token="+ UserPrefManager.getToken()+"&id="+id;
    }

    public static String getLearnDetailURL(String id, String type){
        return  "http://vip.shop.example/wap/h5/page/article_detail.html?id="+id+"&type="+type;
    }

    public static String getLearnBaoming(String id){
        return "http://vip.shop.example/wap/h5/page/baoming.html?token="+UserPrefManager.getToken()+"&id="+id;
    }
}
