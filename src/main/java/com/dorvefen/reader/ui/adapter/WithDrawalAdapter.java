/*
 * Shows withdrawal accounts as a single-choice list, with each checkbox mirroring its bean's
 * choose flag. A tap moves that flag to the tapped row and redraws. getWithDrawId and
 * getWithDrawType read the first chosen bean from the same list.
 */
package com.dorvefen.reader.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.WithdrawInfoBean;

import java.util.List;

public class WithDrawalAdapter extends BaseQuickAdapter<WithdrawInfoBean.WithDraBean, BaseViewHolder> {

    public WithDrawalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawInfoBean.WithDraBean item) {
        CheckBox cb = helper.getView(R.id.cb_ali);
        cb.setChecked(false);
        if (item.isChoose()){
            cb.setChecked(true);
        }else {
            cb.setChecked(false);
        }
        cb.setOnClickListener(v -> {
            List<WithdrawInfoBean.WithDraBean> beanList = getData();
            for (int i = 0; i < beanList.size(); i++) {
                beanList.get(i).setChoose(false);
            }
            beanList.get(helper.getLayoutPosition()).setChoose(true);
            // The adapter's own list is passed back, which redraws every row with the new flags.
            setNewData(beanList);
        });
        ImageView imv_payIcon = helper.getView(R.id.imv_payIcon);
        // Types "1", "2" and "3" pick the icon and label prefix. Any other type leaves the icon
        // and name text as the reused view last had them; getType() must not be null.
        if (item.getType().equals("1")) {
            imv_payIcon.setBackgroundResource(R.color.line_gray);
            helper.setText(R.id.tv_name, "微信（" + item.getCard() + "） " + item.getName());
        } else if (item.getType().equals("2")) {
            imv_payIcon.setBackgroundResource(R.drawable.icon_ali_gray);
            helper.setText(R.id.tv_name, "支付宝（" + item.getCard() + "） " + item.getName());
        } else if (item.getType().equals("3")) {
            imv_payIcon.setBackgroundResource(R.color.line_gray);
            helper.setText(R.id.tv_name, "银行卡（" + item.getCard() + "） " + item.getName());
        }

    }

    public String getWithDrawId() {
        List<WithdrawInfoBean.WithDraBean> beanList = getData();
        // Stays "" when the list is empty or no bean is chosen.
        String id = "";
        if (beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i).isChoose()) {
                    id = beanList.get(i).getId();
                    break;
                }
            }
        }
        return id;
    }

    public String getWithDrawType() {
        List<WithdrawInfoBean.WithDraBean> beanList = getData();
        if (beanList.size() > 0) {
            String type = "";
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i).isChoose()) {
                    type = beanList.get(i).getType();
                    break;
                }
            }
            return type;
        }
        // An empty list falls back to type "2", while a non-empty list with nothing chosen returns
        // "", unlike getWithDrawId, which returns "" in both cases.
        return "2";
    }
}
