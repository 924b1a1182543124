/*
 * Sets up the application and keeps the shared Bluetooth receipt-printer state that the static
 * helpers use. At startup it registers pull-to-refresh defaults, installs multidex, sets a
 * StrictMode VM policy, starts MobSDK and parses a city list from an asset. connetBle connects to
 * the address held in a PrintOrderBean, sets ISCONNECT and printBean, then turns on printer status
 * return and starts reading from the printer; each failure is reported through BlutthStatusEvent
 * and the listener. printText and printOrderPaper check binder and ISCONNECT, then give
 * writeDataByYouself a lambda that builds the receipt as an ordered list of
 * DataForSendToPrinterPos58 command byte arrays. Receipt rows are laid out in 32 bytes measured in
 * GBK. A binder must be stored with setIMyBinder before connecting or printing.
 */
package com.dorvefen.reader.app;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvefen.reader.R;
import com.dorvefen.reader.call.OnPrintConnectListener;
import com.dorvefen.reader.call.OnPrintDisConnectListener;
import com.dorvefen.reader.data.entity.main.AggregateEntity;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.dorvefen.reader.data.entity.order.PrintOrderBean;
import com.dorvefen.reader.event.BlutthStatusEvent;
import com.dorvefen.reader.event.MainEvent;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.utils.MediaUtils;
import com.dorvefen.reader.utils.TimeUtils;
import com.dorvefen.reader.xprinter.utils.StringUtils;
import com.mob.MobSDK;
import com.galsatra.baselibs.app.BaseApplication;
import com.galsatra.baselibs.utils.LogUtils;
import com.galsatra.baselibs.utils.StringFormat;
import com.galsatra.baselibs.utils.ToastUtils;
import com.galsatra.baselibs.utils.ValuesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.UiExecute;
import net.posprinter.utils.DataForSendToPrinterPos58;
import net.posprinter.utils.DataForSendToPrinterPos80;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps printer state in static fields (binder, ISCONNECT, printBean), so any screen can reach the
 * printer without holding the application object. mContext, used for string lookups in the static
 * helpers, is not declared here, so it comes from BaseApplication.
 */
public class App extends BaseApplication {
    /**
     * Printer service binder stored by setIMyBinder. connetBle and printBarcode call it without a
     * null check, so it must be set before they run. printText, printOrderPaper and
     * disConnectCurrentPort test it for null first.
     */
    public static IMyBinder binder;
    /**
     * Set true only after connectBtPort succeeds. It is cleared when connecting fails, when
     * writing the status-return command or reading the printer's returned data fails, or on
     * disconnect. printText and printOrderPaper queue nothing while it is false.
     */
    public static boolean ISCONNECT=false;
    public static String DISCONNECT="com.posconsend.net.disconnetct";
    /**
     * City list parsed from the city.json asset by initCityData, which onCreate calls; the field
     * is null until then.
     */
    private static List<AggregateEntity.Aggregate> list;
    /**
     * Order bean from the most recent successful connection, set in connetBle's success callback.
     * The failure and disconnect paths shown here leave it unchanged.
     */
    public static PrintOrderBean printBean;
    /**
     * Shared MediaUtils that getMediaPlayer creates lazily. The field is public, so code that
     * reads it directly sees null before the first getMediaPlayer call.
     */
    public static MediaUtils mediaUtils;
    /**
     * Creates the MediaUtils on the first call and returns that same instance on every later call.
     */
    public static MediaUtils getMediaPlayer () {
        if (mediaUtils==null){
            mediaUtils=new MediaUtils();
        }
        return mediaUtils;
    }
    static {
        //设置全局默认配置
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //全局设置
            layout.setPrimaryColorsId(R.color.white,R.color.color_666);
            // These lambdas are registered in the class's static initializer, so they are in place
            // once App is loaded and before any SmartRefreshLayout is built; each layout calls
            // them to create its own header. Disabling content while refreshing keeps the list
            // from taking touches until the refresh ends. The title text size is set on the header
            // itself, not on the layout.
            layout.setDisableContentWhenRefresh(true);
            layout.setHeaderHeight(60);
            return new ClassicsHeader(context).setTextSizeTitle(15);//指定为经典Header

        });
        // The footer settings stop load-more from starting by itself. It does not start
        // automatically on scroll, and it is not offered when the content does not fill the view,
        // so loading more needs an explicit pull. Content is disabled during a load, as the header
        // does during a refresh.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //全局设置
            layout.setDisableContentWhenLoading(true);
            layout.setEnableLoadMoreWhenContentNotFull(false);
            layout.setPrimaryColorsId(R.color.white,R.color.color_666);
            layout.setEnableAutoLoadMore(false);
            layout.setFooterHeight(60);
            return new ClassicsFooter(context).setTextSizeTitle(15);
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install has to run here, right after the base context is attached and before
        // onCreate. Classes in secondary dex files can then be loaded on platforms without
        // built-in multidex support.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    public static void setIMyBinder(IMyBinder myBinder) {
        binder = myBinder;
    }
    @Override
    public void onCreate () {
        super.onCreate();
        StrictMode.VmPolicy.Builder builder=new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2)
            builder.detectFileUriExposure();
        // MobSDK is initialised with the application context during startup, so it is ready before
        // any screen uses it.
        MobSDK.init(this);
        // The city list is read and parsed on the main thread during startup, so
        // getListAggregateEntity has data once onCreate returns.
        initCityData();

    }

    /**
     * Called when the session token expires. It clears the stored login through UserPrefManager,
     * then posts a MainEvent so subscribers, presumably the main screen, can respond.
     */
    @Override
    public void onTokenExpired() {
        UserPrefManager.loginOut();
        EventBus.getDefault().post(new MainEvent(4, 2));
    }

    public void initCityData(){

        // readAssets returns the whole asset as one string, and Gson maps it in one pass.
        String data = ValuesUtil.readAssets(getContext(), "city.json");
        // The anonymous TypeToken subclass keeps the generic List<Aggregate> type at runtime; a
        // plain class literal would lose the element type to erasure.
        list = new Gson().fromJson(data,new TypeToken<List<AggregateEntity.Aggregate>>(){}.getType());
    }

    /**
     * Returns the shared list itself, not a copy, so a caller that changes it changes it for every
     * other caller.
     */
    public static List<AggregateEntity.Aggregate> getListAggregateEntity(){
        return list;
    }

    /**
     * Connects over Bluetooth to the order's printer address. On success it records the order and
     * sets ISCONNECT, calls connectSuccess, posts BlutthStatusEvent(1) and shows a toast. It then
     * writes the status-return command and, once that write succeeds, starts reading what the
     * printer sends. A failure at any of the three stages clears ISCONNECT, posts
     * BlutthStatusEvent(0) and calls connectFiled, so the listener must handle a failure even
     * after it has had a success.
     */
    public static void connetBle(final PrintOrderBean printOrderBean, final OnPrintConnectListener onPrintConnectListener){
        // A null or empty address only shows the select-printer toast. The listener gets no
        // callback, no event is posted and ISCONNECT keeps its previous value.
        if (printOrderBean.getPrintAddress()==null||printOrderBean.getPrintAddress().equals(""))
            ToastUtils.showShort(ValuesUtil.getStringResources(mContext, R.string.bleselect));
        else binder.connectBtPort(printOrderBean.getPrintAddress(), new UiExecute() {
            @Override
            public void onsucess() {
                // printBean and ISCONNECT are set before the listener and event run, so code they
                // trigger already sees the connection as usable and can print at once.
                printBean = printOrderBean;
                ISCONNECT=true;
                onPrintConnectListener.connectSuccess(printOrderBean);
                EventBus.getDefault().post(new BlutthStatusEvent(1));
                ToastUtils.showShort(ValuesUtil.getStringResources(mContext, R.string.con_success));
                //监听打印机返回，判断断开
                binder.write(DataForSendToPrinterPos80.openOrCloseAutoReturnPrintState(0x1f), new UiExecute() {
                    // Reached after connectBtPort succeeded and the status-return command was
                    // written. Reading from the printer starts only now, so a failed read can be
                    // taken as the sign that the link dropped.
                    @Override
                    public void onsucess() {
                        //读取打印机返回的数据，失败时视为断开
                        binder.acceptdatafromprinter(new UiExecute() {
                            @Override
                            public void onsucess() {
                                // A successful read only writes a log line; it changes no state
                                // and calls no listener.
                                LogUtils.e("111");
                            }
                            @Override
                            public void onfailed() {
                                // A failed read is treated as a disconnect. Unlike the
                                // write-failure path, it also shows the disconnected toast.
                                // printBean keeps the order set on success.
                                ISCONNECT = false;
                                EventBus.getDefault().post(new BlutthStatusEvent(0));//蓝牙断开
                                onPrintConnectListener.connectFiled(printOrderBean);
                                ToastUtils.showShort(ValuesUtil.getStringResources(mContext, R.string.con_has_discon));
                            }
                        });
                    }
                    @Override
                    public void onfailed() {
                        // When the status-return command cannot be written, the event and listener
                        // report a disconnect, and ISCONNECT is cleared first. printBean stays set.
                        ISCONNECT = false;
                        EventBus.getDefault().post(new BlutthStatusEvent(0));//蓝牙断开
                        onPrintConnectListener.connectFiled(printOrderBean);
                    }
                });
            }
            // A failed connect never reaches the success branch, so printBean keeps whatever an
            // earlier connection stored there.
            @Override
            public void onfailed() {
                ISCONNECT = false;
                EventBus.getDefault().post(new BlutthStatusEvent(0));//蓝牙断开
                ToastUtils.showShort(ValuesUtil.getStringResources(mContext, R.string.con_failed));
                onPrintConnectListener.connectFiled(printOrderBean);
            }
        });
    }

    /**
     * Prints a receipt built only from fixed text, laid out like printOrderPaper. It returns early
     * with a toast when no binder is set or ISCONNECT is false. Both UiExecute callbacks are
     * empty, so the caller gets no report of a failed write.
     */
    public static void printText(){
        if (binder==null||!ISCONNECT){
            ToastUtils.showShort("请连接打印机");
            return;
        }else {
            binder.writeDataByYouself(
                    new UiExecute() {
                        @Override
                        public void onsucess() {
                        }
                        @Override
                        public void onfailed() {
                        }
                    },
                    () -> {
                        // Each array is one printer command or one run of text, sent in list
                        // order. initializePrinter goes first, so size and alignment settings left
                        // from an earlier job are reset before the commands below.
                        List<byte[]> list = new ArrayList<>();
                        list.add(DataForSendToPrinterPos58.initializePrinter());//初始化打印机

                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        // Opening banner: the title is framed by stars so that stars and title
                        // together fill the 32-byte row.
                        String zhengshu = "#1"+"示例外卖";
                        StringBuilder builder1 = new StringBuilder();
                        StringBuilder builder2 = new StringBuilder();
                        int zhengshuData = 0;
                        try {
                            // The title's GBK byte count is doubled before it is taken from 32,
                            // because the title is printed at size 17 and the stars at size 0. For
                            // "#1示例外卖": 2 ASCII bytes plus 4 Chinese characters of 2 bytes each is
                            // 10, doubled to 20. If the encoding throws, zhengshuData stays 0.
                            zhengshuData = zhengshu.getBytes("GBK").length*2;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // With 20, x is 12. With the fallback 0, x is 32. A negative x leaves both
                        // star runs empty.
                        int x = 32-zhengshuData;
                        //装配字符串
                        for (int i = 0; i < x; i++) {
                            // Stars alternate between the two builders, so the left run gets one
                            // extra star when x is odd: x=12 gives 6 and 6, x=13 gives 7 and 6.
                            if (i%2==0){
                                builder1.append("*");
                            }else {
                                builder2.append("*");
                            }
                        }

                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                        // The banner goes out as three runs on one line: left stars at size 0,
                        // title at size 17, right stars at size 0. A single feed then ends the
                        // line.
                        list.add(StringUtils.strTobytes(builder1.toString()));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                        list.add(StringUtils.strTobytes(zhengshu));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                        list.add(StringUtils.strTobytes(builder2.toString()));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                        list.add(StringUtils.strTobytes("店铺名字"));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                        list.add(StringUtils.strTobytes("--------------------------------"));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸


                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                        list.add(StringUtils.strTobytes("--普通配送--"));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        //期望送达或自取
                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                        String expect_time="取餐时间";
                        list.add(StringUtils.strTobytes(expect_time));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                        list.add(StringUtils.strTobytes("--------------------------------"));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        //下单时间
                        String createtime = "下单时间："+"08-26-17：26";
                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                        list.add(StringUtils.strTobytes(createtime));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                        String desc = "备注："+"爱吃辣 "+"多放辣椒 "+"请尽快送餐到达目的地";
                        list.add(StringUtils.strTobytes(desc));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                        String gooddelivery = "------------购物车------------";
                        list.add(StringUtils.strTobytes(gooddelivery));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        // wen is the limit in GBK bytes. A name up to 16 bytes shares a row with
                        // its quantity and price; a longer name gets a line of its own.
                        int wen = 16;
                        // Two fixed items are printed; loop index 0 and 1 each choose their own
                        // text.
                        for (int l = 0; l < 2; l++) {
                            list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                            if (l==0){//鱼香肉丝
                                String name = "鱼香肉丝鱼香肉丝鱼香肉丝";
                                String nums = "【x1】";
                                String price = "26.05";
                                int a = 0;
                                try {
                                    // "鱼香肉丝鱼香肉丝鱼香肉丝" is 12 Chinese characters, so 24 GBK bytes,
                                    // which is over 16.
                                    a = name.getBytes("GBK").length;
                                    // This item only has the long-name layout. A name of 16 bytes
                                    // or fewer would add nothing for it.
                                    if(a>wen){
                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                        list.add(StringUtils.strTobytes(name));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                        // For "【x1】26.05": the brackets take 2 GBK bytes each,
                                        // "x1" takes 2, so nums is 6 bytes, and the price adds 5,
                                        // giving 11. The loop adds 5 spaces to fill a 16-byte
                                        // field.
                                        int ss = (nums+price).getBytes("GBK").length;
                                        StringBuilder build1 = new StringBuilder();
                                        for (int i = 0; i < 16-ss; i++) {
                                            build1.append(" ");
                                        }

                                        list.add(DataForSendToPrinterPos58.selectAlignment(2));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                        list.add(StringUtils.strTobytes(nums+build1+price));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                    }
                                }catch (UnsupportedEncodingException e){
                                    e.printStackTrace();
                                }
                            }else {//珍珠奶茶
                                String name = "珍珠奶茶";
                                String nums = "【x2】";
                                String price = "26.05";

                                StringBuilder build = new StringBuilder(name);
                                try {
                                    // Layout depends on the name's byte length. "珍珠奶茶" is 8 GBK
                                    // bytes, so the else branch below runs.
                                    int a = build.toString().getBytes("GBK").length;
                                    if (a>wen){
                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                        list.add(StringUtils.strTobytes(build.toString()));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                        //数量和价格
                                        int ss = (nums+price).getBytes("GBK").length;
                                        StringBuilder build1 = new StringBuilder();
                                        for (int i = 0; i < 16-ss; i++) {
                                            build1.append(" ");
                                        }
                                        list.add(DataForSendToPrinterPos58.selectAlignment(2));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                        list.add(StringUtils.strTobytes(nums+build1+price));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                    }else {
                                        // The name is padded to 16 bytes: 8 bytes of name plus 8
                                        // spaces. With the 16-byte quantity-and-price field this
                                        // makes one 32-byte row.
                                        for (int i = 0; i < 16 - a; i++) {
                                            build.append(" ");
                                        }
                                        //数量和价格
                                        int ss = (nums+price).getBytes("GBK").length;
                                        // "【x2】26.05" is also 11 bytes, so build1 gets 5 spaces.
                                        StringBuilder build1 = new StringBuilder();
                                        for (int i = 0; i < 16-ss; i++) {
                                            build1.append(" ");
                                        }
                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                        list.add(StringUtils.strTobytes(build.toString()+nums+build1+price));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                        //餐档
                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                        list.add(StringUtils.strTobytes("-半塘+大杯"));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                        // Everything from here to the closing banner sits inside
                                        // this else branch: fees, paid total, address, name,
                                        // phone, order number and the end stars. It prints only
                                        // because the second item's name fits in 16 bytes.
                                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                                        list.add(StringUtils.strTobytes("--------------------------------"));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                        //配送费
                                        String Retail_price = "配送费";
                                        StringBuilder retail_price = new StringBuilder();
                                        String Retail_prices = "5";
                                        // "配送费" is 6 GBK bytes and "5" is 1, so 7. The loop adds
                                        // 25 spaces, putting the label at the left and the amount
                                        // at the end of a 32-byte row.
                                        int retail = (Retail_price+Retail_prices).getBytes("GBK").length;
                                        for (int i = 0; i < 32- retail ; i++) {
                                            retail_price.append(" ");
                                        }
                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                        list.add(StringUtils.strTobytes(Retail_price+retail_price.toString()+Retail_prices));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                                        list.add(StringUtils.strTobytes("--------------------------------"));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                        //实付
                                        String goodPrice = "已付";
                                        StringBuilder goodPriced = new StringBuilder();
                                        String goodPriceds = "51.05";
                                        // "已付" is 4 bytes and "51.05" is 5, so 9. That leaves 23
                                        // spaces before the amount.
                                        int good = (goodPrice+goodPriceds).getBytes("GBK").length;
                                        for (int i = 0; i < 32- good ; i++) {
                                            goodPriced.append(" ");
                                        }
                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                        list.add(StringUtils.strTobytes(goodPrice+goodPriced.toString()+goodPriceds));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                                        list.add(StringUtils.strTobytes("--------------------------------"));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                        String address = "示例路88号示例大厦";
                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                                        list.add(StringUtils.strTobytes(address));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                                        list.add(StringUtils.strTobytes("王先生"));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                                        list.add(StringUtils.strTobytes("13000000000"));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                                        list.add(StringUtils.strTobytes("订单号："+"2019010316261234567891"));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                        // Closing banner, built by the same star split as the
                                        // opening one.
                                        String zhengshu1 = "#1"+"完";
                                        StringBuilder builder11 = new StringBuilder();
                                        StringBuilder builder12 = new StringBuilder();
                                        int zhengshuData1 = 0;
                                        // "#1完" is 2 + 2 = 4 bytes, doubled to 8. x1 is 24, giving
                                        // 12 stars on each side.
                                        zhengshuData1 = zhengshu1.getBytes("GBK").length*2;
                                        int x1 = 32-zhengshuData1;
                                        //装配字符串
                                        for (int i = 0; i < x1; i++) {
                                            if (i%2==0){
                                                builder11.append("*");
                                            }else {
                                                builder12.append("*");
                                            }
                                        }

                                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                                        list.add(StringUtils.strTobytes(builder11.toString()));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                                        list.add(StringUtils.strTobytes(zhengshu1));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                                        list.add(StringUtils.strTobytes(builder12.toString()));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                    }

                                }catch (UnsupportedEncodingException e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        return list;
                    });
        }
    }

    /**
     * 补打小票
     */
    public static void printOrderPaper(final OrderTypeBean.RowsBean rowsBean,final String shopName){
        // Reprints a receipt for one order with the same layout as printText, using the order's
        // own fields and the given shop name. Like printText, it returns with a toast when binder
        // is null or ISCONNECT is false, and its result callbacks are empty. The lambda reads
        // rowsBean when it builds the list, so changes made to the bean after this call may appear
        // on the receipt.
        if (binder==null||!ISCONNECT){
            ToastUtils.showShort("请连接打印机");
            return;
        }else {
            binder.writeDataByYouself(
                    new UiExecute() {
                        @Override
                        public void onsucess() {
                        }
                        @Override
                        public void onfailed() {
                        }
                    },
                    () -> {
                        List<byte[]> list = new ArrayList<>();
                        list.add(DataForSendToPrinterPos58.initializePrinter());//初始化打印机

                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                        //两侧星号 *
                        String zhengshu;
                        // The delivery number goes into the banner only for takeaway delivery
                        // (order_type 1 and deli_type 1). Every other order gets "#" with no
                        // number.
                        if (rowsBean.getOrder_type()==1&&rowsBean.getDeli_type()==1){
                            zhengshu = "#"+rowsBean.getDelivery_num()+"示例外卖";
                        }else {
                            zhengshu = "#"+"示例外卖";
                        }
                        StringBuilder builder1 = new StringBuilder();
                        StringBuilder builder2 = new StringBuilder();
                        int zhengshuData = 0;
                        try {
                            // Measured as in printText: the GBK bytes are doubled for the size-17
                            // title. A longer delivery number widens the title and leaves fewer
                            // stars.
                            zhengshuData = zhengshu.getBytes("GBK").length*2;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        int x = 32-zhengshuData;
                        //装配字符串
                        for (int i = 0; i < x; i++) {
                            if (i%2==0){
                                builder1.append("*");
                            }else {
                                builder2.append("*");
                            }
                        }

                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                        list.add(StringUtils.strTobytes(builder1.toString()));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                        list.add(StringUtils.strTobytes(zhengshu));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                        list.add(StringUtils.strTobytes(builder2.toString()));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                        list.add(StringUtils.strTobytes(shopName));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                        list.add(StringUtils.strTobytes("--------------------------------"));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸


                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                        // order_type 1 is takeaway. Within it, deli_type 1 is delivery, where
                        // deli_pattern 1 and 2 have their own labels and any other value prints as
                        // shop delivery. Any other deli_type prints as pickup, order_type 2 prints
                        // as pickup and any other order_type as dine-in.
                        if (rowsBean.getOrder_type()==1){
                            if (rowsBean.getDeli_type()==1){//外卖订单配送
                                if (rowsBean.getDeli_pattern()==1){
                                    list.add(StringUtils.strTobytes("--普通配送--"));
                                }else if (rowsBean.getDeli_pattern()==2){
                                    list.add(StringUtils.strTobytes("--闪电快送--"));
                                }else {
                                    list.add(StringUtils.strTobytes("--商家配送--"));
                                }
                            }else {//外卖订单到店自取
                                list.add(StringUtils.strTobytes("--到店自取--"));
                            }
                        }else if (rowsBean.getOrder_type()==2){//自取
                            list.add(StringUtils.strTobytes("--到店自取--"));
                        }else {//堂食
                            list.add(StringUtils.strTobytes("--堂食--"));
                        }
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        //期望送达或自取
                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                        // expect_time is formatted once, and both the delivery and pickup labels
                        // below use it.
                        String expect_time= TimeUtils.timeFormart_s(rowsBean.getExpect_time());
                        // Formatted text longer than 16 characters is cut to characters 11 through
                        // 15. For text laid out as yyyy-MM-dd HH:mm:ss, that is the HH:mm part.
                        // Shorter text is used whole, and null prints as "null" after the label.
                        if (expect_time!=null&&expect_time.length()>16){
                            expect_time=expect_time.substring(11,16);
                        }
                        // Same takeaway-delivery test as the banner. order_type 1 with deli_type 1
                        // gets the expected-delivery label; every other order gets the pickup-time
                        // label.
                        if (rowsBean.getOrder_type()==1&&rowsBean.getDeli_type()==1){
                            list.add(StringUtils.strTobytes("期望送达:"+expect_time));
                        }else  list.add(StringUtils.strTobytes("自取时间:"+expect_time));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                        list.add(StringUtils.strTobytes("--------------------------------"));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        //下单时间
                        String createtime = "下单时间："+TimeUtils.timeFormart_s(rowsBean.getCreatetime());
                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                        list.add(StringUtils.strTobytes(createtime));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                        String desc;
                        // getTable_number must not be null, since equals is called on it. With an
                        // empty table number, the note holds the tableware count and the remark.
                        // Otherwise the table number comes first.
                        if (rowsBean.getTable_number().equals("")){
                            desc = "备注："+rowsBean.getPack_num()+"份餐具   "+rowsBean.getDesc();
                        }else {
                            desc = "备注："+"桌号："+rowsBean.getTable_number()+","+rowsBean.getPack_num()+"份餐具   "+rowsBean.getDesc();
                        }
                        list.add(StringUtils.strTobytes(desc));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                        list.add(DataForSendToPrinterPos58.selectAlignment(1));
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                        String gooddelivery = "------------购物车------------";
                        list.add(StringUtils.strTobytes(gooddelivery));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                        // Items come from the order's goods list in stored order, one block per
                        // entry.
                        List<OrderTypeBean.RowsBean.GoodsListBean> goodsListBeans = rowsBean.getGoods_list();
                        // The fees, discounts, paid total, contact lines, order number and closing
                        // banner are all inside this check. With a null or empty goods list, the
                        // receipt stops after the cart heading.
                        if (goodsListBeans!=null&&goodsListBeans.size()>0){
                            int wen = 16;
                            for (int i = 0; i < goodsListBeans.size(); i++) {
                                OrderTypeBean.RowsBean.GoodsListBean goodsListBean = goodsListBeans.get(i);
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                //数量和价格
                                String nums = "【x"+goodsListBean.getNums()+"】";
                                // The printed price is the line total, quantity times unit price,
                                // formatted by twoDecimalFormat, not the unit price.
                                String price = StringFormat.twoDecimalFormat(goodsListBean.getNums()*goodsListBean.getPrice());
                                try {
                                    // getName must not be null. Its GBK length sets both the
                                    // layout choice and the padding below.
                                    int a  = goodsListBean.getName().getBytes("GBK").length;
                                    // Same split as in printText. A name over 16 bytes takes a
                                    // full line, and quantity with price follow on their own line
                                    // at alignment 2. Both branches then go on to the spec line.
                                    if (a>wen){
                                        String name = goodsListBean.getName();
                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                        list.add(StringUtils.strTobytes(name));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                        int ss = (nums+price).getBytes("GBK").length;
                                        StringBuilder build1 = new StringBuilder();
                                        for (int j = 0; j < 16-ss; j++) {
                                            build1.append(" ");
                                        }
                                        //数量和价格
                                        list.add(DataForSendToPrinterPos58.selectAlignment(2));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                        list.add(StringUtils.strTobytes(nums+build1+price));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                    }else {
                                        // A name of exactly 16 bytes gets no padding. If nums plus
                                        // price exceed 16 bytes, the build1 loop adds no spaces
                                        // and the row runs past 32 bytes.
                                        StringBuilder build = new StringBuilder(goodsListBean.getName());
                                        for (int j = 0; j < 16 - a; j++) {
                                            build.append(" ");
                                        }
                                        //计算空格
                                        int ss = (nums+price).getBytes("GBK").length;
                                        StringBuilder build1 = new StringBuilder();
                                        for (int z = 0; z < 16-ss; z++) {
                                            build1.append(" ");
                                        }
                                        //商品名
                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                        // In this layout, name, quantity and price go out as one
                                        // run, and no feed is sent before the spec or content text
                                        // that follows.
                                        list.add(StringUtils.strTobytes(build.toString()+nums+build1+price));
                                    }
                                    //规格或内容
                                    if (!goodsListBean.getNorm_value().equals("")){
                                        // getNorm_value must not be null. A non-empty value is
                                        // printed as it is, and the content list is used only when
                                        // the value is empty.
                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                        list.add(StringUtils.strTobytes(goodsListBean.getNorm_value()));
                                    }else {
                                        String content = "";
                                        // Content entries are joined with a literal backslash-n
                                        // between them. The replace call then turns each one into
                                        // a real newline, so each entry prints on its own line. An
                                        // empty list sends an empty run. A backslash-n already in
                                        // an entry is split the same way.
                                        for (int coni = 0; coni < goodsListBean.getContent().size(); coni++) {
                                            content = content+goodsListBean.getContent().get(coni);
                                            if (coni<goodsListBean.getContent().size()-1){
                                                content = content+"\\n";
                                            }
                                        }
                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                        list.add(StringUtils.strTobytes(content.replace("\\n","\n")));
                                    }
                                    // One feed ends the spec or content text for both name
                                    // layouts.
                                    list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                }catch (UnsupportedEncodingException e){
                                    e.printStackTrace();
                                }
                            }
                            // A single try covers the whole footer, so an encoding failure partway
                            // through drops the rows after it but keeps the ones already added.
                            try {
                                list.add(DataForSendToPrinterPos58.selectAlignment(1));
                                list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                                list.add(StringUtils.strTobytes("--------------------------------"));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                // The delivery-fee row is skipped when order_type is 2 or
                                // deli_type is 2, whatever the other field holds. Any other pair
                                // of values prints it.
                                if(rowsBean.getOrder_type()!=2&&rowsBean.getDeli_type()!=2){//外卖并且不是到店自取
                                    //配送费
                                    String Retail_price = "配送费";
                                    StringBuilder retail_price = new StringBuilder();
                                    // Amounts in the footer are turned into text with
                                    // String.valueOf, not twoDecimalFormat, so how they look
                                    // depends on the getter's type.
                                    String Retail_prices = String.valueOf(rowsBean.getDelivery_price());
                                    // "配送费" is 6 GBK bytes, so an amount of n bytes gets 26 - n
                                    // spaces to fill the 32-byte row.
                                    int retail = (Retail_price+Retail_prices).getBytes("GBK").length;
                                    for (int i = 0; i < 32- retail ; i++) {
                                        retail_price.append(" ");
                                    }
                                    list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                    list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                    list.add(StringUtils.strTobytes(Retail_price+retail_price.toString()+Retail_prices));
                                    list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                }
                                // The packing fee is printed for every order_type except 3.
                                if (rowsBean.getOrder_type()!=3){//不是堂食
                                    //餐盒费
                                    String Retailc_package = "餐盒费";
                                    // The packing fee is filled to 32 bytes the same way. "餐盒费" is
                                    // 6 bytes, leaving 26 - n spaces.
                                    StringBuilder retail_package = new StringBuilder();
                                    String Retail_package = String.valueOf(rowsBean.getPack_price());
                                    int retailc = (Retailc_package+Retail_package).getBytes("GBK").length;
                                    for (int i = 0; i < 32- retailc ; i++) {
                                        retail_package.append(" ");
                                    }
                                    list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                    list.add(DataForSendToPrinterPos58.selectCharacterSize(1));//餐盒费
                                    list.add(StringUtils.strTobytes(Retailc_package+retail_package.toString()+Retail_package));
                                    list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                }
                                // Each discount row appears only when its amount is above zero,
                                // and it is shown with a leading minus sign. "【满减优惠】" is 12 GBK
                                // bytes, so an amount text of n bytes, minus sign included, gets
                                // 20 - n spaces.
                                if (rowsBean.getShop_pref_price()>0){//商家满减优惠
                                    String yue = "【满减优惠】";
                                    String yueprice = "-"+String.valueOf(rowsBean.getShop_pref_price());
                                    StringBuilder yu = new StringBuilder();
                                    int yyulength = (yue+yueprice).getBytes("GBK").length;
                                    for (int i = 0; i < 32- yyulength ; i++) {
                                        yu.append(" ");
                                    }
                                    list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                    list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                    list.add(StringUtils.strTobytes(yue+yu.toString()+yueprice));
                                    list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                }
                                // Shop coupon row, built the same way. "【商家优惠】" is also 12 bytes.
                                if (rowsBean.getShop_coupon_price()>0){//商家优惠
                                    String yue = "【商家优惠】";
                                    String yueprice = "-"+String.valueOf(rowsBean.getShop_coupon_price());
                                    StringBuilder yu = new StringBuilder();
                                    int yyulength = (yue+yueprice).getBytes("GBK").length;
                                    for (int i = 0; i < 32- yyulength ; i++) {
                                        yu.append(" ");
                                    }
                                    list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                    list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                    list.add(StringUtils.strTobytes(yue+yu.toString()+yueprice));
                                    list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                }
                                // Platform coupon row. "【平台优惠】" is also 12 bytes, leaving 20 - n
                                // spaces.
                                if (rowsBean.getPlat_coupon_price()>0){//平台优惠
                                    String yue = "【平台优惠】";
                                    String yueprice = "-"+String.valueOf(rowsBean.getPlat_coupon_price());
                                    StringBuilder yu = new StringBuilder();
                                    int yyulength = (yue+yueprice).getBytes("GBK").length;
                                    for (int i = 0; i < 32- yyulength ; i++) {
                                        yu.append(" ");
                                    }
                                    list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                    list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                    list.add(StringUtils.strTobytes(yue+yu.toString()+yueprice));
                                    list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                }
                                // "【余额支付优惠】" is 16 GBK bytes, leaving 16 - n spaces for this row.
                                if (rowsBean.getBalance_discounts_price()>0){//余额支付优惠
                                    String yue = "【余额支付优惠】";
                                    String yueprice = "-"+String.valueOf(rowsBean.getBalance_discounts_price());
                                    StringBuilder yu = new StringBuilder();
                                    int yyulength = (yue+yueprice).getBytes("GBK").length;
                                    for (int i = 0; i < 32- yyulength ; i++) {
                                        yu.append(" ");
                                    }
                                    list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                    list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                    list.add(StringUtils.strTobytes(yue+yu.toString()+yueprice));
                                    list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                }
                                list.add(DataForSendToPrinterPos58.selectAlignment(1));
                                list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                                list.add(StringUtils.strTobytes("--------------------------------"));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                //实付
                                String goodPrice = "已付";
                                StringBuilder goodPriced = new StringBuilder();
                                // The paid amount is taken from getReal_price. It is not worked
                                // out from the item and fee rows above.
                                String goodPriceds = String.valueOf(rowsBean.getReal_price());
                                int good = (goodPrice+goodPriceds).getBytes("GBK").length;
                                for (int i = 0; i < 32- good ; i++) {
                                    goodPriced.append(" ");
                                }
                                list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                list.add(DataForSendToPrinterPos58.selectCharacterSize(1));
                                list.add(StringUtils.strTobytes(goodPrice+goodPriced.toString()+goodPriceds));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                list.add(DataForSendToPrinterPos58.selectAlignment(1));
                                list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                                list.add(StringUtils.strTobytes("--------------------------------"));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                //收货人信息
                                if (rowsBean.getOrder_type()==1&&rowsBean.getDeli_type()==1){//外卖并且不是到店自取
                                    // Recipient lines are printed only for takeaway delivery, and
                                    // they come from the order's address info.
                                    OrderTypeBean.RowsBean.AddressInfoBean addressInfoBean = rowsBean.getAddress_info();
                                    // Full address, name and mobile are printed only when the
                                    // address object and all three fields are non-null. If any is
                                    // missing, the receipt goes straight to the order number.
                                    if (addressInfoBean!=null&&addressInfoBean.getFull_name()!=null&&addressInfoBean.getName()!=null&&addressInfoBean.getMobile()!=null){
                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                                        list.add(StringUtils.strTobytes(addressInfoBean.getFull_name()));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                                        list.add(StringUtils.strTobytes(addressInfoBean.getName()));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                        list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                                        list.add(StringUtils.strTobytes(addressInfoBean.getMobile()));
                                        list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                    }
                                }else {//到店自取或者堂食
                                    // Pickup and dine-in orders print only the user's phone from
                                    // getUser_tel, at the same size as the recipient lines.
                                    list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                    list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                                    list.add(StringUtils.strTobytes(rowsBean.getUser_tel()));
                                    list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                }
                                list.add(DataForSendToPrinterPos58.selectAlignment(0));
                                list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                                list.add(StringUtils.strTobytes("订单号："+rowsBean.getOrder_sn()));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                //两侧星号 *
                                String zhengshu1;
                                // The closing banner follows the same delivery-number rule as the
                                // opening banner.
                                if (rowsBean.getOrder_type()==1&&rowsBean.getDeli_type()==1){
                                    zhengshu1 = "#"+rowsBean.getDelivery_num()+"完";
                                }else {
                                    zhengshu1 = "#"+"完";
                                }
                                StringBuilder builder11 = new StringBuilder();
                                StringBuilder builder12 = new StringBuilder();
                                int zhengshuData1 = 0;
                                // "#完" is 1 + 2 = 3 bytes, doubled to 6. x1 is 26, so 13 stars go
                                // on each side. A delivery number adds its digits to the count.
                                zhengshuData1 = zhengshu1.getBytes("GBK").length*2;
                                int x1 = 32-zhengshuData1;
                                //装配字符串
                                for (int i = 0; i < x1; i++) {
                                    if (i%2==0){
                                        builder11.append("*");
                                    }else {
                                        builder12.append("*");
                                    }
                                }

                                list.add(DataForSendToPrinterPos58.selectAlignment(1));
                                list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                                list.add(StringUtils.strTobytes(builder11.toString()));
                                list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                                list.add(StringUtils.strTobytes(zhengshu1));
                                list.add(DataForSendToPrinterPos58.selectCharacterSize(0));
                                list.add(StringUtils.strTobytes(builder12.toString()));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸

                                list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());//打印并走纸
                            }catch (UnsupportedEncodingException e){
                                e.printStackTrace();
                            }
                        }

                        // Whatever was added is returned. Whether the footer is included depends
                        // on the goods-list check above.
                        return list;
                    });

        }

    }

    /**
     * 打印条形码
     */
    public static void printBarcode() {
        // Sends one barcode using the DataForSendToPrinterPos80 builders, while the receipts use
        // the Pos58 ones. It checks neither binder nor ISCONNECT, so a binder must already be set.
        // The empty callbacks report nothing back.
        binder.writeDataByYouself(
                new UiExecute() {
                    @Override
                    public void onsucess() {
                    }

                    @Override
                    public void onfailed() {
                    }
                },
                () -> {
                    // The printer is initialised first. HRI position, bar width and height are set
                    // before the barcode command, because printBarcode uses the settings already
                    // in effect.
                    List<byte[]> lis = new ArrayList<>();
                    lis.add(DataForSendToPrinterPos80.initializePrinter());
                    lis.add(DataForSendToPrinterPos80.selectAlignment(1));
                    lis.add(DataForSendToPrinterPos80.selectHRICharacterPrintPosition(2));
                    lis.add(DataForSendToPrinterPos80.setBarcodeWidth(3));
                    lis.add(DataForSendToPrinterPos80.setBarcodeHeight(162));
                    lis.add(DataForSendToPrinterPos80.selectAlignment(1));
                    // The barcode content is fixed text, and one feed follows it.
                    lis.add(DataForSendToPrinterPos80.printBarcode(69, 15, "B8723874823748738478C"));
                    lis.add(DataForSendToPrinterPos80.printAndFeedLine());
                    return lis;
                });
    }
    /**
     * 断开蓝牙连接
     * */
    public static void disConnectCurrentPort(final OnPrintDisConnectListener onPrintDisConnectListener){
        // With no binder set, nothing happens and neither listener method is called.
        if (binder!=null){
            // Disconnects the port the binder has open. The listener hears the result only through
            // these callbacks.
            binder.disconnectCurrentPort(new UiExecute() {
                @Override
                public void onsucess() {
                    // Cleared before notifying, as on a failed connect, so printing asks for a
                    // printer again.
                    ISCONNECT = false;
                    EventBus.getDefault().post(new BlutthStatusEvent(0));
                    onPrintDisConnectListener.onDisConnectSucess();
                }
                // A failed disconnect only notifies the listener. ISCONNECT and printBean keep
                // their values, and no status event is posted.
                @Override
                public void onfailed() {
                    onPrintDisConnectListener.onDisConnectFiled();
                }
            });

        }
    }
}
