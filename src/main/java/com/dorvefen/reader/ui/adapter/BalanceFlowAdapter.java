package com.dorvefen.reader.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.BalanceFlowBean;
import com.dorvefen.reader.utils.TimeUtils;
import com.galsatra.baselibs.utils.ConverterUtil;
import com.galsatra.baselibs.utils.ValuesUtil;

public class BalanceFlowAdapter extends BaseQuickAdapter<BalanceFlowBean.RowsBean, BaseViewHolder> {


    public BalanceFlowAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceFlowBean.RowsBean item) {
        // Type "1" is a credit labelled by the day of its update time. Type "2" is a
        // withdrawal shown negative in red. Other types set only the time. getType() must not be
        // null.
        if (item.getType().equals("1")) {
            helper.setText(R.id.tv_flow_type, TimeUtils.timeFormart("yyyy/MM/dd", ConverterUtil.getLong(item.getUpdatetime())) + "日入账");
            helper.setText(R.id.tv_flow_price, item.getPrice());
            helper.setTextColor(R.id.tv_flow_price, ValuesUtil.getColorResources(mContext, R.color.black));
        } else if (item.getType().equals("2")) {
            helper.setText(R.id.tv_flow_type, "账户提现");
            helper.setText(R.id.tv_flow_price, "-" + item.getPrice());
            helper.setTextColor(R.id.tv_flow_price, ValuesUtil.getColorResources(mContext, R.color.colorC10B1F));
        }
        helper.setText(R.id.tv_flow_time, TimeUtils.timeFormart_s(ConverterUtil.getLong(item.getCreatetime())));
    }
}
