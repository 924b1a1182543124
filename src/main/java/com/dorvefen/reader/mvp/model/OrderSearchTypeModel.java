/*
 * Sends the order list and order-action calls to the HTTP service. It lists orders with filters,
 * then handles cancel, receipt, refuse, delivery, complete, print and a comment reply, each by id.
 * Every method is one forwarding call with its arguments in the same order, so results and errors
 * come only from the returned Observable. The same methods exist with identical bodies in
 * OrderTypeModel, except for the comment reply.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.OrderSearchTypeContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class OrderSearchTypeModel  extends BaseModel  implements OrderSearchTypeContract.Model{

    /**
     * All filters are strings, and date and order_status reach the service as given, with no
     * default when they are empty.
     */
    @Override
    public Observable<BaseHttpResult<OrderTypeBean>> shopOrderIndex(String token, String page, String pagesize, String order_type, String order_status, String date) {
        return RetrofitUtils.getHttpService().shopOrderIndex(token,page,pagesize,order_type,order_status,date);
    }


    /**
     * remark travels with the cancel request, and an empty remark is not rejected here.
     */
    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderCancel(String token, String id, String remark) {
        return RetrofitUtils.getHttpService().shopOrderCancel(token,id,remark);
    }

    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderReceipt(String token, String id) {
        return RetrofitUtils.getHttpService().shopOrderReceipt(token,id);
    }

    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderRefuse(String token, String id) {
        return RetrofitUtils.getHttpService().shopOrderRefuse(token,id);
    }

    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderDelivery(String token, String id) {
        return RetrofitUtils.getHttpService().shopOrderDelivery(token,id);
    }

    /**
     * Besides the id, completing an order also carries take_meal_num, which is passed as a string.
     */
    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderComplete(String token, String id, String take_meal_num) {
        return RetrofitUtils.getHttpService().shopOrderComplete(token,id,take_meal_num);
    }

    /**
     * content is sent as given, with no check on its length and no check for an empty value.
     */
    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> shopCommentReplayRider(String token, String id, String content) {
        return RetrofitUtils.getHttpService().shopCommentReplayRider(token,id,content);
    }

    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> orderPrint(String token, String id) {
        return RetrofitUtils.getHttpService().orderPrint(token,id);
    }

}
