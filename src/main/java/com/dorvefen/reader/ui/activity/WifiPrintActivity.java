/*
 * Connects to a network printer from a typed IP and port and keeps the app-wide printer state in
 * App in step. App.binder.connectNetPort reports back through UiExecute callbacks. On success it
 * stores the PrintOrderBean, sets App.ISCONNECT, posts BlutthStatusEvent(1) and switches on status
 * return, after which a failed read marks the printer disconnected. Failures post
 * BlutthStatusEvent(0) so other listeners can update.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvefen.reader.R;
import com.dorvefen.reader.app.App;
import com.dorvefen.reader.data.entity.order.PrintOrderBean;
import com.dorvefen.reader.event.BlutthStatusEvent;
import com.dorvefen.reader.ui.base.BaseActivity;
import com.galsatra.baselibs.utils.ToastUtils;

import net.posprinter.posprinterface.UiExecute;
import net.posprinter.utils.DataForSendToPrinterPos80;

import org.greenrobot.eventbus.EventBus;

/**
 * Network printer: connects to the IP and port typed in through the same binder as Bluetooth, and
 * then keeps App.ISCONNECT and App.printBean as App.connetBle does.
 */
public class WifiPrintActivity extends BaseActivity {

    @BindView(R.id.et_ip)
    EditText etIp;
    @BindView(R.id.et_port)
    EditText etPort;
    @BindView(R.id.tv_wifi_status)
    TextView tvWifiStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifiprint;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("WiFi打印机");
    }

    @Override
    protected void initData() {
        // App.printBean is shared with Bluetooth connections, so whichever printer is already
        // connected is shown.
        if (App.ISCONNECT && App.printBean != null) {
            tvWifiStatus.setText("已连接：" + App.printBean.getPrintName());
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tv_wifi_connect)
    public void onClicked(View view) {
        String ip = etIp.getText().toString().trim();
        String port = etPort.getText().toString().trim();
        if (TextUtils.isEmpty(ip)) {
            showToast("请输入打印机IP地址");
            return;
        }
        if (TextUtils.isEmpty(port)) {
            showToast("请输入端口号");
            return;
        }
        // Type 2 marks a network printer (Bluetooth ones are 1 and -1).
        PrintOrderBean printOrderBean = new PrintOrderBean(ip + ":" + port, ip, 2);
        // The port must be decimal digits within int range, because Integer.parseInt throws on
        // anything else, for example "91a". The checks above only rule out empty text.
        App.binder.connectNetPort(ip, Integer.parseInt(port), new UiExecute() {
            @Override
            public void onsucess() {
                // The bean is stored only after the connection succeeds, so a failed attempt
                // leaves the previous App.printBean in place.
                App.printBean = printOrderBean;
                App.ISCONNECT = true;
                tvWifiStatus.setText("已连接：" + printOrderBean.getPrintName());
                EventBus.getDefault().post(new BlutthStatusEvent(1));
                ToastUtils.showShort(getString(R.string.con_success));
                // As for Bluetooth: switch on status return, then a failed read means disconnected.
                App.binder.write(DataForSendToPrinterPos80.openOrCloseAutoReturnPrintState(0x1f), new UiExecute() {
                    @Override
                    public void onsucess() {
                        // This read's onfailed is the disconnect signal; its onsucess does
                        // nothing.
                        App.binder.acceptdatafromprinter(new UiExecute() {
                            @Override
                            public void onsucess() {
                            }

                            @Override
                            public void onfailed() {
                                App.ISCONNECT = false;
                                EventBus.getDefault().post(new BlutthStatusEvent(0));
                                tvWifiStatus.setText("打印机已断开");
                                ToastUtils.showShort(getString(R.string.con_has_discon));
                            }
                        });
                    }

                    @Override
                    public void onfailed() {
                        EventBus.getDefault().post(new BlutthStatusEvent(0));
                    }
                });
            }

            @Override
            public void onfailed() {
                // Only the flag is cleared and App.printBean is kept, so initData shows no printer
                // later because ISCONNECT is false.
                App.ISCONNECT = false;
                EventBus.getDefault().post(new BlutthStatusEvent(0));
                tvWifiStatus.setText("未连接");
                ToastUtils.showShort(getString(R.string.con_failed));
            }
        });
    }
}
