/*
 * Lists notification messages of one type, merging those cached on the device with new ones from
 * the server. initData decodes the cached JSON rows into beans and asks the presenter for
 * messages. It passes the id of the last cached row, or "0" when nothing is cached. onShowNetList
 * then saves the new rows, appends the cached ones after them and shows the result. The type comes
 * from the argument Bundle and keys both the cache and the request.
 */
package com.dorvefen.reader.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.main.MessageBean;
import com.dorvefen.reader.data.local.entity.Message;
import com.dorvefen.reader.manager.MessageLocalManager;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.NotiMessageFrgContract;
import com.dorvefen.reader.mvp.presenter.NotiMessageFrgPresenter;
import com.dorvefen.reader.ui.activity.X5WebActivity;
import com.dorvefen.reader.ui.adapter.NotiMessageAdapter;
import com.dorvefen.reader.ui.base.BaseFragment;
import com.galsatra.baselibs.utils.DateUtils;
import com.galsatra.baselibs.utils.LogUtils;
import com.galsatra.baselibs.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class NotiMessageFragment extends BaseFragment<NotiMessageFrgPresenter> implements NotiMessageFrgContract.View {

    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private NotiMessageAdapter notiMessageAdapter;
    /**
     * Holds the cached rows decoded in initData, which onShowNetList appends after the server
     * rows.
     */
    private List<MessageBean.ListsBean.RowsBean> lstmessages = new ArrayList<MessageBean.ListsBean.RowsBean>();
    /**
     * Created in initData and used by setMessageDb, so it exists before the request started in
     * initData returns.
     */
    private Gson gson;

    public static NotiMessageFragment getInstance(int type) {
        NotiMessageFragment fragment = new NotiMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notimessage;
    }

    @Override
    protected NotiMessageFrgPresenter createPresenter() {
        return new NotiMessageFrgPresenter();
    }

    @Override
    protected void initView() {
        notiMessageAdapter = new NotiMessageAdapter(R.layout.item_notieservice);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(notiMessageAdapter);
        notiMessageAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<MessageBean.ListsBean.RowsBean> lst = adapter.getData();
            // The adapter's list is read at click time, so position indexes the merged list being
            // shown. Tapping a row opens its detail page with the user's token and the row id.
            if (lst.size()>0) {
                LogUtils.e("http://shop.example/wap/h5/page/shop_msg_detail.html?id=" + lst.get(position).getId());
                X5WebActivity.startActivity(getBaseActivity(), "https://shop.example/wap/h5/page/shop_msg_detail.html?token=" + UserPrefManager.getToken() + "&id=" + lst.get(position).getId(), "消息详情");
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The presenter takes the type as a string: for example, type 3 becomes "3".
        mPresenter.type = String.valueOf(getArguments().getInt("type"));
        gson = new Gson();
        List<Message> lstDbMessages = MessageLocalManager.getInstance().getListMessage(getArguments().getInt("type"));
        if (lstDbMessages != null && lstDbMessages.size() > 0) {
            for (Message lstDbMessage : lstDbMessages) {
                lstmessages.add(gson.fromJson(lstDbMessage.getContent(), MessageBean.ListsBean.RowsBean.class));
            }
        }
        if(lstDbMessages != null && lstDbMessages.size()>0){
            // Uses the id of the last row in the order that getListMessage returned them.
            mPresenter.getMessageList(lstmessages.get(lstmessages.size()-1).getId());
        }else {
            mPresenter.getMessageList("0");
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowNetList(List<MessageBean.ListsBean.RowsBean> lstmessages) {
        // Only the server rows are saved, before the cached rows are appended, so cached messages
        // are not stored a second time.
        setMessageDb(lstmessages);
        // This changes the list the presenter passed in, and the adapter then shows that same list
        // with server rows first.
        lstmessages.addAll(NotiMessageFragment.this.lstmessages);
        if (lstmessages != null && lstmessages.size() > 0) {
            notiMessageAdapter.setNewData(lstmessages);
            mLoadingLayout.showContent();
        } else {
            mLoadingLayout.showEmpty();
        }

    }

    public void setMessageDb(List<MessageBean.ListsBean.RowsBean> lst) {
        if (lst != null && lst.size() > 0) {
            List<Message> lstmessages = new ArrayList<Message>();
            for (MessageBean.ListsBean.RowsBean rowsBean : lst) {
                // Null rows are skipped, and every row is skipped if the fragment has no
                // arguments. Each saved Message holds the row as JSON, the current date string
                // from DateUtils and the type.
                if (rowsBean != null && getArguments() != null) {
                    Message message = new Message(gson.toJson(rowsBean), DateUtils.getCurDateStr(), getArguments().getInt("type"));
                    lstmessages.add(message);
                }

            }
            // Inserts all rows in one call. Null or empty input saves nothing, because the outer
            // check skips it.
            MessageLocalManager.getInstance().insertListMessage(lstmessages);
        }
    }
}
