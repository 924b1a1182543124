/*
 * Binds settled flow rows with the date, the price prefixed with a yuan sign and a space, and a
 * fixed status label, so the status text comes from the adapter rather than the bean.
 */
package com.dorvefen.reader.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.DealFlowBean;

public class SetSettlAdapter extends BaseQuickAdapter<DealFlowBean.SettledBean.RowsBean, BaseViewHolder> {


    public SetSettlAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealFlowBean.SettledBean.RowsBean item) {
        helper.setText(R.id.tv_date,item.getDate());
        helper.setText(R.id.tv_price,"¥ "+item.getPrice());
        helper.setText(R.id.tv_type,"已结算");
    }
}
