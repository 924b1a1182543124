/*
 * Drives a paged order list and sends single-order actions to the model, each with the token read
 * from UserPrefManager. Each call builds a model request and composes it with RxSchedulers against
 * the presenter's lifecycle provider. A BaseObserver then forwards the reply data to the view or
 * shows the error message. The list filter lives in public fields the view sets, and the page
 * position lives in pageNumber, which only shopOrderIndex changes.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.OrderSearchTypeContract;
import com.dorvefen.reader.mvp.model.OrderSearchTypeModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;
import com.galsatra.baselibs.utils.ToastUtils;

public class OrderSearchTypePresenter extends BasePresenter<OrderSearchTypeContract.Model, OrderSearchTypeContract.View> {
    /**
     * Page last asked for: 1 after a refresh, and one higher after each load-more that hasn't
     * failed.
     */
    private int pageNumber = 1;
    /**
     * Rows asked for per page, sent as a string; this screen pages by 10.
     */
    private int pageSize = 10;
    /**
     * The filter fields are read afresh on every shopOrderIndex call. Set them before calling
     * shopOrderIndex(true), or a load-more would continue a page count kept under the old filter.
     */
    public int order_type=1; //1 外卖 2 自取 3 堂食
    public int order_status=1;
    public String date = "";
    @Override
    protected OrderSearchTypeContract.Model createModel() {
        return new OrderSearchTypeModel();
    }
    /**
     * true restarts at page 1, false asks for the next page. Example: with pages 1 and 2 shown,
     * pageNumber is 2, and load-more sends 3; if that fails it drops back to 2.
     */
    public void shopOrderIndex(boolean isRefresh){
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        // Every numeric argument goes out as a string, in the order token, page, size, type,
        // status, date.
        getModel().shopOrderIndex(UserPrefManager.getToken(),String.valueOf(pageNumber),String.valueOf(pageSize),String.valueOf(order_type),String.valueOf(order_status),date)
                .compose(RxSchedulers.<BaseHttpResult<OrderTypeBean>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<OrderTypeBean>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<OrderTypeBean> result) {
                        // A reply without data leaves the view untouched: no list update and no
                        // error message.
                        if (result.getData() != null){
                            getView().showOrderIndex(result.getData(),isRefresh);
                        }
                    }

                    // A failed refresh keeps pageNumber at 1, since only load-more undoes its own
                    // increment.
                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        // A failed load-more asks for the same page again next time.
                        if (!isRefresh) {
                            pageNumber--;
                        }
                        getView().showError(errMsg);
                    }
                });
    }
    /**
     * Sends id and client_cancel as given. Success with data calls cancleOrderSuccess; a failure
     * goes to showError.
     */
    public void shopOrderCancel(String id, String client_cancel){
        getModel().shopOrderCancel(UserPrefManager.getToken(),id,client_cancel)
                .compose(RxSchedulers.<BaseHttpResult<BaseEmptyEntity>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        if (result.getData() != null){
                            getView().cancleOrderSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }
    //1. 接单
    public void shopOrderReceipt(String id){
        // The action methods from here down share one shape: the token plus ids go to the model,
        // and the view hears of success only when the reply carries data.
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
     * Refuse reports through shopOrderReceiptSuccess, the same callback used by the receipt,
     * reply, delivery and complete actions, so the view handles all of them the same way.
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
    /**
     * Passes id and desc to the model unchanged; success with data also goes to
     * shopOrderReceiptSuccess.
     */
    public void shopCommentReplayRider(String id,String desc){
        getModel().shopCommentReplayRider(UserPrefManager.getToken(),id,desc)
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
        // take_meal_num is forwarded as given; nothing here checks its content.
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
        // Errors here go to a short toast through ToastUtils instead of the view's showError.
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
