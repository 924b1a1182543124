/*
 * Renders the goods of an order line: name, quantity prefixed with "x", and a line total of
 * quantity times unit price passed through StringFormat.twoDecimalFormat. Below them a spec row is
 * shown, filled either from the spec text or, for package items, from the package contents placed
 * one per line.
 */
package com.dorvefen.reader.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.galsatra.baselibs.utils.StringFormat;

public class OrderShopCarAdapter extends BaseQuickAdapter<OrderTypeBean.RowsBean.GoodsListBean ,BaseViewHolder> {

    public OrderShopCarAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderTypeBean.RowsBean.GoodsListBean item) {
        helper.setText(R.id.tv_shop_content,item.getName());
        helper.setText(R.id.tv_shop_num, "x" + item.getNums());
        // For example, 3 units at 2.5 pass 7.5 to twoDecimalFormat.
        helper.setText(R.id.tv_shop_price, StringFormat.twoDecimalFormat(item.getNums()*item.getPrice()));
        // Spec text takes priority. Otherwise a package lists its contents, and otherwise (or for
        // a package without contents) the spec row is hidden. getNorm_value() must not be null.
        if (!item.getNorm_value().equals("")){
            helper.setGone(R.id.tv_normalname,true);
            helper.setText(R.id.tv_normalname,item.getNorm_value());
        }else if (item.getIs_package()==1){
            helper.setGone(R.id.tv_normalname,item.getContent() != null && item.getContent().size() > 0);
            if (item.getContent() != null && item.getContent().size() > 0) {
                // Entries are joined with a literal backslash-n between them, none after the last,
                // and the replace below turns each into a real line break; an entry that itself
                // holds backslash-n is split there too.
                String goods_contents = "";
                for (int n = 0; n < item.getContent().size(); n++) {
                    goods_contents = goods_contents + item.getContent().get(n);
                    if (n < item.getContent().size() - 1) {
                        goods_contents = goods_contents + "\\n";
                    }
                }
                helper.setText(R.id.tv_normalname, goods_contents.replace("\\n", "\n"));
            }
        }else {
            helper.setGone(R.id.tv_normalname,false);
        }

    }

}
