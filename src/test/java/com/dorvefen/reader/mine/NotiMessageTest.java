/*
 * Tests the notification screen, a pager of two pages, announcements and messages, each holding a
 * RecyclerView filled from the local store and the server. open() reaches it as a user would,
 * through MainActivity's mine tab and the notification icon, then builds NotiMessageActivity from
 * the captured Intent. list(page) takes the fragment at that index from the activity's fragment
 * manager and lays out its list at a fixed size; titles(page) reads every visible row's title.
 * freshStore() runs before each test and resets the two singletons.
 */
package com.dorvefen.reader.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.local.MessageDaoManager;
import com.dorvefen.reader.data.local.entity.Message;
import com.dorvefen.reader.manager.MessageLocalManager;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.ui.activity.MainActivity;
import com.dorvefen.reader.ui.activity.NotiMessageActivity;
import com.dorvefen.reader.ui.activity.X5WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotiMessageTest extends AppTestCase {
    private NotiMessageActivity screen;

    /** The message store keeps static handles; each test starts with its own database. */
    @Before
    public void freshStore() throws Exception {
        for (Class<?> c : new Class<?>[]{MessageDaoManager.class, MessageLocalManager.class}) {
            Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.rl_mine).performClick();
        idle();
        main.findViewById(R.id.imv_notification_message).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Checks that the icon really started NotiMessageActivity before that Intent is used to
        // build it.
        assertEquals(NotiMessageActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(NotiMessageActivity.class, next).setup().get();
        idle();
    }

    /**
     * The page number is used as an index into getFragments(), which is taken to match the pager's
     * page order.
     */
    private RecyclerView list(int page) {
        RecyclerView rv = screen.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.mRecyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private List<String> titles(int page) {
        RecyclerView rv = list(page);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_message_title)).getText().toString());
        }
        return out;
    }

    @Test
    public void readsAnnouncementsAndMessagesAndOpensOne() {
        login();
        open();
        assertEquals("公告", ((TextView) screen.findViewById(R.id.tv_doing_message)).getText().toString());
        assertEquals(Arrays.asList("平台公告：节假日配送安排", "系统升级通知"), titles(0));
        // Tapping the message tab moves the pager to page 1.
        screen.findViewById(R.id.rl_system_message).performClick();
        idle();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.mViewPager)).getCurrentItem());
        assertEquals("消息", ((TextView) screen.findViewById(R.id.tv_system_message)).getText().toString());
        assertEquals(Arrays.asList("新订单提醒", "退款申请", "提现到账"), titles(1));
        // A swipe back to the first page marks its tab as a tap would.
        ((ViewPager) screen.findViewById(R.id.mViewPager)).setCurrentItem(0);
        // The selected tab gets white text on a 0xFF3B8AFB background, and the other tab's text is
        // not white.
        assertEquals(Color.WHITE, ((TextView) screen.findViewById(R.id.tv_doing_message)).getCurrentTextColor());
        assertEquals(0xFF3B8AFB, ((ColorDrawable) screen.findViewById(R.id.rl_doing_message).getBackground()).getColor());
        assertNotEquals(Color.WHITE, ((TextView) screen.findViewById(R.id.tv_system_message)).getCurrentTextColor());
        ((ViewPager) screen.findViewById(R.id.mViewPager)).setCurrentItem(1);

        // The second row on the message page is message id 2, which becomes the id parameter of
        // the detail url, next to the current token.
        list(1).getChildAt(1).performClick();
        idle();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.example/wap/h5/page/shop_msg_detail.html?token=" + UserPrefManager.getToken() + "&id=2",
                web.getStringExtra("url"));

        // Opened again: the stored rows show once, nothing newer is on the server.
        open();
        assertEquals(Arrays.asList("平台公告：节假日配送安排", "系统升级通知"), titles(0));
        assertEquals(Arrays.asList("新订单提醒", "退款申请", "提现到账"), titles(1));
    }

    @Test
    public void fetchesOnlyRowsNewerThanTheStoredOnesOfItsType() {
        login();
        MessageLocalManager store = MessageLocalManager.getInstance();
        // Seeds one stored announcement, type 2 with id 4. After open(), page 0 shows one server
        // row plus the stored one, so type 2 ends with 2 stored rows. Type 1 had nothing stored
        // and takes all 3 server messages.
        store.insertListMessage(Collections.singletonList(new Message(
                "{\"id\":\"4\",\"title\":\"已存的公告\",\"content\":\"x\",\"createtime\":1}", "2024-01-01", 2)));
        open();
        assertEquals(Arrays.asList("系统升级通知", "已存的公告"), titles(0));
        assertEquals(3, titles(1).size());
        assertEquals(2, store.getListMessage(2).size());
        assertEquals(3, store.getListMessage(1).size());
        // The seeded row comes first from the store yet shows last on page 0, so the store and the
        // page order rows differently.
        assertTrue(store.getListMessage(2).get(0).getContent().contains("已存的公告"));
    }
}
