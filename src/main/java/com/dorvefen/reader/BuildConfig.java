package com.dorvefen.reader;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.tianmeiyi.waimaishop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "apprelease";
  public static final int VERSION_CODE = 8;
  //声明版本名
  public static final String VERSION_NAME = "1.2.3";  
  //声明环境
  public static final String ENV="prod";
  //声明API基路径
  public static final String BASE_URL = "https://vip.shop.example";
  public static final String APPKEY="YOUR_APP_KEY";

  public static final String client_type = "1";   
  public static final String BASE_API = "/api/";
  public static final String BASE_H5 = "/wap/";

}
