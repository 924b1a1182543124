/*
 * Shows a web page in a WebView. startActivity packs the url and title into the Intent and
 * getIntent reads them back. initView enables JavaScript and DOM storage, and initData loads the
 * url. A plain WebViewClient is set, so links open inside the view rather than in a browser.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dorvefen.reader.R;
import com.dorvefen.reader.ui.base.BaseActivity;

/**
 * In-app web page. An empty title is replaced by the page's own title once it loads.
 */
public class X5WebActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    private String url;
    private String title;

    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, X5WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_x5web;
    }

    @Override
    protected void getIntent(Intent intent) {
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initView() {
        setToolBarTitle(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // This checks the title passed in the Intent, not the bar. A title given by the
                // caller is never replaced. With none, each newly loaded page's title takes over
                // the bar.
                if (TextUtils.isEmpty(title)) {
                    setToolBarTitle(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
