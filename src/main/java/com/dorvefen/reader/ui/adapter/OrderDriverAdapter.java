/*
 * Binds each OrderDriverBean to a row by writing its text into a single text view, with no click
 * handling or other state.
 */
package com.dorvefen.reader.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.order.OrderDriverBean;

public class OrderDriverAdapter extends BaseQuickAdapter<OrderDriverBean, BaseViewHolder> {

    public OrderDriverAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDriverBean item) {
        helper.setText(R.id.tv_sendertext, item.getText());


    }
}
