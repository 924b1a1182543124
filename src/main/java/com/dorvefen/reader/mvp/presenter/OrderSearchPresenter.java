/*
 * Supplies a fixed three-entry filter list for an order search screen and creates its model. The
 * list is built on the first request and then reused by later ones.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.order.SortTypeEntity;
import com.dorvefen.reader.mvp.contract.OrderSearchContract;
import com.dorvefen.reader.mvp.model.OrderSearchModel;
import com.galsatra.baselibs.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchPresenter extends BasePresenter<OrderSearchContract.Model, OrderSearchContract.View> {
    public List<SortTypeEntity> allmenuData = new ArrayList<>();
    public List<SortTypeEntity> getAllFiltrate(){
        // Fills only while empty, so repeated calls return the same list object, and changes
        // callers make to it stay. If a caller clears it, the next call refills it. Codes 1 to 3
        // match the order_type codes in the list presenters.
        if(allmenuData.size()==0){
            allmenuData.add(new SortTypeEntity("外卖订单",1,false));
            allmenuData.add(new SortTypeEntity("自取订单",2,false));
            allmenuData.add(new SortTypeEntity("堂食订单",3,false));
        }
        return allmenuData;
    }

    @Override
    protected OrderSearchContract.Model createModel() {
        return new OrderSearchModel();
    }
}
