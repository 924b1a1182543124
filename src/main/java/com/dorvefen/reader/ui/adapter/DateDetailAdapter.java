/*
 * Fills one row per DateDetailBean row with its id, order type and price, passing each bean value
 * straight to its text view with no formatting or checks.
 */
package com.dorvefen.reader.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.DateDetailBean;

public class DateDetailAdapter extends BaseQuickAdapter<DateDetailBean.DataBean.RowsBean, BaseViewHolder> {

    public DateDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DateDetailBean.DataBean.RowsBean item) {

        helper.setText(R.id.tv_order_id,item.getId());
        helper.setText(R.id.tv_type,item.getOrder_type());
        helper.setText(R.id.tv_price,item.getPrice());

    }
}
