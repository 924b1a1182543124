/*
 * Shows order cost lines as a title plus a price, with the price sign chosen from the title text:
 * three listed titles get a minus prefix, one gets a plus, and any other title shows the price
 * unsigned.
 */
package com.dorvefen.reader.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.order.OrderCostBean;

import java.util.List;

public class OrderCostAdapter extends BaseQuickAdapter<OrderCostBean, BaseViewHolder> {

    public OrderCostAdapter(int layoutId, @Nullable List<OrderCostBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCostBean item) {
        helper.setText(R.id.tv_title, item.getText());
        // Matching is exact string equality, so a title with extra spaces falls to the unsigned
        // branch; getText() must not be null.
        if (item.getText().equals("满减") || item.getText().equals("商家代金券") || item.getText().equals("平台佣金")) {
            helper.setText(R.id.tv_price, "-" + String.valueOf(item.getPrice()));
        } else if (item.getText().equals("平台代金券")) {
            helper.setText(R.id.tv_price, "+" + String.valueOf(item.getPrice()));
        } else {
            helper.setText(R.id.tv_price, String.valueOf(item.getPrice()));
        }


    }
}
