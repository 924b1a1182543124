/*
 * Shows a bottom sheet of OrderTypeBean choices in a RecyclerView and reports the tapped one
 * through ActionListener. The caller builds the dialog, gives it entries with setAdapterData, sets
 * a listener and shows it. The adapter is made once in the constructor, so the entries can be
 * replaced at any time.
 */
package com.dorvefen.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.OrderTypeBean;
import com.dorvefen.reader.ui.adapter.ActionSheetListAdapter;

import java.util.List;

/**
 * Bottom sheet listing the order types. Tapping one hands it to the listener and closes the sheet.
 */
public class ActionSheetListDialog extends Dialog {

    private ActionSheetListAdapter mAdapter;
    /**
     * May stay null; a tap then only closes the sheet.
     */
    private ActionListener listener;

    public ActionSheetListDialog(@NonNull Context context) {
        super(context, R.style.theme_dialog_alert);
        super.setContentView(R.layout.dialog_action_sheet_list);
        Window window = getWindow();
        // Bottom gravity plus a full-width, wrap-height layout make the window sit as a sheet
        // along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new ActionSheetListAdapter(R.layout.item_action_sheet_list);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(item -> {
            // The sheet is closed first, so the listener runs with it already dismissed, and a tap
            // still closes it when no listener is set.
            dismiss();
            if (listener != null) {
                listener.getData(item);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setAdapterData(List<OrderTypeBean> list) {
        mAdapter.setNewData(list);
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void getData(OrderTypeBean item);
    }
}
