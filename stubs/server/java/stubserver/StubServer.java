/*
 * Stand-in for the shop's HTTP backend that the app's ApiService calls (BASE_URL + "/api/"), so the app and its
 * tests run on this machine. JDK HttpServer on 127.0.0.1, in-memory state seeded in code. It also serves the APK
 * named by the version check and a Qiniu-compatible upload endpoint (form upload and block upload).
 * SMS codes are printed to stdout, never sent.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class StubServer {
    /** version_code offered by public/update/checkVersion; a caller with a lower code gets the update. */
    public static volatile int latestVersionCode = 9;
    /** update_type of the offered version: "1" optional, "2" forced. */
    public static volatile String updateType = "1";
    /** Seconds a new order waits for acceptance before the server cancels it. */
    public static volatile int acceptSeconds = 900;

    static final String SEED_MOBILE = "13800000000";
    static final String SEED_PASSWORD = "123456";
    static final String EXPIRED = "登录状态过期，请重新登录";
    static final String APK_PATH = "/download/app.apk";
    static final String LOGO_PATH = "/static/logo.png";
    static final int MAID = 8;
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    static final Pattern DATE = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})");
    static final Pattern MONTH = Pattern.compile("(\\d{4})\\D+(\\d{1,2})");
    static final Map<String, Object> ADDRESS = map("name", "王先生", "mobile", "13700000001",
            "full_name", "北京市朝阳区建国路88号2号楼1单元501", "latitude", "39.9087", "longitude", "116.4605");
    static final Map<String, Object> RIDER = map("realname", "李骑手", "username", "13900000001");

    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Good {
        final String name, norm;
        final int nums, pkg;
        final long price;
        final List<String> content;

        Good(String name, int nums, long price, String norm, String... content) {
            this.name = name;
            this.nums = nums;
            this.price = price;
            this.norm = norm;
            this.pkg = content.length > 0 ? 1 : 0;
            this.content = Arrays.asList(content);
        }
    }

    static final class Order {
        String id, sn, code = "", table = "", desc = "", cancelDesc = "", refundRoute = "", riderContent = "";
        int type, deli = 1, pattern = 1, status, cancel, packNum = 1, deliveryNum;
        long created, expect, paid, canceled, refunded, meet, reach, taken, done, settled;
        long pack, delivery, pref, coupon, plat, refund;
        boolean rider;
        List<Good> goods;

        long goods() {
            long s = 0;
            for (Good g : goods) s += g.nums * g.price;
            return s;
        }

        boolean merchant() { return type == 1 && deli == 1 && pattern == 3; }

        boolean byRider() { return type == 1 && deli == 1 && pattern != 3; }

        boolean refundDone() { return cancel == 2 || cancel == 4; }

        boolean earning() { return status == 6 && !refundDone(); }

        long shopDelivery() { return merchant() ? delivery : 0; }

        long commission() { return goods() * MAID / 100; }

        long real() { return goods() + pack + delivery - pref - coupon - plat; }

        long shopIncome() { return goods() + pack + shopDelivery() - commission() - pref - coupon + plat; }
    }

    static final class Card {
        String id, type, card, name;
    }

    static final class Ledger {
        int id;
        String type, itemId = "";
        long price, created, updated;
        Map<String, Object> cardInfo;
    }

    static final class Account {
        int id;
        String mobile, pwd, pay = "", name;
        int isWork = 1, isOpen = 1, autoAccept;
        final Map<String, Order> orders = new LinkedHashMap<>();
        final List<Card> cards = new ArrayList<>();
        final List<Ledger> ledger = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final List<String> prints = new ArrayList<>();
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();
    private final byte[] apk = new byte[8192];
    private final byte[] logo;
    private int accountSeq, cardSeq, ledgerSeq, messageSeq, blockSeq;
    private String okMessage;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i < 4 ? "PK\u0003\u0004".charAt(i) : i * 31);
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF5A623));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        logo = out.toByteArray();
        seed();
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(Integer.parseInt(System.getProperty("stub.port", "8099")));
        System.out.println("Stub shop backend listening on " + s.baseUrl() + " (API under " + s.baseUrl() + "/api/)");
        System.out.println("Seeded shop account: mobile " + SEED_MOBILE + ", password " + SEED_PASSWORD);
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code issued for this mobile (any purpose), or null. */
    public synchronized String lastSmsCode(String mobile) { return lastCodes.get(mobile); }

    /** Ids of the orders sent to shop/order/order_print, oldest first. */
    public synchronized List<String> printedOrders() { return new ArrayList<>(prints); }

    /** Bytes stored by a Qiniu upload under this key, or null. */
    public byte[] uploaded(String key) { return uploads.get(key); }

    /** Keys of every Qiniu upload stored so far, in name order. */
    public Set<String> uploadedKeys() { return new TreeSet<>(uploads.keySet()); }

    // ---------------------------------------------------------------- seed

    private void seed() {
        Account a = newAccount(SEED_MOBILE, md5(SEED_PASSWORD), "美味小厨（建国路店）");
        LocalDate today = LocalDate.now(ZONE);
        long now = now(), start = dayStart(today);
        Good[][] menus = {
                {new Good("宫保鸡丁", 1, 2800, "大份"), new Good("米饭", 2, 200, "")},
                {new Good("双人套餐", 1, 5800, "", "红烧肉", "清炒时蔬", "米饭×2")},
                {new Good("酸辣粉", 2, 1500, "微辣"), new Good("卤蛋", 1, 300, "")}};
        // today: {id, order_type, deli_type, deli_pattern, status, minutes ago}
        int[][] todays = {
                {1001, 1, 1, 1, 1, 2}, {1002, 1, 1, 3, 1, 3}, {1003, 1, 1, 2, 2, 30}, {1004, 1, 1, 3, 2, 35},
                {1005, 1, 1, 3, 5, 50}, {1006, 1, 1, 1, 5, 55}, {1007, 1, 1, 1, 6, 120}, {1008, 1, 1, 2, 6, 150},
                {1009, 1, 1, 3, 8, 100}, {1010, 1, 1, 3, 2, 40}, {1011, 1, 1, 1, 3, 5}, {1012, 1, 2, 1, 2, 45},
                {2001, 2, 2, 1, 1, 4}, {2002, 2, 2, 1, 2, 25}, {2003, 2, 2, 1, 6, 90}, {2004, 2, 2, 1, 8, 70},
                {2005, 2, 2, 1, 2, 30}, {3001, 3, 2, 1, 1, 6}, {3002, 3, 2, 1, 2, 20}, {3003, 3, 2, 1, 6, 80},
                {3004, 3, 2, 1, 8, 60}};
        int n = 0;
        for (int[] t : todays) {
            long created = Math.max(start + 60, now - t[5] * 60L);
            Order o = addOrder(a, String.valueOf(t[0]), t[1], t[2], t[3], t[4], created, menus[n % 3], ++n);
            if (o.status == 6) o.done = Math.max(created, now - (t[5] - 40) * 60L);
        }
        Map<String, Order> os = a.orders;
        os.get("1011").paid = 0;
        os.get("1003").rider = true;
        os.get("1003").meet = os.get("1003").created + 300;
        for (String id : new String[]{"1006", "1007", "1008"}) {
            Order o = os.get(id);
            o.rider = true;
            o.meet = o.created + 300;
            o.reach = o.created + 900;
            o.taken = o.created + 1200;
        }
        os.get("1008").riderContent = "感谢骑手的辛苦配送";
        os.get("1012").code = "5678";
        os.get("2002").code = "1234";
        os.get("3002").code = "8821";
        os.get("3002").table = "A02";
        os.get("1001").coupon = 200;
        os.get("1004").pref = 300;
        os.get("2002").plat = 100;
        requestRefund(os.get("1010"), now - 600, "不想要了");
        requestRefund(os.get("2005"), now - 300, "临时有事，无法到店取餐");
        requestRefund(os.get("2004"), os.get("2004").created + 300, "商品信息填写错误");
        agreeRefund(os.get("2004"), os.get("2004").created + 1200);
        cancelOrder(os.get("1009"), os.get("1009").created + 600, "商家取消订单");
        cancelOrder(os.get("3004"), os.get("3004").created + 600, "商家取消订单");
        // completed orders of the last six days (two a day), a refunded one yesterday, a refused refund
        for (int d = 1; d <= 6; d++) {
            long ds = dayStart(today.minusDays(d));
            Order x = addOrder(a, String.valueOf(5000 + 2 * d - 1), 1, 1, 3, 6, ds + 12 * 3600, menus[d % 3], d);
            Order y = addOrder(a, String.valueOf(5000 + 2 * d), d % 2 == 0 ? 2 : 3, 2, 1, 6, ds + 18 * 3600, menus[(d + 1) % 3], d + 10);
            for (Order o : new Order[]{x, y}) {
                o.done = o.created + 2400;
                o.riderContent = "已回复";
            }
        }
        long yesterday = dayStart(today.minusDays(1));
        Order r = addOrder(a, "5013", 1, 1, 1, 8, yesterday + 13 * 3600, menus[0], 7);
        requestRefund(r, r.created + 600, "配送太慢");
        agreeRefund(r, r.created + 3600);
        Order refused = addOrder(a, "5014", 1, 1, 3, 6, dayStart(today.minusDays(2)) + 11 * 3600, menus[2], 8);
        requestRefund(refused, refused.created + 600, "口味不合适");
        refused.cancel = 3;
        refused.done = refused.created + 2400;
        refused.riderContent = "已回复";
        Card c = new Card();
        c.id = String.valueOf(++cardSeq);
        c.type = "2";
        c.card = "13800000000";
        c.name = "张三";
        a.cards.add(c);
        tick(a);
        Ledger w = ledger(a, "2", 5000, yesterday - 14 * 3600);
        w.cardInfo = cardInfo(c);
        String[][] msgs = {
                {"1", "新订单提醒", "您有一笔新的外卖订单，请及时处理。", "3"},
                {"1", "退款申请", "顾客申请退款，请在订单待处理中及时处理。", "2"},
                {"1", "提现到账", "您申请的提现50.00元已到账。", "1"},
                {"2", "平台公告：节假日配送安排", "节假日期间平台配送时间调整为8:00-23:00。", "5"},
                {"2", "系统升级通知", "商家端将于本周日凌晨2:00-4:00进行系统升级。", "1"}};
        for (String[] m : msgs) {
            a.messages.add(map("id", ++messageSeq, "type", Integer.parseInt(m[0]), "title", m[1], "content", m[2],
                    "createtime", now - Integer.parseInt(m[3]) * 86400L));
        }
    }

    private Account newAccount(String mobile, String pwd, String name) {
        Account a = new Account();
        a.id = ++accountSeq;
        a.mobile = mobile;
        a.pwd = pwd;
        a.name = name;
        accounts.put(mobile, a);
        return a;
    }

    private Order addOrder(Account a, String id, int type, int deli, int pattern, int status, long created, Good[] goods, int n) {
        Order o = new Order();
        o.id = id;
        o.sn = "SN" + Instant.ofEpochSecond(created).atZone(ZONE).format(DateTimeFormatter.ofPattern("yyyyMMdd")) + id;
        o.type = type;
        o.deli = deli;
        o.pattern = pattern;
        o.status = status;
        o.created = created;
        o.paid = created + 30;
        o.expect = created + 45 * 60;
        o.goods = Arrays.asList(goods);
        o.deliveryNum = n;
        o.pack = type == 3 ? 0 : 200;
        o.delivery = type == 1 && deli == 1 ? 500 : 0;
        if (type != 1 || deli == 2) o.code = String.valueOf(1000 + n * 7);
        if (type == 3) o.table = "A" + (10 + n);
        o.desc = n % 2 == 0 ? "少放辣" : "";
        a.orders.put(id, o);
        return o;
    }

    // ---------------------------------------------------------------- rules

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static long dayStart(LocalDate d) { return d.atStartOfDay(ZONE).toEpochSecond(); }

    private static LocalDate day(long t) { return Instant.ofEpochSecond(t).atZone(ZONE).toLocalDate(); }

    private static void requestRefund(Order o, long t, String reason) {
        o.cancel = 1;
        o.canceled = t;
        o.cancelDesc = reason;
        o.refund = o.real();
    }

    private static void agreeRefund(Order o, long t) {
        o.status = 8;
        o.cancel = 2;
        o.refunded = t;
        o.refundRoute = "原路退回";
    }

    private static void cancelOrder(Order o, long t, String reason) {
        o.status = 8;
        o.canceled = t;
        o.cancelDesc = reason;
        if (o.paid != 0) {
            o.cancel = 4;
            o.refund = o.real();
            o.refunded = t;
            o.refundRoute = "原路退回";
        }
    }

    /** Time-driven rules: new orders past the acceptance window are cancelled; income is settled two days on. */
    private void tick(Account a) {
        long now = now();
        LocalDate lastSettled = LocalDate.now(ZONE).minusDays(2);
        for (Order o : a.orders.values()) {
            if (o.status == 1 && o.cancel != 1 && o.created + acceptSeconds <= now) {
                cancelOrder(o, now, "超时未接单，系统自动取消");
            }
            if (o.earning() && o.settled == 0 && !day(o.created).isAfter(lastSettled)) {
                o.settled = dayStart(day(o.created).plusDays(2));
                Ledger l = ledger(a, "1", o.shopIncome(), o.settled);
                l.itemId = o.id;
                l.updated = o.created;
            }
        }
    }

    private Ledger ledger(Account a, String type, long price, long created) {
        Ledger l = new Ledger();
        l.id = ++ledgerSeq;
        l.type = type;
        l.price = price;
        l.created = created;
        l.updated = created;
        a.ledger.add(l);
        return l;
    }

    private static long balance(Account a) {
        long b = 0;
        for (Ledger l : a.ledger) b += l.type.equals("1") ? l.price : -l.price;
        return b;
    }

    private static String statusName(Order o) {
        if (o.cancel == 1) return "退款申请中";
        switch (o.status) {
            case 1: return "待接单";
            case 2: return o.merchant() ? "待发货" : "待取餐";
            case 3: return "待付款";
            case 5: return "配送中";
            case 6: return "已完成";
            default: return "已取消";
        }
    }

    private static String typeLabel(int type) { return type == 1 ? "外卖订单" : type == 2 ? "自取订单" : "堂食订单"; }

    private static String payLabel(String type) { return type.equals("1") ? "微信" : type.equals("2") ? "支付宝" : "银行卡"; }

    private static boolean inStatus(Order o, int s, boolean home) {
        switch (s) {
            case 0: return true;
            case 1: return o.status == 1 && o.cancel != 1;
            case 2: return (o.status == 2 || home && o.status == 5) && o.cancel != 1;
            case 3: return o.status == 3;
            case 4: return o.cancel == 1;
            case 5: return o.status == 5 && o.cancel != 1;
            case 6: return o.status == 6;
            case 8: return o.status == 8;
            default: throw fail("订单状态参数错误");
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5), body);
            } else if (path.equals(APK_PATH)) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.equals(LOGO_PATH)) {
                send(ex, 200, "image/png", logo);
            } else if (path.equals("/") || path.startsWith("/mkblk/") || path.startsWith("/bput/") || path.startsWith("/mkfile/")) {
                qiniu(ex, path, body);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8", json(map("status", 500, "message", "服务器错误", "data", null)));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, String> f = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), f);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null || ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), f);
        int status = 200;
        String message;
        Object data;
        synchronized (this) {
            okMessage = "成功";
            try {
                data = call(path, f);
                message = okMessage;
            } catch (Fail e) {
                status = e.status;
                message = e.getMessage();
                data = null;
            } catch (RuntimeException e) {
                status = 400;
                message = "参数错误";
                data = null;
            }
        }
        send(ex, 200, "application/json; charset=utf-8", json(map("status", status, "message", message, "data", data)));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : b.length);
        if (!head) ex.getResponseBody().write(b);
    }

    private static void form(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            f.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- API

    private Object call(String path, Map<String, String> f) {
        switch (path) {
            case "public/sms/sendCode": return sendCode(f);
            case "public/register/reg": return register(f);
            case "shop/login/index": {
                Account a = registered(f.get("mobile"));
                if (!a.pwd.equalsIgnoreCase(req(f, "pwd", "请输入密码"))) throw fail("密码错误");
                return userInfo(a);
            }
            case "shop/login/login_by_code": {
                Account a = registered(f.get("mobile"));
                checkCode(a.mobile, "4", f.get("code"));
                return userInfo(a);
            }
            case "public/login/forget_psw": {
                Account a = registered(f.get("mobile"));
                String pwd = req(f, "pwd", "请输入新密码");
                checkCode(a.mobile, "2", f.get("code"));
                a.pwd = hash(pwd);
                return map();
            }
            case "public/update/checkVersion": {
                int current = Integer.parseInt(req(f, "version_code", "缺少版本号").trim());
                if (latestVersionCode <= current) {
                    okMessage = "已是最新版本";
                    return null;
                }
                return map("version_name", "1.2." + (latestVersionCode - 5), "version_code", latestVersionCode,
                        "title", "发现新版本", "desc", "1. 订单打印更稳定\n2. 修复已知问题",
                        "createtime", String.valueOf(now() - 86400), "update_type", updateType, "down_url", baseUrl() + APK_PATH);
            }
            case "public/qiniu/getToken": {
                Base64.Encoder b64 = Base64.getUrlEncoder();
                String policy = "{\"scope\":\"stub-bucket\",\"deadline\":" + (now() + 3600) + "}";
                return map("token", "stub-ak:" + b64.encodeToString(md5(policy).getBytes(StandardCharsets.UTF_8))
                        + ":" + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8)), "url", baseUrl() + "/");
            }
            default:
                break;
        }
        if (!path.startsWith("shop/") && !path.equals("public/user/updateMobile")) throw new Fail(404, "接口不存在");
        String token = f.getOrDefault("token", "");
        Account a = tokens.get(token);
        if (a == null) throw new Fail(401, EXPIRED);
        tick(a);
        switch (path) {
            case "shop/user/logout":
                tokens.remove(token);
                return map();
            case "shop/user/update_password": {
                String type = f.getOrDefault("type", "");
                if (!type.equals("1") && !type.equals("2")) throw fail("密码类型错误");
                String pwd = req(f, "pwd", "请输入新密码");
                checkCode(a.mobile, type.equals("1") ? "2" : "3", f.get("code"));
                if (type.equals("1")) a.pwd = hash(pwd);
                else a.pay = hash(pwd);
                return map();
            }
            case "shop/user/set_password":
                a.pay = hash(req(f, "pwd", "请输入支付密码"));
                return map();
            case "public/user/updateMobile": {
                String mobile = mobile(f.get("mobile"));
                if (accounts.containsKey(mobile)) throw fail("该手机号已注册");
                checkCode(mobile, "5", f.get("code"));
                accounts.remove(a.mobile);
                a.mobile = mobile;
                accounts.put(mobile, a);
                return map();
            }
            case "shop/setting/index":
                return map("name", a.name, "logo", baseUrl() + LOGO_PATH, "is_work", a.isWork, "is_open", a.isOpen,
                        "aotu_join_order", a.autoAccept);
            case "shop/setting/set_status": {
                String type = f.getOrDefault("type", ""), val = f.getOrDefault("val", "");
                if (!val.equals("0") && !val.equals("1")) throw fail("设置值错误");
                if (type.equals("1")) a.isOpen = Integer.parseInt(val);
                else if (type.equals("2")) a.autoAccept = Integer.parseInt(val);
                else throw fail("设置类型错误");
                return map();
            }
            case "shop/order/index": return orderIndex(a, f);
            case "shop/order/receipt": {
                Order o = order(a, f.get("order_id"));
                if (o.status != 1 || o.cancel == 1) throw fail("订单不是待接单状态，无法接单");
                o.status = 2;
                if (o.byRider()) {
                    o.rider = true;
                    o.meet = now();
                }
                return map();
            }
            case "shop/order/cancel": {
                Order o = order(a, f.get("order_id"));
                if (o.cancel == 1) {
                    agreeRefund(o, now());
                } else if ("1".equals(f.get("client_cancel"))) {
                    if (o.status == 1) cancelOrder(o, now(), "超时未接单，系统自动取消");
                } else if (o.status == 1 || o.status == 2) {
                    cancelOrder(o, now(), "商家取消订单");
                } else {
                    throw fail("订单当前状态不能取消");
                }
                return map();
            }
            case "shop/order/refuse": {
                Order o = order(a, f.get("order_id"));
                if (o.cancel != 1) throw fail("该订单没有待处理的退款申请");
                o.cancel = 3;
                return map();
            }
            case "shop/order/delivery": {
                Order o = order(a, f.get("order_id"));
                if (!o.merchant()) throw fail("该订单不由商家配送");
                if (o.status != 2 || o.cancel == 1) throw fail("订单当前状态不能发货");
                o.status = 5;
                return map();
            }
            case "shop/order/complete": {
                Order o = order(a, f.get("order_id"));
                if (o.cancel == 1) throw fail("订单有待处理的退款申请");
                if (o.byRider()) throw fail("该订单由骑手配送，不能由商家完成");
                if (o.merchant()) {
                    if (o.status != 5) throw fail("订单尚未发货，不能完成");
                } else {
                    if (o.status != 2) throw fail("订单当前状态不能完成");
                    if (!o.code.equals(f.getOrDefault("take_meal_num", "").trim())) throw fail("取餐码错误");
                }
                o.status = 6;
                o.done = now();
                return map();
            }
            case "shop/order/order_print": {
                Order o = order(a, f.get("id"));
                System.out.println("[stub] print order " + o.sn + " for " + a.name);
                prints.add(o.id);
                return map();
            }
            case "shop/order/summary": return summary(a, date(req(f, "date", "请选择日期")));
            case "shop/comment/reply_rider": {
                Order o = order(a, f.get("order_id"));
                String desc = req(f, "desc", "请输入回复内容");
                if (o.status != 6) throw fail("订单未完成，不能回复");
                if (!o.riderContent.isEmpty()) throw fail("该评价已回复");
                o.riderContent = desc;
                return map();
            }
            case "shop/finance/wallet": return map("acct_cash_balance", money(balance(a)).toPlainString());
            case "shop/finance/total_order": return totalOrder(a, f);
            case "shop/finance/price_list": {
                List<Ledger> all = new ArrayList<>(a.ledger);
                all.sort(Comparator.comparingLong((Ledger l) -> l.created).thenComparingInt(l -> l.id).reversed());
                List<Object> rows = new ArrayList<>();
                for (Ledger l : page(all, f)) {
                    rows.add(map("id", String.valueOf(l.id), "type", l.type, "price", money(l.price).toPlainString(),
                            "createtime", String.valueOf(l.created), "updatetime", String.valueOf(l.updated)));
                }
                return map("rows", rows);
            }
            case "shop/finance/price_detail": {
                for (Ledger l : a.ledger) {
                    if (String.valueOf(l.id).equals(f.getOrDefault("id", "").trim())) {
                        String serial = Instant.ofEpochSecond(l.created).atZone(ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
                        return map("id", String.valueOf(l.id), "type", l.type, "price", money(l.price),
                                "createtime", String.valueOf(l.created), "order_num", "LS" + serial + String.format("%04d", l.id),
                                "item_id", l.itemId, "card_info", l.cardInfo);
                    }
                }
                throw fail("记录不存在");
            }
            case "shop/finance/index": return dealFlow(a, f);
            case "shop/finance/date_detail": return dateDetail(a, f);
            case "shop/finance/refund_list": {
                LocalDate d = date(req(f, "date", "请选择日期"));
                int type = orderType(f);
                List<Object> rows = new ArrayList<>();
                for (Order o : sorted(a)) {
                    if (o.refundDone() && day(o.refunded).equals(d) && (type == 0 || o.type == type)) {
                        rows.add(map("id", o.id, "deli_type", typeLabel(o.type), "shop_income", money(o.shopIncome()).toPlainString()));
                    }
                }
                return map("rows", page(rows, f));
            }
            case "shop/finance/order_detail": {
                Order o = order(a, f.get("order_id"));
                return map("order_sn", o.sn, "order_type", typeLabel(o.type), "total_price", money(o.goods()),
                        "pack_price", money(o.pack), "delivery_price", money(o.shopDelivery()), "income", money(o.commission()),
                        "maid", String.valueOf(MAID), "lowest_income", money(0), "shop_coupon", money(o.pref + o.coupon),
                        "plat_coupon", money(o.plat), "paytime", String.valueOf(o.paid), "createtime", String.valueOf(o.created),
                        "rider_expect_time", String.valueOf(o.done), "settled_time", String.valueOf(o.settled),
                        "refund_price", money(o.refundDone() ? o.refund : 0), "refund_route", o.refundDone() ? o.refundRoute : "",
                        "shop_income", money(o.shopIncome()));
            }
            case "shop/shop_card/index": {
                List<Object> list = new ArrayList<>();
                for (Card c : page(a.cards, f)) list.add(map("id", c.id, "type", c.type, "card", c.card, "name", c.name));
                return map("list", list);
            }
            case "shop/shop_card/add_card": {
                Card c = new Card();
                c.name = req(f, "name", "请输入真实姓名");
                c.card = req(f, "card", "请输入账号");
                c.type = f.getOrDefault("type", "");
                if (!c.type.matches("[123]")) throw fail("账户类型错误");
                for (Card o : a.cards) if (o.type.equals(c.type) && o.card.equals(c.card)) throw fail("该账户已添加");
                c.id = String.valueOf(++cardSeq);
                a.cards.add(c);
                return map("id", c.id);
            }
            case "shop/shop_card/del_card":
                if (!a.cards.remove(card(a, f.get("card_id")))) throw fail("账户不存在");
                return map();
            case "shop/withdraw/withdraw_do": return withdraw(a, f);
            case "shop/message/index": {
                int type = Integer.parseInt(f.getOrDefault("type", ""));
                if (type != 1 && type != 2) throw fail("消息类型错误");
                String lastId = f.getOrDefault("last_id", "").trim();
                int last = lastId.isEmpty() ? 0 : Integer.parseInt(lastId);
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> m : a.messages) {
                    if ((int) m.get("type") == type && (int) m.get("id") > last) rows.add(m);
                }
                return map("lists", map("rows", rows));
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private Object sendCode(Map<String, String> f) {
        String mobile = mobile(f.get("mobile"));
        String type = f.getOrDefault("type", "");
        if (!type.matches("[1-5]")) throw fail("验证码类型错误");
        boolean forNewMobile = type.equals("1") || type.equals("5");
        if (forNewMobile && accounts.containsKey(mobile)) throw fail("该手机号已注册");
        if (!forNewMobile && !accounts.containsKey(mobile)) throw fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "#" + type, code);
        lastCodes.put(mobile, code);
        System.out.println("[stub] SMS code for " + mobile + " (type " + type + "): " + code);
        okMessage = "验证码已发送";
        return map();
    }

    private Object register(Map<String, String> f) {
        String mobile = mobile(f.get("mobile"));
        if (accounts.containsKey(mobile)) throw fail("该手机号已注册");
        String pwd = req(f, "pwd", "请输入密码");
        checkCode(mobile, "1", f.get("code"));
        return userInfo(newAccount(mobile, hash(pwd), "新店铺" + mobile.substring(7)));
    }

    private Map<String, Object> userInfo(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        return map("id", a.id, "token", token, "username", a.mobile, "mobile", a.mobile,
                "paypsw_status", a.pay.isEmpty() ? 0 : 1);
    }

    private Object orderIndex(Account a, Map<String, String> f) {
        int type = Integer.parseInt(f.getOrDefault("order_type", "").trim());
        int status = Integer.parseInt(f.getOrDefault("order_status", "0").trim());
        String ds = f.getOrDefault("date", "").trim();
        LocalDate d = ds.isEmpty() ? null : date(ds);
        int[] fresh = new int[4];
        List<Object> rows = new ArrayList<>();
        for (Order o : sorted(a)) {
            boolean onDay = d == null || day(o.created).equals(d);
            if (onDay && o.status == 1 && o.cancel != 1) fresh[o.type]++;
            if (onDay && o.type == type && inStatus(o, status, d == null)) rows.add(row(a, o));
        }
        return map("shop_name", a.name, "new_waimmai_order", fresh[1], "new_ziqu_order", fresh[2],
                "new_tangshi_order", fresh[3], "rows", page(rows, f));
    }

    private Map<String, Object> row(Account a, Order o) {
        List<Object> goods = new ArrayList<>();
        for (Good g : o.goods) {
            goods.add(map("name", g.name, "nums", g.nums, "price", money(g.price), "norm_value", g.norm,
                    "is_package", g.pkg, "content", g.content));
        }
        Map<String, Object> m = map("id", o.id, "order_sn", o.sn, "status", o.status, "status_name", statusName(o),
                "order_type", o.type, "deli_type", o.deli, "deli_pattern", o.pattern, "cancel_status", o.cancel,
                "surplus_time", o.status == 1 ? Math.max(0, o.created + acceptSeconds - now()) : 0,
                "createtime", o.created, "expect_time", o.expect, "paytime", o.paid, "canceltime", o.canceled,
                "refundtime", o.refunded, "rider_time_meet", o.meet, "rider_time_reach", o.reach,
                "rider_time_take", o.taken, "rider_expect_time", o.done, "delivery_num", o.deliveryNum,
                "take_meal_num", o.code, "user_tel", "13700000001", "table_number", o.table, "pack_num", o.packNum,
                "desc", o.desc);
        m.putAll(map("pack_price", money(o.pack), "delivery_price", money(o.delivery), "shop_pref_price", money(o.pref),
                "shop_coupon_price", money(o.coupon), "plat_coupon_price", money(o.plat), "balance_discounts_price", money(0),
                "real_price", money(o.real()), "income", money(o.commission()), "shop_income", money(o.shopIncome()),
                "refund_price", money(o.refund), "refund_route", o.refundRoute, "cancel_desc", o.cancelDesc,
                "rider_content", o.riderContent, "shop_name", a.name,
                "address_info", o.type == 1 ? ADDRESS : null, "rider_info", o.rider ? RIDER : null,
                "goods_list", goods));
        return m;
    }

    private Object summary(Account a, LocalDate d) {
        long[] over = new long[2], conduct = new long[2], ontime = new long[2], cancel = new long[2];
        for (Order o : a.orders.values()) {
            if (!day(o.created).equals(d)) continue;
            long income = o.shopIncome();
            if (o.earning()) {
                add(over, income);
                if (o.done <= o.expect) add(ontime, income);
            } else if (o.status == 1 || o.status == 2 || o.status == 5) {
                add(conduct, income);
            } else if (o.status == 8) {
                add(cancel, income);
            }
        }
        return map("total_income", money(over[1] + conduct[1]), "over_num", over[0], "over_income", money(over[1]),
                "conduct_num", conduct[0], "conduct_income", money(conduct[1]), "ontime_num", ontime[0],
                "ontime_income", money(ontime[1]), "cancel_num", cancel[0], "cancel_income", money(cancel[1]));
    }

    private static void add(long[] acc, long income) {
        acc[0]++;
        acc[1] += income;
    }

    private Object totalOrder(Account a, Map<String, String> f) {
        Matcher m = MONTH.matcher(req(f, "month", "请选择月份"));
        if (!m.find()) throw fail("月份格式错误");
        YearMonth month = YearMonth.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
        long income = 0, real = 0;
        int num = 0, invalid = 0;
        for (Order o : a.orders.values()) {
            if (!YearMonth.from(day(o.created)).equals(month)) continue;
            if (o.earning()) {
                num++;
                income += o.shopIncome();
                real += o.real();
            } else if (o.status == 8) {
                invalid++;
            }
        }
        return map("shop_income", money(income), "order_num", num, "real_price", money(real),
                "invalid_order_num", String.valueOf(invalid), "date", month.toString());
    }

    private Object dealFlow(Account a, Map<String, String> f) {
        Map<LocalDate, Long> unsettled = new TreeMap<>(Collections.reverseOrder());
        Map<LocalDate, Long> settled = new TreeMap<>(Collections.reverseOrder());
        for (Order o : a.orders.values()) {
            if (o.earning()) (o.settled != 0 ? settled : unsettled).merge(day(o.created), o.shopIncome(), Long::sum);
        }
        return map("unsettled", days(unsettled), "settled", map("rows", page(days(settled), f)));
    }

    private static List<Object> days(Map<LocalDate, Long> sums) {
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<LocalDate, Long> e : sums.entrySet()) rows.add(map("date", e.getKey().format(DAY), "price", money(e.getValue())));
        return rows;
    }

    private Object dateDetail(Account a, Map<String, String> f) {
        String status = f.getOrDefault("status", "");
        if (!status.equals("0") && !status.equals("1")) throw fail("结算状态错误");
        LocalDate d = date(req(f, "date", "请选择日期"));
        int type = orderType(f);
        long[] t = new long[8];
        List<Object> rows = new ArrayList<>();
        for (Order o : sorted(a)) {
            if (!o.earning() || !day(o.created).equals(d) || (o.settled != 0) != status.equals("1") || type != 0 && o.type != type) continue;
            long[] v = {o.shopIncome(), 1, o.goods(), o.pack, o.shopDelivery(), o.commission(), o.pref + o.coupon, o.plat};
            for (int i = 0; i < v.length; i++) t[i] += v[i];
            rows.add(map("id", o.id, "order_type", typeLabel(o.type), "price", money(o.shopIncome()).toPlainString()));
        }
        return map("total_data", map("shop_income", money(t[0]), "order_num", t[1], "goods_price", money(t[2]),
                "pack_price", money(t[3]), "delivery_price", money(t[4]), "income", money(t[5]),
                "shop_coupon", money(t[6]), "plat_coupon", money(t[7])), "data", map("rows", page(rows, f)));
    }

    private Object withdraw(Account a, Map<String, String> f) {
        long amount;
        try {
            BigDecimal p = new BigDecimal(req(f, "price", "请输入提现金额").trim());
            if (p.scale() > 2 || p.signum() <= 0) throw fail("请输入正确的提现金额");
            amount = p.movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw fail("请输入正确的提现金额");
        }
        Card c = card(a, f.get("card_id"));
        if (c == null) throw fail("提现账户不存在");
        if (!c.type.equals(f.getOrDefault("withdraw_type", "").trim())) throw fail("提现方式与账户不符");
        if (a.pay.isEmpty()) throw fail("请先设置支付密码");
        if (!a.pay.equalsIgnoreCase(f.getOrDefault("paypsw", "").trim())) throw fail("支付密码错误");
        if (amount > balance(a)) throw fail("提现金额超出可提现余额");
        Ledger l = ledger(a, "2", amount, now());
        l.cardInfo = cardInfo(c);
        return map("id", String.valueOf(l.id), "price", money(amount).toPlainString(), "withdraw_type", c.type,
                "account", c.card, "createtime", l.created);
    }

    private static Map<String, Object> cardInfo(Card c) {
        return map("pay_type", payLabel(c.type), "name", c.name, "card", c.card);
    }

    private static Card card(Account a, String id) {
        for (Card c : a.cards) if (c.id.equals(id == null ? "" : id.trim())) return c;
        return null;
    }

    private static Order order(Account a, String id) {
        Order o = a.orders.get(id == null ? "" : id.trim());
        if (o == null) throw fail("订单不存在");
        return o;
    }

    private static List<Order> sorted(Account a) {
        List<Order> all = new ArrayList<>(a.orders.values());
        all.sort(Comparator.comparingLong((Order o) -> o.created).reversed());
        return all;
    }

    private static int orderType(Map<String, String> f) {
        String t = f.getOrDefault("order_type", "0").trim();
        if (!t.matches("[0-3]?")) throw fail("订单类型错误");
        return t.isEmpty() ? 0 : Integer.parseInt(t);
    }

    private Account registered(String mobile) {
        Account a = accounts.get(mobile(mobile));
        if (a == null) throw fail("该手机号未注册");
        return a;
    }

    private void checkCode(String mobile, String type, String code) {
        if (code == null || code.trim().isEmpty()) throw fail("请输入验证码");
        if (!code.trim().equals(codes.get(mobile + "#" + type))) throw fail("验证码错误");
        codes.remove(mobile + "#" + type);
    }

    private static String mobile(String s) {
        if (s == null || !s.trim().matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return s.trim();
    }

    private static LocalDate date(String s) {
        Matcher m = DATE.matcher(s);
        if (!m.find()) throw fail("日期格式错误");
        return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }

    private static String req(Map<String, String> f, String key, String message) {
        String v = f.get(key);
        if (v == null || v.trim().isEmpty()) throw fail(message);
        return v;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> f) {
        int page = Integer.parseInt(f.getOrDefault("page", "1").trim());
        int size = Integer.parseInt(f.getOrDefault("pagesize", "20").trim());
        if (page < 1 || size < 1) throw fail("分页参数错误");
        int from = (int) Math.min((long) (page - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    private static Fail fail(String message) { return new Fail(400, message); }

    private static BigDecimal money(long cents) { return BigDecimal.valueOf(cents, 2); }

    /** Stored passwords are md5 hex; a value that already is md5 hex is kept as it is. */
    private static String hash(String pwd) {
        return pwd.matches("[0-9a-fA-F]{32}") ? pwd.toLowerCase() : md5(pwd);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- Qiniu

    private void qiniu(HttpExchange ex, String path, byte[] body) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = path.equals("/") && ct != null && ct.startsWith("multipart/form-data") ? multipart(ct, body) : null;
        String token = parts == null ? ex.getRequestHeaders().getFirst("Authorization") : parts.containsKey("token") ? "UpToken " + new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        if (token == null || !token.startsWith("UpToken ") || token.substring(8).split(":").length != 3) {
            send(ex, 401, "application/json", json(map("error", "bad token")));
            return;
        }
        String key = null;
        byte[] data;
        String[] seg = path.substring(1).split("/");
        if (parts != null) {
            if (parts.containsKey("key")) key = new String(parts.get("key"), StandardCharsets.UTF_8);
            data = parts.get("file");
        } else if (seg[0].equals("mkfile")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            synchronized (blocks) {
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    ByteArrayOutputStream b = blocks.remove(ctx.trim());
                    if (b != null) b.writeTo(out);
                }
            }
            for (int i = 2; i + 1 < seg.length; i += 2) {
                if (seg[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
            }
            data = out.size() == Long.parseLong(seg[1]) ? out.toByteArray() : null;
        } else if (seg[0].equals("mkblk") || seg[0].equals("bput")) {
            String ctx = seg[0].equals("mkblk") ? "ctx" + (++blockSeq) : seg[1];
            long size;
            synchronized (blocks) {
                ByteArrayOutputStream b = seg[0].equals("mkblk") ? new ByteArrayOutputStream() : blocks.get(ctx);
                if (b == null) {
                    send(ex, 400, "application/json", json(map("error", "unknown context")));
                    return;
                }
                b.write(body);
                blocks.put(ctx, b);
                size = b.size();
            }
            CRC32 crc = new CRC32();
            crc.update(body);
            send(ex, 200, "application/json", json(map("ctx", ctx, "checksum", "", "crc32", crc.getValue(),
                    "offset", size, "host", baseUrl(), "expired_at", now() + 86400)));
            return;
        } else {
            data = null;
        }
        if (data == null) {
            send(ex, 400, "application/json", json(map("error", "no file data")));
            return;
        }
        String hash;
        try {
            hash = Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (key == null) key = hash;
        uploads.put(key, data);
        send(ex, 200, "application/json", json(map("key", key, "hash", hash)));
    }

    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        Map<String, byte[]> parts = new HashMap<>();
        if (!b.find()) return parts;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        for (String p : all.split(Pattern.quote("--" + b.group(1)))) {
            int h = p.indexOf("\r\n\r\n");
            if (h < 0) continue;
            Matcher m = name.matcher(p.substring(0, h));
            if (!m.find()) continue;
            String content = p.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    // ---------------------------------------------------------------- JSON

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static byte[] json(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof String) {
            sb.append('"');
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c == '\n') sb.append("\\n");
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        } else if (v instanceof BigDecimal) {
            sb.append(((BigDecimal) v).toPlainString());
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Collection<?>) v) {
                if (!first) sb.append(',');
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else {
            sb.append(v);
        }
    }
}
