/*
 * Declares the HTTP endpoints as a Retrofit interface, so Retrofit generates the implementation
 * and each method maps to one server path. Most calls are form posts whose @Field names are the
 * exact keys sent on the wire. Each returns an RxJava Observable of BaseHttpResult wrapping the
 * endpoint's response type, and Retrofit's RxJava adapter only sends the request when that
 * Observable is subscribed. Authenticated calls pass the session token as an ordinary form field
 * rather than a header, so every caller must supply it explicitly.
 */
package com.dorvefen.reader.data.api;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.dorvefen.reader.data.entity.main.CheckVersionBean;
import com.dorvefen.reader.data.entity.main.MessageBean;
import com.dorvefen.reader.data.entity.main.OrderSummarBean;
import com.dorvefen.reader.data.entity.main.QiniuTokenBean;
import com.dorvefen.reader.data.entity.manager.AddAccountInfoBean;
import com.dorvefen.reader.data.entity.manager.AddWithdrawBean;
import com.dorvefen.reader.data.entity.manager.BalanceFlowBean;
import com.dorvefen.reader.data.entity.manager.BalanceFlowDetailBean;
import com.dorvefen.reader.data.entity.manager.DateDetailBean;
import com.dorvefen.reader.data.entity.manager.DealFlowBean;
import com.dorvefen.reader.data.entity.manager.OrderDetailBean;
import com.dorvefen.reader.data.entity.manager.RefundListBean;
import com.dorvefen.reader.data.entity.manager.SettingBean;
import com.dorvefen.reader.data.entity.manager.ShopManagerBean;
import com.dorvefen.reader.data.entity.manager.WalletBean;
import com.dorvefen.reader.data.entity.manager.WithdrawInfoBean;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * 注册
     * @return
     */
    @FormUrlEncoded
    @POST("public/register/reg")
    Observable<BaseHttpResult<UserInfo>> registerReg(@Field("mobile") String mobile,
                                                                    @Field("pwd") String pwd,
                                                                    @Field("code") String code,
                                                                    @Field("client_type") String client_type,
                                                                    @Field("user_type") String user_type,
                                                                     @Field("from_twid") String from_twid);

    /**
     * 登录
     * @return
     */
    @FormUrlEncoded
    @POST("shop/login/index")
    Observable<BaseHttpResult<UserInfo>> userLogin(@Field("mobile") String mobile,
                                                                    @Field("pwd") String pwd);


    /**
     * 验证码登录
     * @return
     */
    @FormUrlEncoded
    @POST("shop/login/login_by_code")
    Observable<BaseHttpResult<UserInfo>> userFastLogin(@Field("mobile") String mobile,
                                                         @Field("code") String code);

    /**
     * 登出
     * @return
     */
    @FormUrlEncoded
    @POST("shop/user/logout")
    Observable<BaseHttpResult<BaseEmptyEntity>> loginOut(@Field("token") String token);


    /**
     * 授权登录
     * @return
     */
    @FormUrlEncoded
    @POST("public/login/oAuthLogin")
    Observable<BaseHttpResult<UserInfo>> oAuthLogin(@Field("client_type") String client_type,
                                                                    @Field("auth_type") String auth_type,
                                                                 @Field("oauth_param") String oauth_param,
                                                                 @Field("open_id") String open_id);


    /**
     * 授权登录-绑定手机号
     * @return
     */
    @FormUrlEncoded
    @POST("public/login/oAuthBind")
    Observable<BaseHttpResult<UserInfo>> oAuthBind(@Field("mobile") String mobile,
                                                                   @Field("user_type") String user_type,
                                                                   @Field("client_type") String client_type,
                                                                   @Field("auth_type") String auth_type,
                                                                   @Field("bind_type") String bind_type,
                                                                   @Field("pwd") String pwd,
                                                                   @Field("oauth_param") String oauth_param,
                                                                   @Field("open_id") String open_id,
                                                                   @Field("code") String code,
                                                                   @Field("nickname") String nickname,
                                                                   @Field("portrait") String portrait);


    /**
     * 获得手机验证码
     * @return
     */
    @FormUrlEncoded
    @POST("public/sms/sendCode")
    Observable<BaseHttpResult<BaseEmptyEntity>> getPhoneCode(@Field("mobile") String mobile,  @Field("type") String type, @Field("user_type") String user_type);

    /**
     * 忘记密码
     * @return
     */
    @FormUrlEncoded
    @POST("public/login/forget_psw")
    Observable<BaseHttpResult<BaseEmptyEntity>> forgetPsw(@Field("mobile") String mobile,
                                                          @Field("pwd") String pwd,
                                                         @Field("code") String code,
                                                         @Field("type") String type,
                                                         @Field(("user_type")) String user_type);


    /**
     * 版本升级检测
     * @return
     */
    @FormUrlEncoded
    @POST("public/update/checkVersion")
    Observable<BaseHttpResult<CheckVersionBean>> checkVersion(@Field("type") String type,
                                                              @Field("client_type") String client_type,
                                                              @Field("from_type") String from_type,
                                                              @Field("version_code") String version_code);


    /**
     * 七牛Token
     * @return
     */
    @POST("public/qiniu/getToken")
    Observable<BaseHttpResult<QiniuTokenBean>> uploadHead();


    /**
     * 消息列表
     * @param token
     * @param last_id
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("shop/message/index")
    Observable<BaseHttpResult<MessageBean>> getMessageList(@Field("token") String token,
                                                            @Field("last_id") String last_id,
                                                            @Field("type") String type);


    /**
     * 请求校验地址
     * @param url
     * @return
     */
    @GET
    Observable<BaseHttpResult<BaseEmptyEntity>> verificationUrl(@Url String url);

    /**
     * 更新用户资料
     */

    @FormUrlEncoded
    @POST("public/user/updateUserInfo")
    Observable<BaseHttpResult<BaseEmptyEntity>> updateUserInfo(@Field("token") String token,
                                                               @Field("portrait") String portrait,
                                                               @Field("nickname") String nickname,
                                                               @Field("email") String email,
                                                               @Field("gender") String gender,
                                                               @Field("birthday") String birthday,
                                                               @Field("job_name") String job_name,
                                                               @Field("book_type_id") String book_type_id,
                                                               @Field("book_type_name") String book_type_name,
                                                               @Field("province") String province,
                                                               @Field("province_name") String province_name,
                                                               @Field("city") String city,
                                                               @Field("city_name") String city_name,
                                                               @Field("area") String area,
                                                               @Field("area_name") String area_name,
                                                               @Field("address") String address,
                                                               @Field("is_open_sign") String is_open_sign,
                                                               @Field("is_marry") String is_marry,
                                                               @Field("share_img") String share_img);


    /**
     * 更改密码
     * @param token
     * @param type
     * @param pwd
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("shop/user/update_password")
    Observable<BaseHttpResult<BaseEmptyEntity>> updateLoginPwd(@Field("token") String token,
                                                           @Field("type") String type,
                                                            @Field("pwd") String pwd,
                                                             @Field("code") String code);

    /**
     * 设置二级密码
     * @param token
     * @param type
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST("shop/user/set_password")
    Observable<BaseHttpResult<BaseEmptyEntity>> setPayPsw(@Field("token") String token,
                                                          @Field("type") String type,
                                                          @Field("pwd") String pwd);

    /**
     * 绑定手机号
     * @param token
     * @param mobile
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("public/user/updateMobile")
    Observable<BaseHttpResult<BaseEmptyEntity>> updateMobile(@Field("token") String token,
                                                             @Field("mobile") String mobile,
                                                             @Field("code") String code);

    /**
     * 修改密码
     * @param token
     * @param old_psw
     * @param new_psw
     * @return
     */
    @FormUrlEncoded
    @POST("public/user/updateUserPsw")
    Observable<BaseHttpResult<BaseEmptyEntity>> updatePwd(@Field("token") String token,
                                                          @Field("old_psw") String old_psw,
                                                          @Field("new_psw") String new_psw);



    /**
     * 获取钱包信息
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("shop/finance/wallet")
    Observable<BaseHttpResult<WalletBean>> wallet(@Field("token") String token);

    /**
     * 总订单
     * @param token
     * @param date_type
     * @param month
     * @return
     */
    @FormUrlEncoded
    @POST("shop/finance/total_order")
    Observable<BaseHttpResult<ShopManagerBean>> totalOrder(@Field("token") String token,
                                                            @Field("date_type") String date_type,
                                                            @Field("month") String month);

    /**
     * 余额明细列表
     * @param token
     * @param page
     * @param pagesize
     * @return
     */
    @FormUrlEncoded
    @POST("shop/finance/price_list")
    Observable<BaseHttpResult<BalanceFlowBean>> priceList(@Field("token") String token,
                                                           @Field("page") String page,
                                                           @Field("pagesize") String pagesize);

    /**
     * 余额明细详情
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("shop/finance/price_detail")
    Observable<BaseHttpResult<BalanceFlowDetailBean>> priceDetail(@Field("token") String token,
                                                                  @Field("id") String id);

    /**
     * 订单明细详情
     * @param token
     * @param order_id
     * @return
     */
    @FormUrlEncoded
    @POST("shop/finance/order_detail")
    Observable<BaseHttpResult<OrderDetailBean>> orderDetail(@Field("token") String token,
                                                            @Field("order_id") String order_id);

    /**
     * 退单列表
     * @param token
     * @param date
     * @param order_type
     * @param page
     * @param pagesize
     * @return
     */
    @FormUrlEncoded
    @POST("shop/finance/refund_list")
    Observable<BaseHttpResult<RefundListBean>> refundList(@Field("token") String token,
                                                          @Field("date") String date,
                                                          @Field("order_type") String order_type,
                                                          @Field("page") String page,
                                                          @Field("pagesize") String pagesize);

    /**
     * 查看提现账户
     * @param token
     * @param page
     * @param pagesize
     * @return
     */
    @FormUrlEncoded
    @POST("shop/shop_card/index")
    Observable<BaseHttpResult<WithdrawInfoBean>> withdrawInfo(@Field("token") String token,
                                                              @Field("page") String page,
                                                              @Field("pagesize") String pagesize);


    /**
     * 新增提现账户
     * @param token
     * @param name
     * @param card
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("shop/shop_card/add_card")
    Observable<BaseHttpResult<AddAccountInfoBean>> addAccountInfo(@Field("token") String token,
                                                                  @Field("name") String name,
                                                                  @Field("card") String card,
                                                                  @Field("type") String type);

    /**
     * 新增提现
     * @param token
     * @param price
     * @param card_id
     * @param withdraw_type
     * @param paypsw
     * @return
     */
    @FormUrlEncoded
    @POST("shop/withdraw/withdraw_do")
    Observable<BaseHttpResult<AddWithdrawBean>> addWithdraw(@Field("token") String token,
                                                            @Field("price") String price,
                                                            @Field("card_id") String card_id,
                                                          @Field("withdraw_type") String withdraw_type,
                                                            @Field("paypsw") String paypsw);


    /**
     * 删除账户
     * @param card_id
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("shop/shop_card/del_card")
    Observable<BaseHttpResult<BaseEmptyEntity>> delAccountInfo(@Field("card_id") String card_id,
                                                               @Field("token") String token);


    /**
     * 设置
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("shop/setting/index")
    Observable<BaseHttpResult<SettingBean>> settingIndex(@Field("token") String token);

    /**
     * 设置状态
     * @param token
     * @param type
     * @param val
     * @return
     */
    @FormUrlEncoded
    @POST("shop/setting/set_status")
    Observable<BaseHttpResult<BaseEmptyEntity>> setStatus(@Field("token") String token,
                                                                   @Field("type") String type,
                                                                   @Field("val") String val);

    /**
     * 日期明细
     * @param token
     * @param status
     * @param date
     * @param order_type
     * @param page
     * @param pagesize
     * @return
     */
    @FormUrlEncoded
    @POST("shop/finance/date_detail")
    Observable<BaseHttpResult<DateDetailBean>> dateDetail(@Field("token") String token,
                                                          @Field("status") String status,
                                                          @Field("date") String date,
                                                          @Field("order_type") String order_type,
                                                          @Field("page") String page,
                                                          @Field("pagesize") String pagesize);

    /**
     * 交易流水
     * @param token
     * @param page
     * @param pagesize
     * @return
     */
    @FormUrlEncoded
    @POST("shop/finance/index")
    Observable<BaseHttpResult<DealFlowBean>> dealFlow(@Field("token") String token,
                                                      @Field("page") String page,
                                                      @Field("pagesize") String pagesize);

    /**
     * 打印订单
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("shop/order/order_print")
    Observable<BaseHttpResult<BaseEmptyEntity>> orderPrint(@Field("token") String token,
                                                           @Field("id") String id);


    /**
     * 订单列表
     * @param token
     * @param page
     * @param pagesize
     * @param order_type 订单类型
     * @param order_status 订单状态
     * @param date 所属时间
     */
    @FormUrlEncoded
    @POST("shop/order/index")
    Observable<BaseHttpResult<OrderTypeBean>> shopOrderIndex(@Field("token") String token,
                                                             @Field("page") String page,
                                                             @Field("pagesize") String pagesize,
                                                             @Field("order_type") String order_type,
                                                             @Field("order_status") String order_status,
                                                             @Field("date") String date);


    /**
     * 订单接单
     * @param token
     * @param order_id
     */
    @FormUrlEncoded
    @POST("shop/order/receipt")
    Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderReceipt(@Field("token") String token,
                                                                 @Field("order_id") String order_id);


    /**
     * 订单拒单
     * @param token
     * @param order_id
     */
    @FormUrlEncoded
    @POST("shop/order/refuse")
    Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderRefuse(@Field("token") String token,
                                                                 @Field("order_id") String order_id);


    /**
     * 订单取消
     * @param token
     * @param order_id
     * @param client_cancel
     */
    @FormUrlEncoded
    @POST("shop/order/cancel")
    Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderCancel(@Field("token") String token,
                                                                @Field("order_id") String order_id,
                                                                @Field("client_cancel") String client_cancel);


    /**
     * 订单配送
     * @param token
     * @param order_id
     */
    @FormUrlEncoded
    @POST("shop/order/delivery")
    Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderDelivery(@Field("token") String token,
                                                                   @Field("order_id") String order_id);


    /**
     * 订单完成
     * @param token
     * @param order_id
     * @param take_meal_num
     */
    @FormUrlEncoded
    @POST("shop/order/complete")
    Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderComplete(@Field("token") String token,
                                                                  @Field("order_id") String order_id,
                                                                  @Field("take_meal_num") String take_meal_num);


    /**
     * 获取订单状态数量
     * @param token
     * @param date 所属时间
     */
    @FormUrlEncoded
    @POST("shop/order/summary")
    Observable<BaseHttpResult<OrderSummarBean>> shopOrderSummar(@Field("token") String token,
                                                                @Field("date") String date);


    /**
     * 回复骑手
     * @param token
     * @param order_id
     * @param desc
     */
    @FormUrlEncoded
    @POST("shop/comment/reply_rider")
    Observable<BaseHttpResult<BaseEmptyEntity>> shopCommentReplayRider(@Field("token") String token,
                                                                      @Field("order_id") String order_id,
                                                                      @Field("desc") String desc);


    /**
     * 意见反馈
     * @param token
     * @param desc
     */
    @FormUrlEncoded
    @POST("public/feedback/addFeedback")
    Observable<BaseHttpResult<BaseEmptyEntity>> addFeedback(@Field("token") String token,
                                                  @Field("desc") String desc);



}
