/*
 * Binds refund rows with id, delivery type and shop income. The income string is parsed with
 * Double.valueOf before two-decimal formatting, so a null value throws NullPointerException and a
 * non-numeric one throws NumberFormatException.
 */
package com.dorvefen.reader.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.RefundListBean;
import com.galsatra.baselibs.utils.StringFormat;

public class RefundListAdapter extends BaseQuickAdapter<RefundListBean.RowsBean, BaseViewHolder> {

    public RefundListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundListBean.RowsBean item) {
        helper.setText(R.id.tv_order_id,item.getId());
        helper.setText(R.id.tv_type,item.getDeli_type());
        helper.setText(R.id.tv_price,StringFormat.twoDecimalFormat(Double.valueOf(item.getShop_income())));

    }
}
