/*
 * Drop-down sort menu: a PopupWindow holding a ListView of SortTypeEntity rows, shown under
 * topView. The constructor builds the list before the popup that wraps it, so initListView must
 * run first. showMenu opens or closes the popup, and container's alpha rises to 0.3 while the
 * popup shows and returns to 0 on every dismiss. A row tap stores the position, calls OnMenuClick
 * and closes the popup. setNewNumVisible passes per-type counts to the adapter, which shows a dot
 * beside matching rows.
 */
package com.dorvefen.reader.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.order.SortTypeEntity;
import com.galsatra.baselibs.utils.ValuesUtil;

import java.util.List;

public class MenuHelper {
    private int selectedPosition = 0;
    private Context mContext;
    private ListView listView;
    private ListAdapter adapter;
    private PopupWindow popupWindow;
    private View topView;
    private List<SortTypeEntity> data;
    private View container;

    /**
     * Replaces the list the adapter reads. The rows change on the next notify, which showMenu
     * always performs.
     */
    public void setSortTypeData(List<SortTypeEntity> data) {
        this.data = data;
    }

    public MenuHelper(Context mContext, View topView, final OnMenuClick click, List<SortTypeEntity> data, View container) {
        this.mContext = mContext;
        this.topView = topView;
        this.data = data;
        this.container = container;
        // container is used directly here, so it must be non-null when constructing. It starts
        // fully transparent until showMenu raises it.
        container.setAlpha(0);
        initListView(click);
        initPopupWindow();
    }

    private void initListView(final OnMenuClick click) {
        listView = new ListView(mContext);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setBackgroundColor(0xFFFFFFFF);

        adapter = new ListAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            click.onPopupMenuClick(position);
            // popupWindow is assigned after this listener is set, but only a tap can run the
            // listener, and taps come after the popup exists.
            popupWindow.dismiss();
        });
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow(listView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Runs on every dismiss, whether from a row tap, a second showMenu call or an outside
        // touch, so the overlay clears each time.
        popupWindow.setOnDismissListener(() -> {
            if (container != null) {
                container.setAlpha(0);
            }
        });
    }

    public void showMenu() {
        // Refreshes the rows first so that text colours and dots reflect current data before the
        // popup appears.
        adapter.notifyDataSetChanged();
        // A call while the menu is showing closes it, so one button can toggle the menu.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.showAsDropDown(topView, 0, 0);
            if (container != null) {
                container.setAlpha(0.3f);
            }
        }
    }

    //data
    public void setNewNumVisible(int new_waimmai_order, int new_tangshi_order, int new_ziqu_order) {
        adapter.setNewNumVisible(new_waimmai_order, new_tangshi_order, new_ziqu_order);
        adapter.notifyDataSetChanged();
    }

    private class ListAdapter extends BaseAdapter {

        //data
        int new_waimmai_order = 0;
        int new_tangshi_order = 0;
        int new_ziqu_order = 0;

        public void setNewNumVisible(int new_waimmai_order, int new_tangshi_order, int new_ziqu_order) {
            this.new_waimmai_order = new_waimmai_order;
            this.new_tangshi_order = new_tangshi_order;
            this.new_ziqu_order = new_ziqu_order;
        }

        /**
         * Caches the Holder in the row's tag so that recycled rows skip the findViewById lookups.
         */
        private Holder getHolder(View v) {
            Holder holder = (Holder) v.getTag();
            if (holder == null) {
                holder = new Holder(v);
                v.setTag(holder);
            }
            return holder;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the SortTypeEntity.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.item_menu_text, null);
            }
            Holder holder = getHolder(v);
            String tex = data.get(position).getSort();
            holder.textview.setText(tex);

            // isChoose picks the highlight colour. Any other row is drawn black, which also resets
            // recycled rows.
            if (data.get(position).isChoose()) {
                holder.textview.setTextColor(ValuesUtil.getColorResources(mContext, R.color.color3B8AFB));
            } else {
                holder.textview.setTextColor(ValuesUtil.getColorResources(mContext, R.color.black));
            }

            // The dot is tied to rows by exact label text. The row labelled 外卖订单 uses
            // new_waimmai_order, 自取订单 uses new_ziqu_order and 堂食订单 uses new_tangshi_order, and any
            // non-zero count shows the dot. After setNewNumVisible(2, 0, 0), only the 外卖订单 row has
            // a dot.
            if (tex.equals("外卖订单")) {
                if (new_waimmai_order == 0) {
                    holder.imv_exit.setVisibility(View.GONE);
                } else {
                    holder.imv_exit.setVisibility(View.VISIBLE);
                }
            } else if (tex.equals("自取订单")) {

                if (new_ziqu_order == 0) {
                    holder.imv_exit.setVisibility(View.GONE);
                } else {
                    holder.imv_exit.setVisibility(View.VISIBLE);
                }
            } else if (tex.equals("堂食订单")) {
                if (new_tangshi_order == 0) {
                    holder.imv_exit.setVisibility(View.GONE);
                } else {
                    holder.imv_exit.setVisibility(View.VISIBLE);
                }
            }
            return v;
        }

        //菜单项文字及红点
        private class Holder {
            public TextView textview;
            public ImageView imv_exit;

            public Holder(View root) {
                textview = root.findViewById(R.id.tv_menu_text);
                imv_exit = root.findViewById(R.id.imv_exit);
            }

        }
    }

    public interface OnMenuClick {
        void onPopupMenuClick(int position);
    }

}
