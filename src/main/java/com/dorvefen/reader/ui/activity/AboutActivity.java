/*
 * Shows the app's about screen: a toolbar title, a version label built from the installed version
 * name, and one row that opens an agreement page in the in-app web view.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvefen.reader.R;
import com.dorvefen.reader.ui.base.BaseActivity;
import com.galsatra.baselibs.utils.AppUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.rl_set_about)
    RelativeLayout rlSetAbout;
    @BindView(R.id.tv_version_text)
    TextView tvVersionText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("关于我们");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The label is a fixed product name followed by " V" and the version name read for this
        // app. For example, version name 1.2.0 gives the name plus " V1.2.0".
        tvVersionText.setText("美天美顿  V" + AppUtils.getVersionName(mActivity));
    }

    @OnClick({R.id.rl_set_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_set_about:
                // Opens the page in X5WebActivity, using the same title as this screen. Only one
                // view is bound to this handler, so the switch has a single case.
                X5WebActivity.startActivity(mActivity, "http://agreement.example/wap/h5/page/agreement.html?type=1", "关于我们");
                break;
        }
    }
}
