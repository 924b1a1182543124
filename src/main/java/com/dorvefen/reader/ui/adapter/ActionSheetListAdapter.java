/*
 * Binds OrderTypeBean rows as a single-choice list, each showing its order type text, highlighted
 * when checked and black otherwise. A tap on the text first notifies the listener, then moves the
 * checked flag to the tapped item and redraws the list.
 */
package com.dorvefen.reader.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.OrderTypeBean;
import com.galsatra.baselibs.utils.ValuesUtil;

public class ActionSheetListAdapter extends BaseQuickAdapter<OrderTypeBean, BaseViewHolder> {

    /**
     * Optional; when null, taps still move the selection but notify no one.
     */
    private OnItemClickListener listener;

    public ActionSheetListAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderTypeBean item) {
        helper.setText(R.id.tv_context, item.getOrderType());

        if (item.isChecked()) {
            helper.setTextColor(R.id.tv_context, ValuesUtil.getColorResources(mContext,R.color.color3B8AFB));
        } else {
            helper.setTextColor(R.id.tv_context, ValuesUtil.getColorResources(mContext,R.color.black));
        }

        helper.setOnClickListener(R.id.tv_context, v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
            for (int i = 0; i < getData().size(); i++) {
                getData().get(i).setChecked(false);
            }
            item.setChecked(true);
            helper.setTextColor(R.id.tv_context, ValuesUtil.getColorResources(mContext,R.color.color3B8AFB));
            // The full refresh is needed because the row that was checked before sits in another
            // holder, which would otherwise keep its highlight colour.
            notifyDataSetChanged();
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(OrderTypeBean item);
    }
}
