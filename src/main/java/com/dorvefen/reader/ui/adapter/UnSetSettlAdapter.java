/*
 * Same binding as SetSettlAdapter, but for DealFlowBean.UnsettledBean items and with a different
 * fixed status label. The price gets the same yuan-sign prefix, and the date passes through
 * unchanged.
 */
package com.dorvefen.reader.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.DealFlowBean;

public class UnSetSettlAdapter extends BaseQuickAdapter<DealFlowBean.UnsettledBean, BaseViewHolder> {


    public UnSetSettlAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealFlowBean.UnsettledBean item) {
        helper.setText(R.id.tv_date,item.getDate());
        helper.setText(R.id.tv_price,"¥ "+item.getPrice());
        helper.setText(R.id.tv_type,"待结算");
    }
}
