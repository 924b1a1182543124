/*
 * Dialog listing OrderCostBean rows in a RecyclerView. initData fills the list through an
 * OrderCostAdapter, and a tap on ll_btn dismisses the dialog. The content view is set in the
 * constructor before initView looks up the views, so initData can be called any time after
 * construction.
 */
package com.dorvefen.reader.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.order.OrderCostBean;
import com.dorvefen.reader.ui.adapter.OrderCostAdapter;

import java.util.List;

public class DualListDialog extends Dialog implements View.OnClickListener {

    private LinearLayout llBtn;
    private TextView tvBtnConfirm;
    private RecyclerView mRecyclerView;

    public DualListDialog(@NonNull Context context) {
        this(context, R.style.theme_dialog_alert);
    }

    public DualListDialog(@NonNull Context context, int theme) {
        super(context, theme);
        super.setContentView(R.layout.dialog_listdual_button);
        initView(context);
    }

    private void initView(Context context) {
        tvBtnConfirm = findViewById(R.id.tv_btnconfirm);
        llBtn = findViewById(R.id.ll_btn);
        llBtn.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.mRecyclerView);
    }

    //recycleView 表格
    public void initData(List<OrderCostBean> list) {
        // Each call builds a new adapter and layout manager, so calling again replaces the rows
        // rather than adding to them.
        OrderCostAdapter orderCostAdapter = new OrderCostAdapter(R.layout.item_costlist_item, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turned off so the list does not take part in nested scrolling with an enclosing
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(orderCostAdapter);
    }


    @Override
    public void onClick(View v) {
        // Only ll_btn has this listener, so this is the only id that arrives here.
        if (v.getId() == R.id.ll_btn) {
            dismiss();
        }
    }

    private OnSureListenter onSureListenter;

    public void setSureListenter(OnSureListenter onSureListenter) {
        this.onSureListenter = onSureListenter;
    }

    public interface OnSureListenter {

    }
}
