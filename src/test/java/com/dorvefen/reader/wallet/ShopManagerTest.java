/*
 * Checks the shop-manager tab of the main screen. Its month income and order count are compared
 * with the figures fetched through the same model call. Each web row must start X5WebActivity
 * loading a page URL that carries the user's token, and the wallet row must start WalletActivity.
 */
package com.dorvefen.reader.wallet;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.dorvefen.reader.data.entity.manager.ShopManagerBean;
import com.dorvefen.reader.mvp.model.ShopManagerModel;
import com.dorvefen.reader.ui.activity.MainActivity;
import com.dorvefen.reader.ui.activity.WalletActivity;
import com.dorvefen.reader.ui.activity.X5WebActivity;
import com.dorvefen.reader.ui.fragment.ShopManagerFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopManagerTest extends WalletTestCase {

    /**
     * Set by openTab; tests read the activities started from it.
     */
    private MainActivity main;

    /** Logs in, starts the shell and opens its third tab, 店铺管理. */
    private View openTab() {
        main = start(MainActivity.class, null);
        // rl_order on the main window opens the tab; the fragment is then found by its type among
        // the manager's fragments, and the test fails if none matches.
        click(main.findViewById(R.id.rl_order));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopManagerFragment) return f.getView();
        }
        throw new AssertionError("no shop-manager tab");
    }

    @Test
    public void showsThisMonthsIncomeAndOrderCount() {
        UserInfo user = login();
        View tab = openTab();
        // The current month as yyyy-MM, fetched with the same "0" argument, so the test checks the
        // display rather than the sums; the next line rules out an empty month.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        ShopManagerBean expected = new ShopManagerModel().totalOrder(user.getToken(), "0", month).blockingFirst().getData();
        assertTrue(expected.getOrder_num() > 0);
        // Income is shown with two decimals, e.g. "12.5" becomes "12.50".
        assertEquals(String.format("%.2f", Double.valueOf(expected.getShop_income())),
                ((TextView) tab.findViewById(R.id.tv_today_price)).getText().toString());
        assertEquals(String.valueOf(expected.getOrder_num()), ((TextView) tab.findViewById(R.id.tv_today_num)).getText().toString());
    }

    @Test
    public void eachWebRowOpensItsPageWithTheToken() {
        UserInfo user = login();
        View tab = openTab();
        int[] rows = {R.id.rl_order, R.id.tv_check_eva, R.id.tv_shop_manager, R.id.tv_stores_manager, R.id.tv_coupons_manager,
                R.id.tv_customer_manager, R.id.tv_full_reduction, R.id.tv_sales_manager, R.id.tv_naming_matches};
        // Parallel to rows; only index 8 also appends &id= with the user id.
        String[] pages = {"statistics", "comments", "goods", "store", "coupons", "customer", "manjian", "sales", "bisaichang"};
        for (int i = 0; i < rows.length; i++) {
            click(tab.findViewById(rows[i]));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(X5WebActivity.class.getName(), intent.getComponent().getClassName());
            String url = "https://merchant.example/wap/pages/" + pages[i] + "/index.html?token=" + user.getToken()
                    + (i == 8 ? "&id=" + user.getId() : "");
            // Starting the web activity from the intent lets the shadow WebView report the URL it
            // loaded.
            X5WebActivity web = start(X5WebActivity.class, intent);
            WebView webView = web.findViewById(R.id.web_view);
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        }
        click(tab.findViewById(R.id.tv_wallet_manager));
        assertEquals(WalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
