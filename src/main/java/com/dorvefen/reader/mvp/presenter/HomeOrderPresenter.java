/*
 * Builds and caches the list of order-type filter choices for the order screen.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.order.SortTypeEntity;
import com.dorvefen.reader.mvp.contract.HomeOrderContract;
import com.dorvefen.reader.mvp.model.HomeOrderModel;
import com.galsatra.baselibs.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeOrderPresenter extends BasePresenter<HomeOrderContract.Model, HomeOrderContract.View> {
    /**
     * Filled on first use and reused afterwards. Because the same list instance is always
     * returned, changes a caller makes to its entries persist.
     */
    List<SortTypeEntity> allmenuData = new ArrayList<>();

    @Override
    protected HomeOrderContract.Model createModel() {
        return new HomeOrderModel();
    }

    public List<SortTypeEntity> getAllFiltrate() {
        // An empty list means it has not been built yet. Three entries with ids 1, 2 and 3 are
        // then added, each with false for its flag.
        if(allmenuData.size() == 0){
            allmenuData.add(new SortTypeEntity("外卖订单",1,false));
            allmenuData.add(new SortTypeEntity("自取订单",2,false));
            allmenuData.add(new SortTypeEntity("堂食订单",3,false));
        }
        return allmenuData;
    }
}
