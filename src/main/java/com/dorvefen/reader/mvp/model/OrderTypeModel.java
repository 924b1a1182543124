/*
 * Combines the order list and per-order action calls with the settings read and setting change
 * also found in MineModel, so both sets are reachable through OrderTypeContract.Model. Each method
 * forwards its strings in order to the HTTP service method of the same name and returns that
 * Observable. The order calls match the bodies in OrderSearchTypeModel, but the comment reply is
 * absent here.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.manager.SettingBean;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.OrderTypeContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class OrderTypeModel  extends BaseModel  implements OrderTypeContract.Model{


    /**
     * The six string filters go through in this order. Swapping two still compiles but sends the
     * wrong values.
     */
    @Override
    public Observable<BaseHttpResult<OrderTypeBean>> shopOrderIndex(String token, String page, String pagesize, String order_type, String order_status, String date) {
        return RetrofitUtils.getHttpService().shopOrderIndex(token,page,pagesize,order_type,order_status,date);
    }


    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderCancel(String token, String id, String remark) {
        return RetrofitUtils.getHttpService().shopOrderCancel(token,id,remark);
    }

    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderReceipt(String token, String id) {
        return RetrofitUtils.getHttpService().shopOrderReceipt(token,id);
    }

    /**
     * Makes the same call as MineModel.settingIndex, returning a SettingBean wrapped in
     * BaseHttpResult.
     */
    @Override
    public Observable<BaseHttpResult<SettingBean>> settingIndex(String token) {
        return RetrofitUtils.getHttpService().settingIndex(token);
    }

    /**
     * Identical to MineModel.setStatus, and type and val are not checked before sending.
     */
    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> setStatus(String token, String type, String val) {
        return RetrofitUtils.getHttpService().setStatus(token,type,val);
    }

    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderRefuse(String token, String id) {
        return RetrofitUtils.getHttpService().shopOrderRefuse(token,id);
    }

    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderDelivery(String token, String id) {
        return RetrofitUtils.getHttpService().shopOrderDelivery(token,id);
    }

    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> orderPrint(String token, String id) {
        return RetrofitUtils.getHttpService().orderPrint(token,id);
    }

    /**
     * take_meal_num is sent as a string, and nothing here checks its format.
     */
    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderComplete(String token, String id, String take_meal_num) {
        return RetrofitUtils.getHttpService().shopOrderComplete(token,id,take_meal_num);
    }

}
