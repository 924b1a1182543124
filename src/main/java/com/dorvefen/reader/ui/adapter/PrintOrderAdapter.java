/*
 * Lists printers by name and shows the extra tuijian_print view only for names beginning with
 * "Printer" (case-sensitive), hiding it for every other name; getPrintName() must not be null.
 */
package com.dorvefen.reader.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.order.PrintOrderBean;

import java.util.List;

public class PrintOrderAdapter extends BaseQuickAdapter<PrintOrderBean, BaseViewHolder> {


    public PrintOrderAdapter(int layoutId, @Nullable List<PrintOrderBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrintOrderBean item) {
        helper.setText(R.id.tv_print_name, item.getPrintName());
        // The boolean passed to setGone is the visibility, so true shows the view and false hides
        // it.
        if (item.getPrintName().startsWith("Printer")) {
            helper.setGone(R.id.tuijian_print, true);
        } else {
            helper.setGone(R.id.tuijian_print, false);
        }


    }
}
