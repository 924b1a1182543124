/*
 * Printer settings screen with entries for Bluetooth and Wi-Fi printer setup and a "connected"
 * indicator (tvConnect). initData shows the indicator from the App-wide connection state when the
 * screen loads. After that, BlutthStatusEvent messages received on the main thread by Event keep
 * the indicator in step.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvefen.reader.R;
import com.dorvefen.reader.app.App;
import com.dorvefen.reader.event.BlutthStatusEvent;
import com.dorvefen.reader.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrintOrderActivity extends BaseActivity {


    @BindView(R.id.tv_connect)
    TextView tvConnect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_printorder;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("打印机设置");
    }

    @Override
    protected void initListener() {
        // Turns on event-bus use for this screen. The @Subscribe method Event below is the
        // receiver for the status events.
        setUseEventBus();
    }

    @Override
    protected void initData() {
        // The indicator is shown only when App.ISCONNECT is true and App.printBean is non-null.
        // Otherwise it keeps whatever visibility the layout gives it.
        if (App.ISCONNECT) {
            if (App.printBean != null) {
                tvConnect.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Each row opens its own setup screen; other view ids are ignored.
     */
    @OnClick({R.id.rl_bluooth_print, R.id.rl_wifi_print})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_bluooth_print:
                startActivity(SearchPrintActivity.class);
                break;
            case R.id.rl_wifi_print:
                startActivity(WifiPrintActivity.class);
                break;
            default:
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BlutthStatusEvent blutthStatusEvent) {
        // A type of 1 shows the connected indicator, and any other type hides it.
        if (blutthStatusEvent.type == 1) {
            tvConnect.setVisibility(View.VISIBLE);
        } else {
            tvConnect.setVisibility(View.GONE);
        }
    }
}
