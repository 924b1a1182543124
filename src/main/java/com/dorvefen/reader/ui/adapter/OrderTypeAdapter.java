/*
 * Binds each shop order to one card in a list. It picks the card's sections, texts and buttons
 * from the order's status, order_type, delivery fields and cancel_status, and forwards taps to the
 * OnOrderTypeDoingListener given to setOnOrderListener. The type passed to the constructor picks
 * one header section for every card, and setOrderTypeStatus switches the address area between a
 * delivery layout and a pickup layout. Because card views are reused, convert resets visibility
 * flags, texts, click handlers and nested lists on each bind. The new-order countdown is tied to
 * the card's view so that onViewRecycled can stop it.
 */
package com.dorvefen.reader.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.DPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.order.OrderCostBean;
import com.dorvefen.reader.data.entity.order.OrderDriverBean;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.dorvefen.reader.utils.TimeUtils;
import com.dorvefen.reader.widget.DualListDialog;
import com.dorvefen.reader.widget.MapDialog;
import com.dorvefen.reader.widget.OrderTypeTimer;
import com.dorvefen.reader.widget.PhoneEditDialog;
import com.galsatra.baselibs.utils.CallUtils;
import com.galsatra.baselibs.utils.ConverterUtil;
import com.galsatra.baselibs.utils.StringFormat;
import com.galsatra.baselibs.utils.ValuesUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeAdapter extends BaseQuickAdapter<OrderTypeBean.RowsBean, BaseViewHolder> {
    /**
     * Header codes compared with type in convert: 1 shows ll_new_order, 2 shows rl_waite_order, 4
     * shows ll_getshop and 8 shows ll_cancle. Any other type leaves those four sections as the
     * layout or an earlier bind left them.
     */
    private final int[] status = {1, 2, 4, 8};
    /**
     * The default 1 selects the delivery address layout. Any other value set through
     * setOrderTypeStatus selects the pickup layout with the take-meal number and phone.
     */
    private int orderType = 1;
    /**
     * Passed unchanged, together with the row, to printOrder. It stays empty until setListShopName
     * is called.
     */
    public String shopName = "";
    /**
     * Fixed for each adapter instance, so all cards in one list use the same header section.
     */
    private int type;

    public OrderTypeAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    public void setListShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * convert reads this value at bind time, so cards already on screen keep their old layout
     * until they are bound again.
     */
    public void setOrderTypeStatus(int orderType) {
        this.orderType = orderType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderTypeBean.RowsBean item) {

        // Each header branch shows one of the four sections and fills its order number and time. A
        // createtime of 0 hides the time line instead of formatting it.
        if (type == status[0]) {
            helper.setGone(R.id.ll_new_order, true);
            helper.setGone(R.id.rl_waite_order, false);
            helper.setGone(R.id.ll_getshop,false);
            helper.setGone(R.id.ll_cancle, false);
            //订单时间
            OrderTypeTimer chronometer = new OrderTypeTimer(item.getSurplus_time() * 1000L, 1000L, helper.getView(R.id.tv_new_order), new OrderTypeTimer.OnOrderFinishCallListener() {
                @Override
                public void onFinish() {
                    // When the countdown runs out, the order is cancelled with type "1". This lets
                    // the listener tell it apart from the manual cancel below, which passes an
                    // empty type. surplus_time is multiplied by 1000 first, e.g. 90 becomes 90000.
                    if (onOrderTypeDoingListener != null) {
                        onOrderTypeDoingListener.orderCancel(item.getId(), "1");
                    }
                }
            });
            // A reused card stops the countdown of the order it showed before.
            OrderTypeTimer.cancelOn(helper.getView(R.id.tv_new_order));
            // setTag replaces whatever an earlier bind stored on this view, which is why cancelOn
            // runs on the same view before the new timer is attached and started.
            helper.getView(R.id.tv_new_order).setTag(chronometer);
            chronometer.start();
            helper.getView(R.id.tv_newOrder_cancle).setOnClickListener(v -> {

                if (onOrderTypeDoingListener != null) {
                    onOrderTypeDoingListener.orderCancel(item.getId(), "");
                }

            });
            // Tapping the countdown text itself accepts the order through orderReceipt.
            helper.getView(R.id.tv_new_order).setOnClickListener(v -> {

                if (onOrderTypeDoingListener != null) {
                    onOrderTypeDoingListener.orderReceipt(item.getId());
                }

            });

            helper.setText(R.id.tv_neworder_Num, "订单号：" + item.getOrder_sn());
            if (item.getCreatetime() == 0) {
                helper.setGone(R.id.tv_neworder_time, false);
            } else {
                helper.setGone(R.id.tv_neworder_time, true);
                helper.setText(R.id.tv_neworder_time, "下单时间：" + TimeUtils.timeFormart_s(item.getCreatetime()));
            }


        } else if (type == status[1]) {
            helper.setGone(R.id.ll_new_order, false);
            helper.setGone(R.id.rl_waite_order, true);
            helper.setGone(R.id.ll_getshop,false);
            helper.setGone(R.id.ll_cancle, false);
            // Type 2 fills the waiting section. Its cancel button tv_order_one_cancle is wired
            // here, but the status checks further down decide whether it is shown.
            helper.setText(R.id.tv_cancel_one_orderNum, "订单号：" + item.getOrder_sn());
            if (item.getCreatetime() == 0) {
                helper.setGone(R.id.tv_cancel_one_time, false);
            } else {
                helper.setGone(R.id.tv_cancel_one_time, true);
                helper.setText(R.id.tv_cancel_one_time, "下单时间：" + TimeUtils.timeFormart_s(item.getCreatetime()));
            }

            helper.getView(R.id.tv_order_one_cancle).setOnClickListener(v -> {

                if (onOrderTypeDoingListener != null) {
                    onOrderTypeDoingListener.orderCancel(item.getId(), "");
                }

            });
        } else if (type == status[2]) {
            helper.setGone(R.id.ll_new_order, false);
            helper.setGone(R.id.rl_waite_order, false);
            helper.setGone(R.id.ll_getshop,true);
            helper.setGone(R.id.ll_cancle, false);
            // Type 4 shows only the order number and time, with no buttons of its own.
            helper.setText(R.id.tv_getshop_oderNum, "订单号：" + item.getOrder_sn());
            if (item.getCreatetime() == 0) {
                helper.setGone(R.id.tv_getshop_oderTime, false);
            } else {
                helper.setGone(R.id.tv_getshop_oderTime, true);
                helper.setText(R.id.tv_getshop_oderTime, "下单时间：" + TimeUtils.timeFormart_s(item.getCreatetime()));
            }

        }

        else if (type == status[3]) {
            // Type 8 also fills only the number and time. Refund details come from the
            // cancel_status block below.
            helper.setGone(R.id.ll_new_order, false);
            helper.setGone(R.id.rl_waite_order, false);
            helper.setGone(R.id.ll_getshop,false);
            helper.setGone(R.id.ll_cancle, true);

            helper.setText(R.id.tv_cancel_orderNum, "订单号：" + item.getOrder_sn());
            if (item.getCreatetime() == 0) {
                helper.setGone(R.id.tv_cancel_time, false);
            } else {
                helper.setGone(R.id.tv_cancel_time, true);
                helper.setText(R.id.tv_cancel_time, "下单时间：" + TimeUtils.timeFormart_s(item.getCreatetime()));
            }
        }
        //打印
        helper.setGone(R.id.rl_print_ar_view, true);
        // Printing is offered on every card, whatever the header type. The tap passes the whole
        // row and the current shopName.
        TextView tv_print_orderName = helper.getView(R.id.tv_print_orderName);
        tv_print_orderName.setOnClickListener(v->{
            if (onOrderTypeDoingListener != null) {
              //打印
                onOrderTypeDoingListener.printOrder(item,shopName);
            }
        });

        //订单样式
        if (item.getStatus() == 2 || item.getStatus() == 5){
            // Status 2 or 5 with cancel_status other than 1 picks an action row. Own-delivery
            // orders (order_type 1, deli_pattern 3) act at both statuses; pickup orders
            // (order_type 2) and order_type 1 with deli_type 2 act only at status 2. The checks
            // run in order, so an order matching both deli_pattern 3 and deli_type 2 takes the
            // first branch.
            if (item.getOrder_type() == 1 && item.getDeli_pattern() == 3&&item.getCancel_status()!=1){
                helper.setGone(R.id.rl_going_confirm, true);
                helper.setGone(R.id.tv_order_one_cancle, false);
                helper.setGone(R.id.tv_order_one_cancle_line, false);
                // At status 2 the card shows cancel and "确认发货", which calls shopOrderDelivery. At
                // status 5 only the completion button shows, and it calls shopOrderComplete with
                // an empty phone.
                if (item.getStatus() == 2){
                    helper.setGone(R.id.tv_new_going_comfirm,false);
                    helper.setGone(R.id.tv_newOrder_order_cancle,true);
                    helper.setGone(R.id.tv_new_order_comfirm,true);
                    TextView tv_newOrder_order_cancle = helper.getView(R.id.tv_newOrder_order_cancle);
                    tv_newOrder_order_cancle.setOnClickListener(v -> {

                        if (onOrderTypeDoingListener != null) {
                            onOrderTypeDoingListener.orderCancel(item.getId(), "");
                        }

                    });
                    TextView tv_new_order_comfirm = helper.getView(R.id.tv_new_order_comfirm);
                    tv_new_order_comfirm.setText("确认发货");
                    tv_new_order_comfirm.setOnClickListener(v->{

                        if(onOrderTypeDoingListener!=null) {
                            onOrderTypeDoingListener.shopOrderDelivery(item.getId()); }

                    });
                }else {
                    helper.setGone(R.id.tv_newOrder_order_cancle,false);
                    helper.setGone(R.id.tv_new_order_comfirm,false);
                    helper.setGone(R.id.tv_new_going_comfirm,true);
                    TextView tv_new_going_comfirm = helper.getView(R.id.tv_new_going_comfirm);
                    tv_new_going_comfirm.setOnClickListener(v->{

                        if(onOrderTypeDoingListener!=null) {
                            onOrderTypeDoingListener.shopOrderComplete(item.getId(), "");}

                    });

                }
            }else if (item.getOrder_type() == 2&&item.getCancel_status()!=1){
                // Pickup orders have actions only at status 2; at status 5 the area stays hidden.
                helper.setGone(R.id.rl_going_confirm, item.getStatus() == 2);
                helper.setGone(R.id.tv_order_one_cancle, false);
                helper.setGone(R.id.tv_order_one_cancle_line, false);
                if (item.getStatus() == 2){
                    helper.setGone(R.id.tv_new_going_comfirm,false);
                    helper.setGone(R.id.tv_newOrder_order_cancle,true);
                    helper.setGone(R.id.tv_new_order_comfirm,true);
                    TextView tv_newOrder_order_cancle = helper.getView(R.id.tv_newOrder_order_cancle);
                    tv_newOrder_order_cancle.setOnClickListener(v -> {

                        if (onOrderTypeDoingListener != null) {
                            onOrderTypeDoingListener.orderCancel(item.getId(), "");
                        }
                    });
                    TextView tv_new_order_comfirm = helper.getView(R.id.tv_new_order_comfirm);
                    // Pickup confirmation opens PhoneEditDialog. Only its confirm callback calls
                    // shopOrderComplete, passing the entered text as the phone.
                    tv_new_order_comfirm.setText("确认取餐");

                    tv_new_order_comfirm.setOnClickListener(v->{

                        if(onOrderTypeDoingListener!=null) {

                            PhoneEditDialog phoneEditDialog = new PhoneEditDialog(mContext);
                            phoneEditDialog.setDualBtn("取消","确认");
                            phoneEditDialog.setSureListenter(text->{
                                onOrderTypeDoingListener.shopOrderComplete(item.getId(), text);
                            });
                            phoneEditDialog.show();
                        }

                    });
                }
            }else if (item.getOrder_type() ==1&&item.getDeli_type()==2&&item.getCancel_status()!=1) {
                    // order_type 1 with deli_type 2 gets the same row as pickup orders: "确认取餐"
                    // with a phone entry, and an action area shown only at status 2.
                    helper.setGone(R.id.rl_going_confirm, item.getStatus() == 2);
                    helper.setGone(R.id.tv_order_one_cancle, false);
                    helper.setGone(R.id.tv_order_one_cancle_line, false);

                    if (item.getStatus() == 2) {
                        helper.setGone(R.id.tv_new_going_comfirm, false);
                        helper.setGone(R.id.tv_newOrder_order_cancle, true);
                        helper.setGone(R.id.tv_new_order_comfirm, true);
                        TextView tv_newOrder_order_cancle = helper.getView(R.id.tv_newOrder_order_cancle);
                        tv_newOrder_order_cancle.setOnClickListener(v -> {

                            if (onOrderTypeDoingListener != null) {
                                onOrderTypeDoingListener.orderCancel(item.getId(), "");
                            }

                        });
                        TextView tv_new_order_comfirm = helper.getView(R.id.tv_new_order_comfirm);
                        tv_new_order_comfirm.setText("确认取餐");

                        tv_new_order_comfirm.setOnClickListener(v -> {

                            if (onOrderTypeDoingListener != null) {
                                PhoneEditDialog phoneEditDialog = new PhoneEditDialog(mContext);
                                phoneEditDialog.setDualBtn("取消","确认");
                                phoneEditDialog.setSureListenter(text->{
                                    onOrderTypeDoingListener.shopOrderComplete(item.getId(),text);
                                });
                                phoneEditDialog.show();
                            }

                        });
                    }
            }else {
                // Any other order at status 2 or 5, including one with cancel_status 1, hides the
                // action row and falls back to the single cancel button.
                helper.setGone(R.id.rl_going_confirm, false);
                helper.setGone(R.id.tv_order_one_cancle, true);
                helper.setGone(R.id.tv_order_one_cancle_line, true);
            }
        }else {
            helper.setGone(R.id.rl_going_confirm, false);
            helper.setGone(R.id.tv_order_one_cancle, true);
            helper.setGone(R.id.tv_order_one_cancle_line, true);
        }
        // Overrides the branches above, so the single cancel button stays visible only at status 2
        // or below. For example, status 5 with order_type 3 first gets it shown by the fallback
        // branch and then hidden here.
        if (item.getStatus() > 2 ){
            helper.setGone(R.id.tv_order_one_cancle, false);
            helper.setGone(R.id.tv_order_one_cancle_line, false);
        }
        //骑手位置
        if (item.getStatus()!=8){
            // Rider progress is shown for any status other than 8, and only when rider_info is
            // present. The phone icon dials the rider's username.
            if (item.getRider_info()!=null){
                helper.setGone(R.id.ll_sender, true);
                helper.getView(R.id.imv_sender_phone).setOnClickListener(v->{
                    CallUtils.callToIphone(item.getRider_info().getUsername(), mContext);
                });
                List<OrderDriverBean> list = new ArrayList<>();
                // Each nonzero rider timestamp overwrites the same text, checked in the order
                // accepted, arrived, picked up, delivered, so the last nonzero stage wins. With
                // meet and reach set but take and expect at 0, the line shows the arrival.
                // substring(11,16) keeps characters 11 to 15 and throws on a shorter string.
                if (item.getRider_time_meet()!=0){
                    helper.setText(R.id.tv_sender_info,TimeUtils.timeFormart_s(item.getRider_time_meet()).substring(11,16)+" 骑手已接单（骑手："+item.getRider_info().getRealname()+"）");
                }
                if (item.getRider_time_reach()!=0){
                    helper.setText(R.id.tv_sender_info,TimeUtils.timeFormart_s(item.getRider_time_reach()).substring(11,16)+" 骑手已到店（骑手："+item.getRider_info().getRealname()+"）");

                }
                if (item.getRider_time_take()!=0){
                    helper.setText(R.id.tv_sender_info,TimeUtils.timeFormart_s(item.getRider_time_take()).substring(11,16)+" 骑手配送中（骑手："+item.getRider_info().getRealname()+"）");

                }
                if (item.getRider_expect_time()!=0){
                    helper.setText(R.id.tv_sender_info,TimeUtils.timeFormart_s(item.getRider_expect_time()).substring(11,16)+" 骑手已送达（骑手："+item.getRider_info().getRealname()+"）");

                }


                // The expandable history lists the same stages newest first: delivered, picked up,
                // arrived, then accepted. Any stage whose time is 0 is skipped.
                if (item.getRider_expect_time()!=0){
                    list.add(new OrderDriverBean(TimeUtils.timeFormart_s(item.getRider_expect_time()).substring(11,16)+"骑手已送达"));
                }
                if (item.getRider_time_take()!=0){
                    list.add(new OrderDriverBean(TimeUtils.timeFormart_s(item.getRider_time_take()).substring(11,16)+"骑手已取餐"));
                }
                if (item.getRider_time_reach()!=0){
                    list.add(new OrderDriverBean(TimeUtils.timeFormart_s(item.getRider_time_reach()).substring(11,16)+"骑手已到店"));
                }
                if (item.getRider_time_meet()!=0){
                    list.add(new OrderDriverBean(TimeUtils.timeFormart_s(item.getRider_time_meet()).substring(11,16)+"等待骑手取餐"));
                }

                // A new nested adapter and list are built on every bind and the list starts
                // hidden, so expanded progress collapses again whenever the card is rebound.
                RecyclerView msendRecyView = helper.getView(R.id.msendRecyView);
                OrderDriverAdapter orderDriverAdapter = new OrderDriverAdapter(R.layout.item_ordertype_driver);
                msendRecyView.setLayoutManager(new LinearLayoutManager(mContext));
                msendRecyView.setNestedScrollingEnabled(false);
                msendRecyView.setAdapter(orderDriverAdapter);
                msendRecyView.setVisibility(View.GONE);
                orderDriverAdapter.setNewData(list);
                helper.setOnClickListener(R.id.tv_opensener,view->{

                    TextView tv_opensener = helper.getView(R.id.tv_opensener);
                    // The tag records the card's position at tap time. It is read back at once as
                    // the scrollPosition argument after the list is toggled.
                    tv_opensener.setTag(helper.getLayoutPosition());
                    if (msendRecyView.getVisibility()==View.VISIBLE){
                        msendRecyView.setVisibility(View.GONE);
                        // Bounds are set by hand because setCompoundDrawables, unlike
                        // setCompoundDrawablesWithIntrinsicBounds, draws nothing without them.
                        Drawable nav_bottom = mContext.getResources().getDrawable(R.drawable.order_arrow_bottom);
                        nav_bottom.setBounds(0, 0, nav_bottom.getMinimumWidth(), nav_bottom.getMinimumHeight());
                        tv_opensener.setCompoundDrawables(null, null,nav_bottom,null);
                        tv_opensener.setText("展开进度");
                        if (onOrderTypeDoingListener != null) {
                            onOrderTypeDoingListener.scrollPosition(ConverterUtil.getInteger(tv_opensener.getTag().toString()));
                        }
                    }else {
                        msendRecyView.setVisibility(View.VISIBLE);
                        Drawable nav_top = mContext.getResources().getDrawable(R.drawable.order_arrow_top);
                        nav_top.setBounds(0, 0, nav_top.getMinimumWidth(), nav_top.getMinimumHeight());
                        tv_opensener.setCompoundDrawables(null, null,nav_top,null);
                        tv_opensener.setText("收起进度");
                        if (onOrderTypeDoingListener != null) {
                            onOrderTypeDoingListener.scrollPosition(ConverterUtil.getInteger(tv_opensener.getTag().toString()));
                        }
                    }

                });

            }else {
                helper.setGone(R.id.ll_sender, false);
            }
            
        }else {
            helper.setGone(R.id.ll_sender,false);
        }

        //订单状态

        helper.setText(R.id.tv_stutas_text, item.getStatus_name());
        // orderType 1 lays out a delivery: the "#" sequence number, the expected arrival time and
        // the address. The location icon appears only when address_info exists, which the map tap
        // below depends on.
        if (orderType == 1) {
            helper.setText(R.id.tv_jing, "#");
            helper.setGone(R.id.imv_location_point,item.getAddress_info() != null);
            helper.setText(R.id.tv_delivery_num,String.valueOf(item.getDelivery_num()));
            String expect_time = TimeUtils.timeFormart_s(item.getExpect_time());
            // The arrival text is written only when the formatted time is longer than 16
            // characters. A shorter or null result leaves whatever text the view already had.
            if (expect_time!=null&&expect_time.length()>16){
                helper.setText(R.id.tv_send_time, expect_time.substring(11,16) + "送达");

            }
            // With no address_info, the name and address fields are left as they were.
            OrderTypeBean.RowsBean.AddressInfoBean addressInfoBean = item.getAddress_info();
            if (addressInfoBean != null) {
                helper.setText(R.id.tv_address_name, addressInfoBean.getName());
                helper.setGone(R.id.tv_address_phone,false);
                helper.setGone(R.id.tv_address_address,true);
                helper.setText(R.id.tv_address_address, addressInfoBean.getFull_name());

            }
        } else {
            // Any other orderType shows the take-meal number, the user's phone and the pickup
            // time, and hides the map icon and address line.
            helper.setText(R.id.tv_jing,"");
            helper.setText(R.id.tv_delivery_num,"取餐码");
            helper.setText(R.id.tv_send_time, "#" + item.getTake_meal_num());
            helper.setGone(R.id.imv_location_point,false);
            helper.setText(R.id.tv_address_name, "预留电话：" + item.getUser_tel());
            helper.setGone(R.id.tv_address_phone,true);
            helper.setText(R.id.tv_address_phone, "自取时间：" + TimeUtils.timeFormart_s(item.getExpect_time()));
            helper.setGone(R.id.tv_address_address,false);
        }

        // 订单退款修改
        if(item.getCancel_status() ==0||item.getCancel_status() ==1||item.getCancel_status() ==3||item.getCancel_status() ==5) {
            // cancel_status 0, 1, 3 or 5 hides the completed-refund summary. Status 1 also
            // replaces the header with ll_getshop and shows the amount, time, reason and
            // refuse/agree buttons; agree goes through orderCancel with an empty type. Any other
            // cancel_status shows the summary with its success time and route.
            helper.setGone(R.id.ll_cancle_view, false);
            if(item.getCancel_status() ==1){
                helper.setGone(R.id.ll_new_order, false);
                helper.setGone(R.id.rl_waite_order, false);
                helper.setGone(R.id.ll_getshop,true);
                helper.setGone(R.id.ll_cancle, false);
                helper.setGone(R.id.ll_bottom_Money, true);
                helper.setText(R.id.tv_back_top_money, "退款金额：" + item.getRefund_price());
                helper.setText(R.id.tv_back_top_time, "申请退款时间：" + TimeUtils.timeFormart_s(item.getCanceltime()));
                helper.setText(R.id.tv_back_top_liyou, "退款理由：" + item.getCancel_desc());
                TextView tv_back_top_juMoney = helper.getView(R.id.tv_back_top_juMoney);
                tv_back_top_juMoney.setOnClickListener(v->{
                    if (onOrderTypeDoingListener != null) {
                        onOrderTypeDoingListener.orderRefuse(item.getId());
                    }
                });
                TextView tv_back_top_juTongyi =  helper.getView(R.id.tv_back_top_juTongyi);
                tv_back_top_juTongyi.setOnClickListener(v->{

                    if (onOrderTypeDoingListener != null) {

                        onOrderTypeDoingListener.orderCancel(item.getId(),"");
                    }

                });


            }else {
                helper.setGone(R.id.ll_bottom_Money, false);


            }
        }else {
            helper.setGone(R.id.ll_cancle_view, true);
            helper.setText(R.id.tv_cancel_money, "退款金额：" + item.getRefund_price());
            helper.setText(R.id.tv_cancel_view_time, "申请退款时间：" + TimeUtils.timeFormart_s(item.getCanceltime()));
            helper.setText(R.id.tv_cancel_view_liyou, "退款理由：" + item.getCancel_desc());
            helper.setText(R.id.tv_cancel_view_shijian, "退款成功时间：" + TimeUtils.timeFormart_s(item.getRefundtime()));
            helper.setText(R.id.tv_cancel_view_lujing, item.getRefund_route());
        }
        // Past status 5, both refund areas are hidden unless cancel_status is 2 or 4. For example,
        // status 6 with cancel_status 1 loses its refuse/agree buttons here.
        if (item.getStatus()>5&&item.getCancel_status()!=2&&item.getCancel_status()!=4){
            helper.setGone(R.id.ll_cancle_view,false);
            helper.setGone(R.id.ll_bottom_Money,false);
        }

        //订单商品
        List<OrderTypeBean.RowsBean.GoodsListBean> goodsListBeans = item.getGoods_list();
        // The item count is written only for a non-empty list. A null or empty list leaves the
        // previous text on a reused card.
        if (goodsListBeans!=null&&goodsListBeans.size()>0){
            helper.setText(R.id.tv_shop_car_num,goodsListBeans.size()+"件商品");
        }
        RecyclerView mshopCarRecyView = helper.getView(R.id.mshopCarRecyView);

        // A new goods adapter is attached on every bind. Nested scrolling is turned off for the
        // inner list.
        OrderShopCarAdapter ordershopAdapter = new OrderShopCarAdapter(R.layout.item_order_shopcar);
        mshopCarRecyView.setLayoutManager(new LinearLayoutManager(mContext));
        mshopCarRecyView.setNestedScrollingEnabled(false);
        mshopCarRecyView.setAdapter(ordershopAdapter);
        ordershopAdapter.setNewData(goodsListBeans);
        // 打包费
        helper.setText(R.id.tv_pack_price, "¥" + StringFormat.twoDecimalFormat(item.getPack_price()));
        //配送费
        if (item.getDelivery_price()==0){
            // A delivery fee of exactly 0 hides the row. Amounts are formatted to two decimals
            // with a "¥" prefix, and the discounts below use "-¥".
            helper.setGone(R.id.rl_delivery_price,false);
        }else {
            helper.setGone(R.id.rl_delivery_price,true);
            helper.setText(R.id.tv_delivery_price, "¥" + StringFormat.twoDecimalFormat(item.getDelivery_price()));
        }
        // The tv_qita, tv_llta and ll_qitaview group shows for every order_type except 2 and 3.
        if (item.getOrder_type()!=2&&item.getOrder_type()!=3){
            helper.setGone(R.id.tv_qita,true);
            helper.setGone(R.id.tv_llta,true);
            helper.setGone(R.id.ll_qitaview,true);
        }else {
            helper.setGone(R.id.tv_qita,false);
            helper.setGone(R.id.tv_llta,false);
            helper.setGone(R.id.ll_qitaview,false);
        }
        // 满减
        if (item.getShop_pref_price() == 0) {
            helper.setGone(R.id.rl_manjian_text, false);
        } else {
            helper.setGone(R.id.rl_manjian_text, true);
            helper.setText(R.id.tv_manjian_text, "-¥" + StringFormat.twoDecimalFormat(item.getShop_pref_price()));
        }
        // 平台代金券
        if (item.getPlat_coupon_price() == 0) {
            helper.setGone(R.id.rl_coupon_text, false);
        } else {
            helper.setGone(R.id.rl_coupon_text, true);
            helper.setText(R.id.tv_coupon_text, "-¥" + StringFormat.twoDecimalFormat(item.getPlat_coupon_price()));
        }
        // 商家代金券
        if (item.getShop_coupon_price() == 0) {
            helper.setGone(R.id.rl_ordercoupon_text, false);
        } else {
            helper.setGone(R.id.rl_ordercoupon_text, true);
            helper.setText(R.id.tv_ordercoupon_text, "-¥" + StringFormat.twoDecimalFormat(item.getShop_coupon_price()));
        }
        // The discount heading and divider depend only on the shop discount and shop coupon. A
        // platform coupon on its own still shows its row, but without the heading.
        if (item.getShop_pref_price() == 0 && item.getShop_coupon_price() == 0) {
            helper.setGone(R.id.rl_coupon_title, false);
            helper.setGone(R.id.view_coupon, false);
        } else {
            helper.setGone(R.id.rl_coupon_title, true);
            helper.setGone(R.id.view_coupon, true);
        }
        // A paytime of 0 marks the order unpaid with the colorF5A623 background. Any other value
        // counts as paid.
        if (item.getPaytime() == 0) {
            helper.setText(R.id.tv_pay_status_text, "待支付");
            helper.setBackgroundColor(R.id.tv_pay_status_text, ValuesUtil.getColorResources(mContext, R.color.colorF5A623));
        } else {
            helper.setText(R.id.tv_pay_status_text, "已支付");
            helper.setBackgroundColor(R.id.tv_pay_status_text, ValuesUtil.getColorResources(mContext, R.color.color04BC0C));

        }
        //订单价格
        helper.setText(R.id.tv_order_price, "¥" + StringFormat.twoDecimalFormat(item.getShop_income()));
        //拨打电话
        helper.getView(R.id.imv_call_phone).setOnClickListener(v->{
            // Dials user_tel, the same number the pickup layout shows as the reserved phone.
            CallUtils.callToIphone(item.getUser_tel(), mContext);
        });
        //定位地址
        helper.getView(R.id.imv_location_point).setOnClickListener(v->{
            // Coordinates are parsed only when the icon is tapped; latitude and longitude must
            // parse as numbers, or Double.valueOf throws. The icon is shown only when orderType is
            // 1 and the order has address_info.
            MapDialog mapDialog = new MapDialog(mContext, new DPoint(Double.valueOf(item.getAddress_info().getLatitude()), Double.valueOf(item.getAddress_info().getLongitude())), item.getAddress_info().getFull_name());
            mapDialog.show();
        });

        //备注信息
        if (item.getTable_number().equals("")){
            // table_number must be non-null, since equals is called on it. An empty table number
            // drops the "桌号" prefix; otherwise the text reads e.g. "桌号:A3,2份餐具   " followed by the
            // remark.
            helper.setText(R.id.tv_order_beizhu,item.getPack_num()+"份餐具   "+item.getDesc());
        }else {
            helper.setText(R.id.tv_order_beizhu,"桌号:"+item.getTable_number()+","+item.getPack_num()+"份餐具   "+item.getDesc());

        }
        //展开购物车
        LinearLayout ll_shopcar = helper.getView(R.id.ll_shopcar);
        TextView tv_openshop_car = helper.getView(R.id.tv_openshop_car);
        // Unlike the rider toggle, this tag is set at bind time. scrollPosition therefore receives
        // the position the card had when it was last bound.
        tv_openshop_car.setTag(helper.getLayoutPosition());
        tv_openshop_car.setOnClickListener(v->{

            // convert never sets ll_shopcar's visibility. The toggle therefore starts from
            // whatever state the view was last left in.
            if (ll_shopcar.getVisibility()==View.VISIBLE){
                ll_shopcar.setVisibility(View.GONE);
                tv_openshop_car.setText("展开");
                if (onOrderTypeDoingListener != null) {
                    onOrderTypeDoingListener.scrollPosition(ConverterUtil.getInteger(tv_openshop_car.getTag().toString()));
                }
            }else {
                ll_shopcar.setVisibility(View.VISIBLE);
                tv_openshop_car.setText("收起");
                if (onOrderTypeDoingListener != null) {
                    onOrderTypeDoingListener.scrollPosition(ConverterUtil.getInteger(tv_openshop_car.getTag().toString()));
                }
            }


        });
               //订单费用
        helper.getView(R.id.ll_dilug_tips).setOnClickListener(v->{
            // The cost breakdown is rebuilt from the row on each tap. Every amount except the food
            // price goes through twoDecimalFormat and back to a double. The delivery fee is listed
            // only for order_type 1 with deli_pattern 3, and the platform coupon is not listed.
            DualListDialog dualListDialog= new DualListDialog(mContext);
            List<OrderCostBean> list = new ArrayList<>();

            // Food price is recomputed here as the sum of nums × price over all goods, e.g. 2 ×
            // 12.5 + 1 × 8 = 33.0. Like the count check above, a null goods list counts as none.
            double price=0;
            List<OrderTypeBean.RowsBean.GoodsListBean> goodsListF = item.getGoods_list() == null ? new ArrayList<>() : item.getGoods_list();
            for (OrderTypeBean.RowsBean.GoodsListBean goodsListBean:goodsListF){
                price= price+goodsListBean.getNums()*goodsListBean.getPrice();
            }
            list.add(new OrderCostBean("菜价",price));
            list.add(new OrderCostBean("餐盒费",ConverterUtil.getDouble( StringFormat.twoDecimalFormat(item.getPack_price()))));
            if (item.getOrder_type() == 1 && item.getDeli_pattern() == 3) {

                list.add(new OrderCostBean("配送费",ConverterUtil.getDouble( StringFormat.twoDecimalFormat(item.getDelivery_price()))));
            }
            list.add(new OrderCostBean("满减",ConverterUtil.getDouble( StringFormat.twoDecimalFormat(item.getShop_pref_price()))));
            list.add(new OrderCostBean("商家代金券",ConverterUtil.getDouble( StringFormat.twoDecimalFormat(item.getShop_coupon_price()))));
            // The platform commission comes from income. The shop's earnings come from
            // shop_income, the same value the card shows as the order price.
            list.add(new OrderCostBean("平台佣金",ConverterUtil.getDouble( StringFormat.twoDecimalFormat(item.getIncome()))));
            list.add(new OrderCostBean("本单收入",ConverterUtil.getDouble( StringFormat.twoDecimalFormat(item.getShop_income()))));
            dualListDialog.initData(list);
            dualListDialog.show();

        });

    }

    /**
     * A recycled card no longer shows its order, so that order's countdown stops with it and
     * cannot cancel the order once it has been accepted.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        OrderTypeTimer.cancelOn(holder.getView(R.id.tv_new_order));
    }

    public interface OnOrderTypeDoingListener {

        void onRefresh();

        /**
         * type is "1" when the new-order countdown runs out and "" for every button-driven cancel,
         * including agreeing to a refund.
         */
        void orderCancel(String orderId,String type);

        /**
         * Called only from the refund refusal button.
         */
        void orderRefuse(String orderId);

        /**
         * Receives an adapter layout position after either expand toggle is tapped, whether it
         * opened or closed.
         */
        void scrollPosition(int position);

        /**
         * Called when the countdown text of a new order is tapped.
         */
        void orderReceipt(String orderId);
        void shopOrderDelivery(String orderId);
        /**
         * phone is empty when an own-delivery order is completed at status 5, and holds the dialog
         * text for pickup confirmations.
         */
        void shopOrderComplete(String orderId,String phone);
        void printOrder(OrderTypeBean.RowsBean rowsBean,String shopName);
    }

    /**
     * Public and read when a tap happens, so a listener set after binding still receives later
     * taps. Handlers check it for null before acting.
     */
    public OnOrderTypeDoingListener onOrderTypeDoingListener;

    public void setOnOrderListener(OnOrderTypeDoingListener onOrderListener) {
        this.onOrderTypeDoingListener = onOrderListener;
    }
}
