/*
 * Lets the user pick a location in up to three steps (province, then city, then area) from the
 * list held by App. The choice is returned by posting a CityChooseEvent, and then the screen
 * finishes. A single CityBeanAdapter shows each level in turn, and its city type of 1, 2 or 3
 * tells the click listener which level was tapped. A SideBar of letters scrolls the list to the
 * position the adapter reports for a letter, and shows that letter in a floating label.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvefen.reader.R;
import com.dorvefen.reader.app.App;
import com.dorvefen.reader.data.entity.main.AggregateEntity;
import com.dorvefen.reader.event.CityChooseEvent;
import com.dorvefen.reader.mvp.contract.CityChooseContract;
import com.dorvefen.reader.mvp.presenter.CityChoosePresenter;
import com.dorvefen.reader.ui.adapter.CityBeanAdapter;
import com.dorvefen.reader.ui.base.BaseMvpActivity;
import com.dorvefen.reader.widget.SideBar;

import org.greenrobot.eventbus.EventBus;

public class CityChooseActivity extends BaseMvpActivity<CityChoosePresenter> implements CityChooseContract.View {

    @BindView(R.id.rv_pick)
    RecyclerView rvPick;
    @BindView(R.id.side)
    SideBar side;
    @BindView(R.id.tv_letter)
    TextView tvLetter;

    //选中省 市
    private AggregateEntity.Aggregate province;
    private AggregateEntity.Aggregate.City city;

    //城市数据适配器
    private CityBeanAdapter mAdapter;
    /**
     * Kept as a field so the SideBar listener can scroll with an offset of 0, which puts the
     * matched row at the top.
     */
    private LinearLayoutManager manager;
    //省
    private int type_province = 1;
    //市
    private int type_city = 2;
    //区
    private int type_area = 3;

    @Override
    protected CityChoosePresenter createPresenter() {
        return new CityChoosePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_citychoose;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("城市选择");
    }

    @Override
    protected void initListener() {
        side.setOnLetterChangeListener(new SideBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(letter);
                // A result of -1 means no entry matches, and the list then stays where it is.
                int position = mAdapter.getLetterPosition(letter);
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onReset() {
                tvLetter.setVisibility(View.GONE);
            }
        });
        // A province tap stores the province and shows its cities. A city tap stores the city and
        // shows its areas. Otherwise the tapped entry is an area, and the result is sent.
        mAdapter.setOnItemClickListener((entity, position) -> {
            int cityType = mAdapter.getCityType();
            if (cityType == type_province) {
                province = (AggregateEntity.Aggregate) entity;
                mAdapter.setCityType(type_city);
                mAdapter.updateListViewCity(province.children);
            } else if (cityType == type_city) {
                city = (AggregateEntity.Aggregate.City) entity;
                mAdapter.setCityType(type_area);
                // A city without areas ends the choice at once, posting the event with a null
                // area.
                if (city.children != null && city.children.size() > 0) {
                    mAdapter.updateListViewArea(city.children);
                } else {
                    EventBus.getDefault().post(new CityChooseEvent(province, city, null));
                    finish();
                }
            } else {
                // Province and city were stored by the two earlier taps, so all three levels go
                // out in one event.
                EventBus.getDefault().post(new CityChooseEvent(province, city, (AggregateEntity.Aggregate.City.Area) entity));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // mAdapter and manager are assigned only here, and initListener uses both, so initData
        // must run before initListener.
        mAdapter = new CityBeanAdapter(this);
        mAdapter.setCityType(type_province);
        mAdapter.updateListViewProvince(App.getListAggregateEntity());
        manager = new LinearLayoutManager(this);
        rvPick.setLayoutManager(manager);
        rvPick.setAdapter(mAdapter);
        // Appends "#" at the end of the SideBar's current index list.
        side.addIndex("#", side.indexes.size());
    }


    @Override
    public void showError(String msg) {
        showToast(msg);
    }
}
