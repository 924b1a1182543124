/*
 * Backs an order list that pages 20 rows at a time, and sends single-order actions, a settings
 * read and status changes to the model, each with the token from UserPrefManager. Each request is
 * composed with RxSchedulers against the lifecycle provider and finished by a BaseObserver, which
 * passes data to the view or shows the error message. shopOrderIndex keeps two pieces of state
 * across calls. pageNumber is the page last asked for, and loading turns away a second list
 * request until the first has answered. The filter fields are public and read on each list
 * request.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.manager.SettingBean;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.OrderTypeContract;
import com.dorvefen.reader.mvp.model.OrderTypeModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;
import com.galsatra.baselibs.utils.ToastUtils;

public class OrderTypePresenter extends BasePresenter<OrderTypeContract.Model, OrderTypeContract.View> {
    private int pageNumber = 1;
    /**
     * Twenty rows per page, twice the size OrderSearchTypePresenter uses.
     */
    private int pageSize = 20;
    /**
     * Read on every shopOrderIndex call; change them and then call shopOrderIndex(true) so page
     * counting restarts under the new filter.
     */
    public int order_type=1; //1 外卖 2 自取 3 堂食
    public int order_status=1;
    public String date = "";
    // set while a list request is in flight, so requests don't overlap
    public boolean loading = false;

    @Override
    protected OrderTypeContract.Model createModel() {
        return new OrderTypeModel();
    }
    /**
     * Returns at once while loading is true, so a scroll that fires load-more twice sends one
     * request and moves pageNumber by one. Example: page 3 is in flight and a second call is
     * ignored; if page 3 then fails, pageNumber falls back to 2.
     */
    public void shopOrderIndex(boolean isRefresh){
        if(loading){
            return;
        }
        // Raised before the request is built; the two callbacks below lower it again, and they are
        // the only places in this class that do.
        loading = true;
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        getModel().shopOrderIndex(UserPrefManager.getToken(),String.valueOf(pageNumber),String.valueOf(pageSize),String.valueOf(order_type),String.valueOf(order_status),date)
                .compose(RxSchedulers.<BaseHttpResult<OrderTypeBean>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<OrderTypeBean>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<OrderTypeBean> result) {
                        // Cleared before the data check, so the next page can still be requested
                        // when a reply arrives without data.
                        loading = false;
                        if (result.getData() != null){
                            getView().showOrderIndex(result.getData(),isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        // Cleared before the rollback and the error display, so a retry started
                        // from showError is not turned away.
                        loading = false;
                        // The page that failed to load is asked for again by the next load-more.
                        if (!isRefresh) {
                            pageNumber--;
                        }
                        getView().showError(errMsg);
                    }
                });
    }
    /**
     * Sends nothing and tells the view nothing when getLifecycleProvider() returns null; the other
     * methods here build their requests without that check.
     */
    public void shopOrderCancel(String id, String client_cancel){
        if(getLifecycleProvider()!=null) {
            getModel().shopOrderCancel(UserPrefManager.getToken(), id, client_cancel)
                    .compose(RxSchedulers.<BaseHttpResult<BaseEmptyEntity>>applySchedulers(getLifecycleProvider()))
                    .subscribe(new BaseObserver<BaseEmptyEntity>(getView(), false) {
                        @Override
                        public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                            if (result.getData() != null) {
                                getView().cancleOrderSuccess();
                            }
                        }

                        @Override
                        public void onFailure(String errMsg, boolean isNetError, int status) {
                            getView().showError(errMsg);
                        }
                    });
        }
    }
    //1. 接单
    public void shopOrderReceipt(String id){
        // Success with data calls shopOrderReceiptSuccess; a failure shows the message.
        getModel().shopOrderReceipt(UserPrefManager.getToken(),id)
                .compose(RxSchedulers.<BaseHttpResult<BaseEmptyEntity>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        if (result.getData() != null){
                            getView().shopOrderReceiptSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }
    /**
     * Fetches a SettingBean for the current token; it reaches view.settingIndex only when present.
     */
    public void settingIndex(){
        getModel().settingIndex(UserPrefManager.getToken())
                .compose(RxSchedulers.<BaseHttpResult<SettingBean>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<SettingBean>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<SettingBean> result) {
                        if (result.getData() != null){
                            getView().settingIndex(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }
    /**
     * Sends the field and value pair as given; which fields are accepted is not checked here.
     */
    public void setStatus(String field,String value){
        getModel().setStatus(UserPrefManager.getToken(),field,value)
                .compose(RxSchedulers.<BaseHttpResult<BaseEmptyEntity>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        // Checks the result itself rather than its data, so setStatus reaches the
                        // view even when the reply carries no data, unlike the other callbacks in
                        // this class.
                        if (result != null){
                            getView().setStatus();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }
    /**
     * Refuse, delivery and complete all report through shopOrderReceiptSuccess, so the view
     * handles them alike.
     */
    public void shopOrderRefuse(String id){
        getModel().shopOrderRefuse(UserPrefManager.getToken(),id)
                .compose(RxSchedulers.<BaseHttpResult<BaseEmptyEntity>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        if (result.getData() != null){
                            getView().shopOrderReceiptSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }
    //商家发货
    public void shopOrderDelivery(String id){
        getModel().shopOrderDelivery(UserPrefManager.getToken(),id)
                .compose(RxSchedulers.<BaseHttpResult<BaseEmptyEntity>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        if (result.getData() != null){
                            getView().shopOrderReceiptSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }
    //完成
    public void shopOrderComplete(String id,String take_meal_num){
        // take_meal_num is forwarded as given; nothing here checks it.
        getModel().shopOrderComplete(UserPrefManager.getToken(),id,take_meal_num)
                .compose(RxSchedulers.<BaseHttpResult<BaseEmptyEntity>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        if (result.getData() != null){
                            getView().shopOrderReceiptSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }
    //打印订单
    public void orderPrint(String id){
        // Errors go to a short toast through ToastUtils instead of the view's showError.
        getModel().orderPrint(UserPrefManager.getToken(),id)
                .compose(RxSchedulers.<BaseHttpResult<BaseEmptyEntity>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {

                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        ToastUtils.showShort(errMsg);
                    }
                });
    }
}
