/*
 * Lets the user find a Bluetooth printer, connect to it, print a test page and disconnect. When
 * the app-wide App.ISCONNECT flag and App.printBean show a live connection, the screen opens in
 * its connected layout. Otherwise setBluetooth asks for the adapter to be enabled, and
 * showblueboothlist then starts discovery, binds the list adapter to deviceList_found, registers
 * DeviceReceiver and adds the paired devices. Paired devices enter the list with type 1 and
 * scanned ones with type -1, both after the same name-and-address duplicate check. Picking a row
 * hands the bean to App.connetBle with this activity as listener, and the status label's text
 * doubles as the state that decides whether a tap starts a new search.
 */
package com.dorvefen.reader.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvefen.reader.R;
import com.dorvefen.reader.app.App;
import com.dorvefen.reader.call.OnPrintConnectListener;
import com.dorvefen.reader.call.OnPrintDisConnectListener;
import com.dorvefen.reader.data.entity.order.PrintOrderBean;
import com.dorvefen.reader.ui.adapter.PrintOrderAdapter;
import com.dorvefen.reader.ui.base.BaseActivity;
import com.galsatra.baselibs.utils.ValuesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements OnPrintConnectListener so that App.connetBle can report the result back to
 * connectSuccess or connectFiled.
 */
public class SearchPrintActivity extends BaseActivity implements OnPrintConnectListener {
    @BindView(R.id.tv_blutth_status)
    TextView               tvBlutthStatus;
    @BindView(R.id.imv_blutth_icon)
    ImageView              imvBluthIcon;
    @BindView(R.id.tv_search_blutth_text)
    TextView               tvSearchBlutthText;
    @BindView(R.id.mRecyclerView)
    RecyclerView           mRecyclerView;
    /**
     * Stays null until setBluetooth runs, so a screen opened in the connected state has no adapter
     * reference.
     */
    BluetoothAdapter       bluetoothAdapter;
    private DeviceReceiver deviceReceiver;

    //打印机列表
    private PrintOrderAdapter printOrderAdapter;
    /**
     * One list object is shared by the adapter, findAvalibleDevice and DeviceReceiver; the adapter
     * wraps this same list, so adding to it and then calling notifyDataSetChanged is how new rows
     * appear.
     */
    private List<PrintOrderBean> deviceList_found = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchprint;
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

    }

    @Override
    protected void initData() {
        // Both conditions must hold, because printBean supplies the printer name shown in the
        // connected layout.
        if (App.ISCONNECT && App.printBean != null) {
            tvSearchBlutthText.setText(App.printBean.getPrintName());
            tvBlutthStatus.setText("已连接");
            tvBlutthStatus.setTextColor(ValuesUtil.getColorResources(this, R.color.color26A93D));
            mRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.rl_print_test).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_noConenct).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_print_tips).setVisibility(View.GONE);
        } else {
            setBluetooth();
        }
    }

    public void setBluetooth() {
        // Request code 1 is the one onActivityResult matches to re-run this method after the
        // system enable dialog closes.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, 1);
        } else {
            showblueboothlist();
        }
    }


    private void showblueboothlist() {
        //搜索设备
        if (!bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.startDiscovery();//调用开始扫描方法
        }
        // A new adapter is built on each call, but over the same deviceList_found; a re-search
        // empties that list first.
        printOrderAdapter = new PrintOrderAdapter(R.layout.item_order_print, deviceList_found);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(printOrderAdapter);

        // Inside the lambda, this is the activity, and it is passed on as the
        // OnPrintConnectListener.
        printOrderAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<PrintOrderBean> deviceList = adapter.getData();
            if (deviceList.size() > 0) {
                final PrintOrderBean printOrderBean = deviceList.get(position);
                if (printOrderBean == null) return;
                try {
                    // Discovery is cancelled before connecting, because an ongoing Bluetooth scan
                    // slows connection attempts.
                    if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                        bluetoothAdapter.cancelDiscovery();
                    }
                    // Paired (1) and scanned (-1) beans take the same connect call, so here the
                    // type only records where the row came from.
                    if (printOrderBean.getType() == 1) {//已经被配对
                        App.connetBle(printOrderBean, this);
                    } else {
                        App.connetBle(printOrderBean, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //自动搜索
        // A new search replaces the receiver of the last one, and onDestroy unregisters it.
        if (deviceReceiver != null) unregisterReceiver(deviceReceiver);
        deviceReceiver = new DeviceReceiver();
        // The filter strings equal BluetoothDevice.ACTION_FOUND and
        // BluetoothAdapter.ACTION_DISCOVERY_FINISHED, which onReceive compares against.
        // Registering one receiver under two filters means a single unregisterReceiver removes
        // both registrations.
        IntentFilter filterStart = new IntentFilter("android.bluetooth.device.action.FOUND");// 用BroadcastReceiver来取得搜索结果
        IntentFilter filterEnd = new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        registerReceiver(deviceReceiver, filterStart);
        registerReceiver(deviceReceiver, filterEnd);
        //找出已经配对的设备
        findAvalibleDevice();
    }

    /**
     * Adds each bonded device that has a usable name as a type-1 row. It runs synchronously inside
     * showblueboothlist, before any FOUND broadcast can reach onReceive on the main thread.
     */
    private void findAvalibleDevice() {
        // Get the set of currently paired devices
        Set<BluetoothDevice> device = bluetoothAdapter.getBondedDevices();
        // Add previously paired devices to the list
        if (device.size() > 0) {//如果有已经配对了的设备
            Iterator<BluetoothDevice> it = device.iterator();
            while (it.hasNext()) {
                BluetoothDevice btd = it.next();
                String btnName = "未知";//设备名称
                String btnAddress = "未知";//设备Address地址
                // A missing name, or the literal text "null", keeps the 未知 placeholder; the
                // address is handled the same way.
                if (btd.getName() != null && !btd.getName().equals("null"))
                    btnName = btd.getName();
                if (btd.getAddress() != null && !btd.getAddress().equals("null"))
                    btnAddress = btd.getAddress();

                boolean isExit = false;
                if (deviceList_found != null && deviceList_found.size() > 0) {
                    for (PrintOrderBean printOrder : deviceList_found) {
                        if (printOrder == null) continue;
                        // A row counts as a duplicate only when both values match, so the same
                        // name at another address becomes a new row. The loop keeps going after a
                        // match, which leaves the result unchanged.
                        if (printOrder.getPrintName().equals(btnName) && printOrder.getPrintAddress().equals(btnAddress)) {
                            isExit = true;
                        }
                    }
                }
                // Placeholder names are hidden, so a device with no name never shows, even if its
                // address is known.
                if (btnName.equals("未知")) {
                    isExit = true;//未知名字的不给显示
                }
                if (!isExit) {
                    deviceList_found.add(new PrintOrderBean(btnName, btnAddress, 1));
                    try {
                        printOrderAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void connectSuccess(PrintOrderBean printOrderBean) {
        // Sets the same connected layout as initData, but takes the name from the bean reported
        // back rather than from App.printBean.
        tvSearchBlutthText.setText(printOrderBean.getPrintName());
        tvBlutthStatus.setText("已连接");
        tvBlutthStatus.setTextColor(ValuesUtil.getColorResources(this, R.color.color26A93D));
        mRecyclerView.setVisibility(View.GONE);
        findViewById(R.id.rl_print_test).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_noConenct).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_print_tips).setVisibility(View.GONE);
    }

    @Override
    public void connectFiled(PrintOrderBean printOrderBean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deviceReceiver != null) {
            unregisterReceiver(deviceReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-runs setBluetooth whatever the result code is, so the adapter state decides what
        // happens next: if enabled, the search starts; if still disabled, the enable request is
        // shown again.
        if (requestCode == 1) {
            setBluetooth();
        }
    }

    /**
     * tv_blutth_status is clickable in every state, but it acts only on the prompt text that is
     * set after a disconnect.
     */
    @OnClick({R.id.rl_print_test, R.id.tv_blutth_status, R.id.tv_noConenct})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_print_test://打印测试
                App.printText();
                break;
            case R.id.tv_noConenct://断开
                // The screen switches to its disconnected state only in onDisConnectSucess; on
                // failure nothing changes.
                App.disConnectCurrentPort(new OnPrintDisConnectListener() {
                    @Override
                    public void onDisConnectSucess() {
                        imvBluthIcon.setBackgroundResource(R.drawable.icon_print_discount);
                        tvSearchBlutthText.setText("打印机已断开");
                        // This exact text is what the tv_blutth_status case compares against
                        // before it allows a new search.
                        tvBlutthStatus.setText("点击重新搜索打印机");
                        tvBlutthStatus.setTextColor(ValuesUtil.getColorResources(mActivity, R.color.color26A93D));
                        mRecyclerView.setVisibility(View.GONE);
                        findViewById(R.id.rl_print_test).setVisibility(View.GONE);
                        findViewById(R.id.tv_noConenct).setVisibility(View.GONE);
                        findViewById(R.id.rl_print_tips).setVisibility(View.GONE);
                    }

                    @Override
                    public void onDisConnectFiled() {

                    }
                });
                break;
            case R.id.tv_blutth_status:
                // Any other status text, such as the label shown while searching or while
                // connected, makes this tap do nothing.
                if (tvBlutthStatus.getText().toString().trim().equals("点击重新搜索打印机")) {
                    // The old results are cleared before searching again, so the new pass starts
                    // from an empty list. The adapter is still null if the screen opened connected.
                    deviceList_found.clear();
                    if (printOrderAdapter != null) printOrderAdapter.notifyDataSetChanged();

                    // When Bluetooth is off, setBluetooth only shows the enable dialog, and the
                    // search starts later from onActivityResult, while the labels below already
                    // show the searching state.
                    setBluetooth();
                    imvBluthIcon.setBackgroundResource(R.drawable.search_blutth_icon);
                    tvSearchBlutthText.setText("正在搜索打印机...");
                    tvBlutthStatus.setText("搜索到的打印机会显示在下方");
                    tvBlutthStatus.setTextColor(ValuesUtil.getColorResources(mActivity, R.color.color818181));
                    mRecyclerView.setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_print_test).setVisibility(View.GONE);
                    findViewById(R.id.tv_noConenct).setVisibility(View.GONE);
                    findViewById(R.id.rl_print_tips).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * An inner, non-static class, so it can write the activity's list and views directly.
     */
    class DeviceReceiver extends BroadcastReceiver {

        public DeviceReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {// 找到设备
                BluetoothDevice btd = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are left to findAvalibleDevice, so each device enters the list
                // once, carrying the type of its source.
                if (btd.getBondState() != BluetoothDevice.BOND_BONDED) {//未配对
                    String btnName = "未知";//设备名称
                    String btnAddress = "未知";//设备Address地址
                    if (btd.getName() != null && !btd.getName().equals("null"))
                        btnName = btd.getName();
                    if (btd.getAddress() != null && !btd.getAddress().equals("null"))
                        btnAddress = btd.getAddress();
                    boolean isExit = false;
                    if (deviceList_found != null && deviceList_found.size() > 0) {
                        for (PrintOrderBean printOrder : deviceList_found) {
                            if (printOrder == null) continue;
                            if (printOrder.getPrintName().equals(btnName) && printOrder.getPrintAddress().equals(btnAddress)) {
                                isExit = true;
                            }
                        }
                    }
                    if (btnName.equals("未知")) {
                        isExit = true;//未知名字的不给显示
                    }
                    if (!isExit) {
                        // Type -1 marks a device found by the scan that is not paired.
                        deviceList_found.add(new PrintOrderBean(btnName, btnAddress, -1));
                        try {
                            printOrderAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {// 搜索结束
                // Only the label changes here; the list and the status text stay as they were.
                tvSearchBlutthText.setText("搜索结束");
            }
        }
    }
}
