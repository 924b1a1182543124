package com.dorvefen.reader.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.R;
import com.dorvefen.reader.app.App;
import com.dorvefen.reader.call.OnPrintConnectListener;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.dorvefen.reader.data.entity.order.PrintOrderBean;
import com.dorvefen.reader.ui.activity.MainActivity;
import com.dorvefen.reader.ui.activity.PrintOrderActivity;
import com.dorvefen.reader.ui.activity.SearchPrintActivity;
import com.dorvefen.reader.ui.activity.WifiPrintActivity;
import com.dorvefen.reader.ui.fragment.OrderTypeFragment;
import com.dorvefen.reader.utils.TimeUtils;
import com.google.gson.Gson;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.service.PosprinterService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrinterJobsTest extends AppTestCase {

    @Before
    public void printer() {
        App.ISCONNECT = false;
        App.printBean = null;
        App.setIMyBinder((IMyBinder) Robolectric.buildService(PosprinterService.class).create().get().onBind(null));
        PosprinterService.clearPrinted();
    }

    @After
    public void disconnect() {
        App.ISCONNECT = false;
        App.printBean = null;
        App.setIMyBinder(null);
    }

    static BluetoothDevice device(String address, String name, int bond) {
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(address);
        shadowOf(d).setName(name);
        shadowOf(d).setBondState(bond);
        return d;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    public static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static String name(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tv_print_name)).getText().toString();
    }

    @Test
    public void bluetoothPrinterFoundConnectedTestPagePrintedThenDisconnectedAndSearchedAgain() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(
                device("00:11:22:33:44:55", "Printer_58", BluetoothDevice.BOND_BONDED),
                ShadowBluetoothDevice.newInstance("00:11:22:33:44:77"))));

        PrintOrderActivity settings = Robolectric.buildActivity(PrintOrderActivity.class).setup().get();
        click(settings, R.id.rl_bluooth_print);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SearchPrintActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SearchPrintActivity> screen = Robolectric.buildActivity(SearchPrintActivity.class, next).setup();
        SearchPrintActivity search = screen.get();
        // Bluetooth is off: the user is asked to switch it on, then the list appears
        Intent enable = shadowOf(search).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(adapter).setEnabled(true);
        shadowOf(search).receiveResult(enable, Activity.RESULT_OK, null);
        idle();
        RecyclerView rv = search.findViewById(R.id.mRecyclerView);
        assertTrue(adapter.isDiscovering());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device("66:55:44:33:22:11", "XP-58C", BluetoothDevice.BOND_NONE)));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device("66:55:44:33:22:99", null, BluetoothDevice.BOND_NONE)));
        idle();
        laidOut(rv);
        assertEquals(2, rv.getChildCount());
        assertEquals("Printer_58", name(rv, 0));
        assertEquals("XP-58C", name(rv, 1));
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.tuijian_print).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.tuijian_print).getVisibility());

        rv.getChildAt(1).performClick();
        idle();
        assertEquals("打印机连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已连接", ((TextView) search.findViewById(R.id.tv_blutth_status)).getText().toString());
        assertEquals("XP-58C", ((TextView) search.findViewById(R.id.tv_search_blutth_text)).getText().toString());
        assertFalse(adapter.isDiscovering());
        click(search, R.id.rl_print_test);
        List<String> page = Receipt.lines(PosprinterService.printed());
        assertTrue(page.contains("******#1示例外卖******"));
        assertTrue(page.contains(Receipt.row("已付", "51.05")));
        assertTrue(page.contains("************#1完************"));

        click(search, R.id.tv_noConenct);
        assertEquals("点击重新搜索打印机", ((TextView) search.findViewById(R.id.tv_blutth_status)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.rl_print_test).getVisibility());
        App.printText();
        assertEquals("请连接打印机", ShadowToast.getTextOfLatestToast());
        click(search, R.id.tv_blutth_status);
        assertEquals("正在搜索打印机...", ((TextView) search.findViewById(R.id.tv_search_blutth_text)).getText().toString());
        laidOut(rv);
        assertEquals(1, rv.getChildCount());
        assertEquals("Printer_58", name(rv, 0));
        assertEquals(1, deviceReceivers());
        screen.destroy();
        assertEquals(0, deviceReceivers());
    }

    static long deviceReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .map(w -> w.broadcastReceiver).filter(r -> r.getClass().getSimpleName().equals("DeviceReceiver"))
                .distinct().count();
    }

    @Test
    public void screenOpenedConnectedSearchesAgainAfterDisconnect() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(
                device("00:11:22:33:44:55", "Printer_58", BluetoothDevice.BOND_BONDED))));
        connect();
        SearchPrintActivity search = Robolectric.buildActivity(SearchPrintActivity.class).setup().get();
        assertEquals("Printer_58", ((TextView) search.findViewById(R.id.tv_search_blutth_text)).getText().toString());
        click(search, R.id.tv_noConenct);
        click(search, R.id.tv_blutth_status);
        assertEquals("正在搜索打印机...", ((TextView) search.findViewById(R.id.tv_search_blutth_text)).getText().toString());
        RecyclerView rv = laidOut(search.findViewById(R.id.mRecyclerView));
        assertEquals(1, rv.getChildCount());
        assertEquals("Printer_58", name(rv, 0));
    }

    @Test
    public void networkPrinterConnectedByAddressReceivesTheTestPage() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            PrintOrderActivity settings = Robolectric.buildActivity(PrintOrderActivity.class).setup().get();
            click(settings, R.id.rl_wifi_print);
            WifiPrintActivity wifi = Robolectric.buildActivity(WifiPrintActivity.class,
                    shadowOf(settings).getNextStartedActivity()).setup().get();
            click(wifi, R.id.tv_wifi_connect);
            assertEquals("请输入打印机IP地址", ShadowToast.getTextOfLatestToast());

            ((TextView) wifi.findViewById(R.id.et_ip)).setText("127.0.0.1");
            ((TextView) wifi.findViewById(R.id.et_port)).setText(String.valueOf(printer.getLocalPort()));
            click(wifi, R.id.tv_wifi_connect);
            printer.setSoTimeout(5000);
            try (Socket s = printer.accept()) {
                waitFor(() -> App.ISCONNECT);
                assertEquals("已连接：127.0.0.1:" + printer.getLocalPort(),
                        ((TextView) wifi.findViewById(R.id.tv_wifi_status)).getText().toString());
                assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_connect).getVisibility());
                App.printText();
                s.setSoTimeout(5000);
                InputStream in = s.getInputStream();
                byte[] sent = PosprinterService.printed();
                byte[] got = new byte[sent.length];
                for (int n = 0; n < got.length; ) n += in.read(got, n, got.length - n);
                assertTrue(Arrays.equals(sent, got));
                assertTrue(Receipt.lines(got).contains("******#1示例外卖******"));
            }
            // the printer goes away
            waitFor(() -> !App.ISCONNECT);
            assertEquals("打印机已断开", ((TextView) wifi.findViewById(R.id.tv_wifi_status)).getText().toString());
            assertEquals(View.GONE, settings.findViewById(R.id.tv_connect).getVisibility());
        }
    }

    @Test
    public void orderCardPrintsItsReceiptOnTheConnectedPrinterOrSendsItToTheServer() {
        login();
        Intent service = new Intent(RuntimeEnvironment.getApplication(), PosprinterService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(service,
                service.getComponent(), Robolectric.buildService(PosprinterService.class).create().get().onBind(service));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView rv = laidOut(newOrders(main));
        View card = rv.getChildAt(0);
        assertTrue(((TextView) card.findViewById(R.id.tv_neworder_Num)).getText().toString().endsWith("1001"));
        card.findViewById(R.id.tv_print_orderName).performClick();
        idle();
        assertEquals(0, PosprinterService.printed().length);
        assertEquals(Arrays.asList("1001"), server.printedOrders());

        connect();
        card.findViewById(R.id.tv_print_orderName).performClick();
        idle();
        assertEquals(1, server.printedOrders().size());
        List<String> r = Receipt.lines(PosprinterService.printed());
        int top = r.indexOf("******#1示例外卖******");
        assertEquals(Arrays.asList("美味小厨（建国路店）", DASHES, "--普通配送--"), r.subList(top + 1, top + 4));
        assertTrue(r.get(top + 4).startsWith("期望送达:"));
        assertTrue(r.get(top + 6).startsWith("下单时间：20"));
        assertEquals("备注：1份餐具   ", r.get(top + 7));
        int cart = r.indexOf("------------购物车------------");
        assertEquals(Arrays.asList("", "宫保鸡丁        【x1】     28.00", "大份", "",
                "米饭            【x2】      4.00", DASHES, Receipt.row("配送费", "5.0"), Receipt.row("餐盒费", "2.0"),
                Receipt.row("【商家优惠】", "-2.0"), DASHES, Receipt.row("已付", "37.0"), DASHES,
                "北京市朝阳区建国", "路88号2号楼1单元", "501", "王先生", "13700000001"), r.subList(cart + 1, cart + 18));
        assertTrue(r.get(cart + 18).matches("订单号：SN\\d{8}1001"));
        assertEquals("************#1完************", r.get(cart + 19));
    }

    static final String DASHES = "--------------------------------";

    public static void connect() {
        App.connetBle(new PrintOrderBean("Printer_58", "00:11:22:33:44:55", 1), new OnPrintConnectListener() {
            @Override
            public void connectSuccess(PrintOrderBean orderBean) {
            }

            @Override
            public void connectFiled(PrintOrderBean orderBean) {
            }
        });
        idle();
        PosprinterService.clearPrinted();
    }

    public static RecyclerView newOrders(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("order").getChildFragmentManager().getFragments()) {
            if (f instanceof OrderTypeFragment && f.getArguments().getInt("type") == 1) {
                return f.getView().findViewById(R.id.mRecyclerView);
            }
        }
        throw new AssertionError("no new-order page");
    }

    @Test
    public void barcodeSampleGoesToTheConnectedPrinter() {
        connect();
        App.printBarcode();
        String sent = new String(PosprinterService.printed(), StandardCharsets.ISO_8859_1);
        assertTrue(sent.startsWith("\u001b@\u001ba\u0001\u001dH\u0002\u001dw\u0003\u001dh\u00a2\u001ba\u0001\u001dkE"));
        assertTrue(sent.endsWith("B8723874823748738478C\n"));
    }

    static OrderTypeBean.RowsBean order(int type, int deli, int pattern, String table, String fees, String goods) {
        return new Gson().fromJson("{order_type:" + type + ",deli_type:" + deli + ",deli_pattern:" + pattern
                + ",delivery_num:'7',order_sn:'SN7',createtime:1700000000,expect_time:1700002700,table_number:'"
                + table + "',pack_num:'2',desc:'少放辣',user_tel:'13700000009',pack_price:2,delivery_price:5,"
                + "real_price:40,address_info:{full_name:'建国路1号',name:'王先生',mobile:'13700000001'}," + fees
                + "goods_list:[" + goods + "]}", OrderTypeBean.RowsBean.class);
    }

    @Test
    public void receiptPadsNamesToHalfALineAndPrintsOnlyTheFeesAndDiscountsThatApply() {
        OrderTypeBean.RowsBean fast = order(1, 1, 2, "", "shop_pref_price:3,shop_coupon_price:2,plat_coupon_price:1.5,"
                        + "balance_discounts_price:0.5,",
                "{name:'招牌麻辣香锅（特大份）',nums:1,price:58,norm_value:'微辣'},"
                        + "{name:'香辣鸡腿堡套餐一',nums:2,price:15,norm_value:'',content:['鸡腿堡','可乐']},"
                        + "{name:'Cola可乐',nums:10,price:3.5,norm_value:'冰'}");
        App.printOrderPaper(fast, "小店");
        assertEquals("请连接打印机", ShadowToast.getTextOfLatestToast());
        connect();
        App.printOrderPaper(fast, "小店");
        List<String> r = Receipt.lines(PosprinterService.printed());
        int cart = r.indexOf("------------购物车------------");
        assertEquals(Arrays.asList("", "招牌麻辣香锅（特大份）", "【x1】     58.00", "微辣", "",
                "香辣鸡腿堡套餐一【x2】     30.00", "鸡腿堡", "可乐", "", "Cola可乐        【x10】    35.00", "冰", DASHES,
                Receipt.row("配送费", "5.0"), Receipt.row("餐盒费", "2.0"), Receipt.row("【满减优惠】", "-3.0"),
                Receipt.row("【商家优惠】", "-2.0"), Receipt.row("【平台优惠】", "-1.5"), Receipt.row("【余额支付优惠】", "-0.5"),
                DASHES, Receipt.row("已付", "40.0"), DASHES, "建国路1号", "王先生", "13700000001"),
                r.subList(cart + 1, cart + 25));
        assertTrue(r.contains("--闪电快送--"));

        String one = "{name:'米饭',nums:1,price:2,norm_value:'小碗'}", rice = "米饭            【x1】      2.00";
        PosprinterService.clearPrinted();
        App.printOrderPaper(order(2, 2, 1, "", "", one), "小店");
        r = Receipt.lines(PosprinterService.printed());
        assertTrue(r.contains("*******#示例外卖*******") && r.contains("--到店自取--") && r.contains("自取时间:" + TimeUtils.timeFormart("HH:mm", 1700002700)));
        cart = r.indexOf("------------购物车------------");
        assertEquals(Arrays.asList(rice, "小碗", DASHES, Receipt.row("餐盒费", "2.0"), DASHES, Receipt.row("已付", "40.0"),
                DASHES, "13700000009"), r.subList(cart + 2, cart + 10));

        PosprinterService.clearPrinted();
        App.printOrderPaper(order(3, 2, 1, "A02", "", one), "小店");
        r = Receipt.lines(PosprinterService.printed());
        assertTrue(r.contains("--堂食--") && r.contains("备注：桌号：A02,") && r.contains("2份餐具   少放辣"));
        cart = r.indexOf("------------购物车------------");
        assertEquals(Arrays.asList(rice, "小碗", DASHES, DASHES, Receipt.row("已付", "40.0")), r.subList(cart + 2, cart + 7));
    }

    interface Cond {
        boolean ok();
    }

    static void waitFor(Cond c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.ok(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(c.ok());
    }
}
