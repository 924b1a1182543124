/*
 * Binds each order row of a search result list into one card, using the quick-adapter base so that
 * `convert` runs once per bind and reuses the views held by the holder. `convert` reads the
 * order's status, cancel status, order type and delivery settings and decides which sections are
 * visible and what text they show: new-order countdown, rider progress, action buttons, refund
 * panel and price lines. Every button forwards to the single `OnOrderTypeDoingListener`, and each
 * callback null-checks it when clicked. A countdown timer is parked in the tag of `tv_new_order`
 * and is cancelled whenever the card is rebound or recycled, so each card runs at most one timer.
 */
package com.dorvefen.reader.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.dorvefen.reader.widget.DualCommentDialog;
import com.dorvefen.reader.widget.DualListDialog;
import com.dorvefen.reader.widget.MapDialog;
import com.dorvefen.reader.widget.OrderTypeTimer;
import com.dorvefen.reader.widget.PhoneEditDialog;
import com.galsatra.baselibs.utils.CallUtils;
import com.galsatra.baselibs.utils.ConverterUtil;
import com.galsatra.baselibs.utils.LogUtils;
import com.galsatra.baselibs.utils.StringFormat;
import com.galsatra.baselibs.utils.ValuesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面的订单列表
 */

public class OrderSearchTypeAdapter extends BaseQuickAdapter<OrderTypeBean.RowsBean, BaseViewHolder> {
    /**
     * Receives every action raised from the cards; it may stay null, since each click handler
     * checks it before calling.
     */
    public OnOrderTypeDoingListener onOrderTypeDoingListener;
    /**
     * Sent with the row to `printOrder` when the print label is tapped. It starts as the empty
     * string until `setShopName` is called.
     */
    public String shopName = "";


    /**
     * `layoutResId` is the card layout inflated for every row; `data` is handed straight to the
     * base adapter.
     */
    public OrderSearchTypeAdapter(int layoutResId, @Nullable List<OrderTypeBean.RowsBean> data) {
        super(layoutResId, data);
    }

    /**
     * Only affects cards whose print label is tapped after this call, because the value is read
     * inside the click lambda and not while binding.
     */
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Must reset every view it touches on each call, because a holder keeps the visibility, text
     * and listeners of whichever order it showed before. Sections are decided in order: new order
     * versus other states, then rider, cancel, address, action buttons, refund, then prices. Later
     * steps may override earlier visibility, for example the refund branch re-hiding
     * `ll_new_order`.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderTypeBean.RowsBean item) {
        //新订单
        if (item.getStatus() == 1 && !item.getStatus_name().equals("已取消")) {
            // This branch applies when status is 1 and the status name is not the cancelled label.
            // `getStatus_name` must therefore be non-null whenever status is 1.
            helper.setGone(R.id.ll_new_order, true);
            helper.setGone(R.id.rl_waite_order, false);
            helper.setGone(R.id.ll_sender, false);
            helper.setGone(R.id.ll_getshop, false);
            helper.setGone(R.id.ll_cancle, false);
            //显示倒计时
            helper.setGone(R.id.ll_timer_view,true);
            // Countdown length is `surplus_time` seconds converted to milliseconds, ticking once a
            // second. For example, 90 seconds left gives 90000 ms and 90 ticks. When it finishes,
            // the timer calls `orderCancel` with "1", which marks an automatic refusal, unlike the
            // "" passed for a merchant cancel.
            OrderTypeTimer orderTypeTimer = new OrderTypeTimer(item.getSurplus_time()*1000L, 1000L, helper.getView(R.id.tv_new_order), new OrderTypeTimer.OnOrderFinishCallListener() {
                @Override
                public void onFinish() {
                    if (onOrderTypeDoingListener != null) {
                        onOrderTypeDoingListener.orderCancel(item.getId(), "1");//过期自动拒绝
                    }
                }
            });
            // A reused card stops the countdown of the order it showed before.
            OrderTypeTimer.cancelOn(helper.getView(R.id.tv_new_order));
            // Storing the timer in the view tag is what lets `cancelOn` find it on the next bind
            // or in `onViewRecycled`. The tag must be set after the old timer is cancelled, or the
            // new timer would be the one stopped.
            helper.getView(R.id.tv_new_order).setTag(orderTypeTimer);
            orderTypeTimer.start();
            helper.getView(R.id.tv_newOrder_cancle).setOnClickListener(v -> {
                if (onOrderTypeDoingListener != null) {
                    onOrderTypeDoingListener.orderCancel(item.getId(), "");//商家主动取消
                }
            });
            //接单
            helper.getView(R.id.tv_new_order).setOnClickListener(v -> {
                if (onOrderTypeDoingListener != null) {
                    onOrderTypeDoingListener.orderReceipt(item.getId());
                }
            });
            helper.setText(R.id.tv_neworder_Num, "订单号：" + item.getOrder_sn());
            // A create time of 0 means none is recorded, so the line is hidden rather than showing
            // a formatted zero.
            if (item.getCreatetime() == 0) {
                helper.setGone(R.id.tv_neworder_time, false);
            } else {
                helper.setGone(R.id.tv_neworder_time, true);
                helper.setText(R.id.tv_neworder_time, "下单时间：" + TimeUtils.timeFormart_s(item.getCreatetime()));
            }
        } else {
            helper.setGone(R.id.ll_timer_view, false);
            helper.setGone(R.id.ll_new_order, false);
            helper.setGone(R.id.rl_waite_order, true);
            helper.setGone(R.id.ll_getshop, false);
            helper.setGone(R.id.ll_cancle, true);
            // Even non-new rows stop any timer left on this holder, so a recycled card cannot
            // auto-refuse the order it showed earlier.
            OrderTypeTimer.cancelOn(helper.getView(R.id.tv_new_order));
        }
        //被评定，等待回复
        if (item.getStatus() == 6 && item.getRider_content().equals("")) {
            helper.setGone(R.id.tv_comment, true);//待回复
            TextView tv_comment = helper.getView(R.id.tv_comment);
            tv_comment.setOnClickListener(v -> {
                DualCommentDialog dualCommentDialog = new DualCommentDialog(mContext);
                dualCommentDialog.setSureListenter(text -> {
                    if (onOrderTypeDoingListener != null) {
                        onOrderTypeDoingListener.shopCommentReplayRider(item.getId(), text);
                    }
                });
                dualCommentDialog.show();
            });
        } else {
            helper.setGone(R.id.tv_comment, false);
        }
        // Status 8 never shows the rider section, even if rider info is present.
        if (item.getStatus() != 8) {
            if (item.getRider_info() != null) {
                helper.setGone(R.id.ll_sender, true);
                // Dials the rider's username value as the phone number.
                helper.getView(R.id.imv_sender_phone).setOnClickListener(v -> CallUtils.callToIphone(item.getRider_info().getUsername(), mContext));
                List<OrderDriverBean> list = new ArrayList<>();
                // These four checks overwrite the same text in stage order: accepted, arrived,
                // picked up, delivered. The last non-zero timestamp wins. For example, with meet
                // and reach set and take and expect at 0, the line shows the arrival time.
                // `substring(11,16)` needs a formatted string of at least 16 characters, or Java
                // throws `StringIndexOutOfBoundsException`.
                if (item.getRider_time_meet() != 0){
                    helper.setText(R.id.tv_sender_info, TimeUtils.timeFormart_s(item.getRider_time_meet()).substring(11,16)+" 骑手已接单（骑手："+item.getRider_info().getRealname()+"）");
                }
                if (item.getRider_time_reach() !=0){
                    helper.setText(R.id.tv_sender_info, TimeUtils.timeFormart_s(item.getRider_time_reach()).substring(11,16)+" 骑手已到店（骑手："+item.getRider_info().getRealname()+"）");
                }
                if (item.getRider_time_take() != 0){
                    helper.setText(R.id.tv_sender_info, TimeUtils.timeFormart_s(item.getRider_time_take()).substring(11,16)+" 骑手配送中（骑手："+item.getRider_info().getRealname()+"）");
                }
                if (item.getRider_expect_time() != 0){
                    helper.setText(R.id.tv_sender_info, TimeUtils.timeFormart_s(item.getRider_expect_time()).substring(11,16)+" 骑手已送达（骑手："+item.getRider_info().getRealname()+"）");
                }
                // The progress list is built in the reverse order of the header checks, so the
                // newest stage is first in the expanded list.
                if (item.getRider_expect_time() != 0){
                    list.add(new OrderDriverBean(TimeUtils.timeFormart_s(item.getRider_expect_time()).substring(11,16) + "骑手已送达"));
                }
                if (item.getRider_time_take() != 0){
                    list.add(new OrderDriverBean(TimeUtils.timeFormart_s(item.getRider_time_take()).substring(11,16)+"骑手已取餐"));
                }
                if (item.getRider_time_reach() != 0){
                    list.add(new OrderDriverBean(TimeUtils.timeFormart_s(item.getRider_time_reach()).substring(11,16)+"骑手已到店"));
                }
                if (item.getRider_time_meet() != 0 ){
                    list.add(new OrderDriverBean(TimeUtils.timeFormart_s(item.getRider_time_meet()).substring(11,16)+"等待骑手取餐"));
                }
                // A fresh nested adapter and layout manager are created on every bind, and the
                // list starts collapsed. Any expansion a user made is therefore lost when the card
                // is rebound.
                RecyclerView msendRecyView = helper.getView(R.id.msendRecyView);
                OrderDriverAdapter orderDriverAdapter = new OrderDriverAdapter(R.layout.item_ordertype_driver);
                msendRecyView.setLayoutManager(new LinearLayoutManager(mContext));
                msendRecyView.setNestedScrollingEnabled(false);
                msendRecyView.setAdapter(orderDriverAdapter);
                msendRecyView.setVisibility(View.GONE);
                orderDriverAdapter.setNewData(list);
                // Toggles between collapsed and expanded by reading the current visibility. The
                // arrow icon and label are switched to match, and the card position is reported so
                // the host list can scroll to it.
                helper.setOnClickListener(R.id.tv_opensener, v -> {
                    TextView tv_opensener = helper.getView(R.id.tv_opensener);
                    // The position is taken at click time and round-tripped through the tag as a
                    // string before `ConverterUtil.getInteger` turns it back into an int.
                    tv_opensener.setTag(helper.getLayoutPosition());
                    if (msendRecyView.getVisibility() == View.VISIBLE) {
                        msendRecyView.setVisibility(View.GONE);
                        // `setCompoundDrawables` draws nothing unless bounds are set, so the
                        // bounds are filled from the drawable's minimum size first.
                        Drawable navDrawableBottom = mContext.getResources().getDrawable(R.drawable.order_arrow_bottom);
                        navDrawableBottom.setBounds(0, 0, navDrawableBottom.getMinimumWidth(), navDrawableBottom.getMinimumHeight());
                        tv_opensener.setCompoundDrawables(null, null, navDrawableBottom, null);
                        tv_opensener.setText("展开进度");
                        if (onOrderTypeDoingListener != null) {
                            onOrderTypeDoingListener.scrollPosition(ConverterUtil.getInteger(tv_opensener.getTag().toString()));
                        }
                    } else {
                        msendRecyView.setVisibility(View.VISIBLE);
                        Drawable navDrawableTop = mContext.getResources().getDrawable(R.drawable.order_arrow_top);
                        navDrawableTop.setBounds(0, 0, navDrawableTop.getMinimumWidth(), navDrawableTop.getMinimumHeight());
                        tv_opensener.setCompoundDrawables(null, null, navDrawableTop, null);
                        tv_opensener.setText("收起进度");
                        if (onOrderTypeDoingListener != null) {
                            onOrderTypeDoingListener.scrollPosition(ConverterUtil.getInteger(tv_opensener.getTag().toString()));
                        }
                    }
                });
            } else {
                helper.setGone(R.id.ll_sender, false);
            }
        } else {
            helper.setGone(R.id.ll_sender, false);
        }
        // The cancelled-section header repeats the order number and create-time rule of the
        // new-order header.
        helper.setText(R.id.tv_cancel_orderNum, "订单号：" + item.getOrder_sn());
        if (item.getCreatetime() == 0) {
            helper.setGone(R.id.tv_cancel_time, false);
        } else {
            helper.setGone(R.id.tv_cancel_time, true);
            helper.setText(R.id.tv_cancel_time, "下单时间：" + TimeUtils.timeFormart_s(item.getCreatetime()));
        }
        // A zero `rider_expect_time` means no delivered time, so the completion line is hidden.
        // The same field drives the delivered text in the rider section.
        if (item.getRider_expect_time() == 0) {
            helper.setGone(R.id.tv_complate_time, false);
        } else {
            helper.setGone(R.id.tv_complate_time, true);
            helper.setText(R.id.tv_complate_time, "完成时间：" + TimeUtils.timeFormart_s(item.getRider_expect_time()));

        }
        //等待接单，可取消
        if ((item.getStatus() <= 2 && item.getStatus() != 0)) {
            helper.setGone(R.id.tv_order_one_cancle_view, true);
            helper.setGone(R.id.tv_order_one_cancle_line, true);
            helper.getView(R.id.tv_order_one_cancle_view).setOnClickListener(v -> {
                if (onOrderTypeDoingListener != null) {
                    onOrderTypeDoingListener.orderCancel(item.getId(), "");//商家取消
                }
            });
        } else {
            helper.setGone(R.id.tv_order_one_cancle_view, false);
            helper.setGone(R.id.tv_order_one_cancle_line, false);
        }
        helper.setText(R.id.tv_ll_getshop_orderNum, "订单号：" + item.getOrder_sn());
        if (item.getCreatetime() == 0) {
            helper.setGone(R.id.tv_ll_getshop_orderTime, false);
        } else {
            helper.setGone(R.id.tv_ll_getshop_orderTime, true);
            helper.setText(R.id.tv_ll_getshop_orderTime, "下单时间：" + TimeUtils.timeFormart_s(item.getCreatetime()));
        }
        if (item.getRider_expect_time() == 0) {
            helper.setGone(R.id.tv_ll_getshop_commentTime, false);
        } else {
            helper.setGone(R.id.tv_ll_getshop_commentTime, true);
            helper.setText(R.id.tv_ll_getshop_commentTime, "完成时间：" + TimeUtils.timeFormart_s(item.getRider_expect_time()));
        }
        helper.setText(R.id.tv_stutas_text, item.getStatus_name());

        //配送订单展示序号框和送达时间
        if (item.getOrder_type() == 1 && item.getDeli_type() == 1) {
            // Delivery orders (order type 1, delivery type 1) show "#", the delivery sequence
            // number and the expected arrival time.
            helper.setText(R.id.tv_jing, "#");
            helper.setGone(R.id.imv_location_point, item.getAddress_info() != null);
            helper.setText(R.id.tv_delivery_num, String.valueOf(item.getDelivery_num()));
            String timeS = TimeUtils.timeFormart_s(item.getExpect_time());
            // The time is trimmed to five characters starting at index 11 only when the formatted
            // string is longer than 16. Otherwise `tv_send_time` keeps its earlier text.
            if (timeS != null && timeS.length() > 16) {
                timeS = timeS.substring(11, 16);
                helper.setText(R.id.tv_send_time, timeS + "送达");
            }
            OrderTypeBean.RowsBean.AddressInfoBean addressInfoBean = item.getAddress_info();
            if (addressInfoBean != null) {
                helper.setText(R.id.tv_address_name, addressInfoBean.getName());
                // For delivery rows the phone line is hidden and the full address is shown under
                // the recipient name. If address info is null, these views keep whatever a
                // previous bind left in them.
                helper.setGone(R.id.tv_address_phone, false);
                helper.setGone(R.id.tv_address_address, true);
                helper.setText(R.id.tv_address_address, addressInfoBean.getFull_name());
            }
        } else {//否则 展示取餐码 和 自取时间
            // The pickup-style layout reuses the same views with other content. The number box
            // shows the meal pickup code, the name line shows the reserved phone, and the phone
            // line shows the pickup time.
            helper.setText(R.id.tv_jing, "");
            helper.setText(R.id.tv_delivery_num, "取餐码");
            helper.setText(R.id.tv_send_time, "#" + item.getTake_meal_num());
            // Hiding the pin leaves the map dialog below reachable only for delivery rows with an
            // address.
            helper.setGone(R.id.imv_location_point, false);
            helper.setText(R.id.tv_address_name, "预留电话：" + item.getUser_tel());
            helper.setGone(R.id.tv_address_phone, true);
            helper.setText(R.id.tv_address_phone, "自取时间：" + TimeUtils.timeFormart_s(item.getExpect_time()));
            helper.setGone(R.id.tv_address_address, false);
        }
        //打印凭条
        helper.setGone(R.id.rl_print_ar_view, true);
        // The print handler captures `shopName` when clicked, so a later `setShopName` takes
        // effect without rebinding.
        TextView tv_print_orderName = helper.getView(R.id.tv_print_orderName);
        tv_print_orderName.setOnClickListener(v -> {
            if (onOrderTypeDoingListener != null) {
                onOrderTypeDoingListener.printOrder(item, shopName);//打印订单
            }
        });
        //配送中，完成
        if (item.getStatus() > 0 && item.getStatus() < 6) {
            // Order type 1 with delivery pattern 3 has a two-step flow. At status 2 the merchant
            // can cancel or confirm shipment. At statuses 1, 3, 4 and 5 only the complete button
            // is shown, and it passes an empty phone number.
            if (item.getOrder_type() == 1 && item.getDeli_pattern() == 3 && item.getCancel_status() != 1) {
                helper.setGone(R.id.rl_going_confirm, true);
                if (item.getStatus() == 2) {
                    helper.setGone(R.id.tv_new_going_comfirm, false);
                    helper.setGone(R.id.tv_newOrder_order_cancle, true);
                    helper.setGone(R.id.tv_new_order_comfirm, true);
                    TextView tv_newOrder_order_cancle = helper.getView(R.id.tv_newOrder_order_cancle);
                    tv_newOrder_order_cancle.setOnClickListener(v -> {
                        if (onOrderTypeDoingListener != null) {
                            onOrderTypeDoingListener.orderCancel(item.getId(), "");//商家主动取消
                        }
                    });
                    /** 等待商家发货* */
                    TextView tv_new_order_comfirm = helper.getView(R.id.tv_new_order_comfirm);
                    tv_new_order_comfirm.setText("确认发货");
                    tv_new_order_comfirm.setOnClickListener(v -> {
                        if (onOrderTypeDoingListener != null) {
                            onOrderTypeDoingListener.shopOrderDelivery(item.getId());//商家发货
                        }
                    });
                    // The generic cancel button from above is hidden here so the card does not
                    // show two cancel actions.
                    helper.setGone(R.id.tv_order_one_cancle_view, false);
                    helper.setGone(R.id.tv_order_one_cancle_line, false);
                } else {
                    helper.setGone(R.id.tv_newOrder_order_cancle, false);
                    helper.setGone(R.id.tv_new_order_comfirm, false);
                    helper.setGone(R.id.tv_new_going_comfirm, true);
                    /** 已发货，完成订单* */
                    TextView tv_new_going_comfirm = helper.getView(R.id.tv_new_going_comfirm);
                    tv_new_going_comfirm.setOnClickListener(v -> {
                        if (onOrderTypeDoingListener != null) {
                            onOrderTypeDoingListener.shopOrderComplete(item.getId(), "");//商家完成订单
                        }
                    });
                    helper.setGone(R.id.tv_order_one_cancle_view, false);
                    helper.setGone(R.id.tv_order_one_cancle_line, false);
                }
            } else if (item.getOrder_type() == 2 && item.getCancel_status() != 1) {
                // Pickup orders have actions only at status 2; at other statuses the area stays hidden.
                helper.setGone(R.id.rl_going_confirm, item.getStatus() == 2);
                if (item.getStatus() == 2) {
                    /** 已接单* */
                    helper.setGone(R.id.tv_new_going_comfirm, false);//完成订单
                    helper.setGone(R.id.tv_newOrder_order_cancle, true);
                    helper.setGone(R.id.tv_new_order_comfirm, true);
                    TextView tv_newOrder_order_cancle = helper.getView(R.id.tv_newOrder_order_cancle);
                    tv_newOrder_order_cancle.setOnClickListener(v -> {
                        if (onOrderTypeDoingListener != null) {
                            onOrderTypeDoingListener.orderCancel(item.getId(), "");//商家主动取消
                        }
                    });
                    /** 等待取餐完成* */
                    TextView tv_new_order_comfirm = helper.getView(R.id.tv_new_order_comfirm);
                    // Confirming pickup opens a phone-entry dialog, and the text typed there
                    // becomes the second argument of `shopOrderComplete`.
                    tv_new_order_comfirm.setText("确认取餐");
                    tv_new_order_comfirm.setOnClickListener(v -> {
                        if (onOrderTypeDoingListener != null) {
                            PhoneEditDialog phoneEditDialog = new PhoneEditDialog(mContext);
                            phoneEditDialog.setDualBtn("取消", "确认");
                            phoneEditDialog.setSureListenter(text -> onOrderTypeDoingListener.shopOrderComplete(item.getId(), text));
                            phoneEditDialog.show();
                        }
                    });
                    helper.setGone(R.id.tv_order_one_cancle_view, false);
                    helper.setGone(R.id.tv_order_one_cancle_line, false);
                }
            } else if (item.getOrder_type() == 1 && item.getDeli_type() == 2 && item.getCancel_status() != 1) {
                helper.setGone(R.id.rl_going_confirm, item.getStatus() == 2);
                // The numbered log lines only record which action branch a row took.
                LogUtils.e("orderNumber==" + item.getOrder_sn() + "=======111111");
                if (item.getStatus() == 2) {
                    LogUtils.e("orderNumber==" + item.getOrder_sn() + "=======");
                    helper.setGone(R.id.tv_new_going_comfirm, false);
                    helper.setGone(R.id.tv_newOrder_order_cancle, true);
                    helper.setGone(R.id.tv_new_order_comfirm, true);
                    helper.setGone(R.id.tv_order_one_cancle_view, false);
                    helper.setGone(R.id.tv_order_one_cancle_line, false);
                    TextView tv_newOrder_order_cancle = helper.getView(R.id.tv_newOrder_order_cancle);
                    tv_newOrder_order_cancle.setOnClickListener(v -> {
                        if (onOrderTypeDoingListener != null) {
                            onOrderTypeDoingListener.orderCancel(item.getId(), "");//商家主动取消
                        }
                    });
                    /** 等待取餐完成* */
                    TextView tv_new_order_comfirm = helper.getView(R.id.tv_new_order_comfirm);
                    tv_new_order_comfirm.setText("确认取餐");
                    tv_new_order_comfirm.setOnClickListener(v -> {
                        if (onOrderTypeDoingListener != null) {
                            PhoneEditDialog phoneEditDialog = new PhoneEditDialog(mContext);
                            phoneEditDialog.setDualBtn("取消", "确认");
                            phoneEditDialog.setSureListenter(text -> onOrderTypeDoingListener.shopOrderComplete(item.getId(), text));
                            phoneEditDialog.show();
                        }
                    });
                }
            } else {
                helper.setGone(R.id.rl_going_confirm, false);
                LogUtils.e("orderNumber==" + item.getOrder_sn() + "=======33333");
            }
        } else {
            helper.setGone(R.id.rl_going_confirm, false);
            LogUtils.e("orderNumber==" + item.getOrder_sn() + "=======44444");
        }
        //待处理，退款单，展开
        if (item.getCancel_status() != 0 && item.getCancel_status() != 1 && item.getCancel_status() != 3 && item.getCancel_status() != 5) {
            helper.setGone(R.id.ll_cancle_view, true);
            helper.setText(R.id.tv_cancel_money, "退款金额：" + item.getRefund_price());
            helper.setText(R.id.tv_cancel_view_time, "申请退款时间：" + TimeUtils.timeFormart_s(item.getCanceltime()));
            helper.setText(R.id.tv_cancel_view_liyou, "退款理由：" + item.getCancel_desc());
            helper.setText(R.id.tv_cancel_view_shijian, "退款成功时间：" + TimeUtils.timeFormart_s(item.getRefundtime()));
            helper.setText(R.id.tv_cancel_view_lujing, item.getRefund_route());
        } else {
            helper.setGone(R.id.ll_cancle_view, false);
            // Cancel status 1 means a refund request is waiting. It replaces the top sections with
            // `ll_getshop` and shows approve and refuse buttons. Approving calls `orderCancel`
            // with "", and refusing calls `orderRefuse`.
            if (item.getCancel_status() == 1) {
                //等待同意退款
                helper.setGone(R.id.ll_new_order, false);
                helper.setGone(R.id.rl_waite_order, false);
                helper.setGone(R.id.ll_getshop, true);
                helper.setGone(R.id.ll_cancle, false);
                helper.setGone(R.id.ll_bottom_Money, true);
                helper.setText(R.id.tv_back_top_money, "退款金额：" + item.getRefund_price());
                helper.setText(R.id.tv_back_top_time, "申请退款时间：" + TimeUtils.timeFormart_s(item.getCanceltime()));
                helper.setText(R.id.tv_back_top_liyou, "退款理由：" + item.getCancel_desc());
                TextView tv_back_top_juMoney = helper.getView(R.id.tv_back_top_juMoney);
                tv_back_top_juMoney.setOnClickListener(v -> {
                    if (onOrderTypeDoingListener != null) {
                        onOrderTypeDoingListener.orderRefuse(item.getId());//拒绝
                    }
                });
                TextView tv_back_top_juTongyi = helper.getView(R.id.tv_back_top_juTongyi);
                tv_back_top_juTongyi.setOnClickListener(v -> {
                    if (onOrderTypeDoingListener != null) {
                        onOrderTypeDoingListener.orderCancel(item.getId(), "");//同意
                    }
                });
            } else {

                helper.setGone(R.id.ll_bottom_Money, false);
            }
        }
        //  订单完成，全为 false
        if (item.getStatus() > 5 && item.getCancel_status() != 2 && item.getCancel_status() != 4) {
            helper.setGone(R.id.ll_cancle_view, false);
            helper.setGone(R.id.ll_bottom_Money, false);
        }
        //规格商品列表数据
        List<OrderTypeBean.RowsBean.GoodsListBean> goodsListBeans = item.getGoods_list();
        // With a null or empty goods list, the count label keeps its previous text, while the
        // nested adapter still receives the list as is.
        if (goodsListBeans != null && goodsListBeans.size() > 0) {
            helper.setText(R.id.tv_shop_car_num, goodsListBeans.size() + "件商品");
        }
        RecyclerView mshopCarRecyView = helper.getView(R.id.mshopCarRecyView);
        OrderShopCarAdapter ordershopAdapter = new OrderShopCarAdapter(R.layout.item_order_shopcar);
        mshopCarRecyView.setLayoutManager(new LinearLayoutManager(mContext));
        mshopCarRecyView.setNestedScrollingEnabled(false);
        mshopCarRecyView.setAdapter(ordershopAdapter);
        ordershopAdapter.setNewData(goodsListBeans);
        //餐盒费
        helper.setText(R.id.tv_pack_price, "¥" + StringFormat.twoDecimalFormat(item.getPack_price()));
        //配送费
        if (item.getDelivery_price() == 0) {
            helper.setGone(R.id.rl_delivery_price, false);
        } else {
            helper.setGone(R.id.rl_delivery_price, true);
            helper.setText(R.id.tv_delivery_price, "¥" + StringFormat.twoDecimalFormat(item.getDelivery_price()));
        }
        //起送费
        if (item.getOrder_type() == 2||item.getOrder_type()==3){
            helper.setGone(R.id.tv_qita,false);
            helper.setGone(R.id.tv_llta,false);
            helper.setGone(R.id.ll_qitaview,false);
        }else {
            helper.setGone(R.id.tv_qita,true);
            helper.setGone(R.id.tv_llta,true);
            helper.setGone(R.id.ll_qitaview,true);
        }
        //满减
        if (item.getShop_pref_price() == 0) {
            helper.setGone(R.id.rl_manjian_text, false);
        } else {
            helper.setGone(R.id.rl_manjian_text, true);
            helper.setText(R.id.tv_manjian_text, "-¥" + StringFormat.twoDecimalFormat(item.getShop_pref_price()));
        }
        //平台代金券
        if (item.getPlat_coupon_price() == 0) {
            helper.setGone(R.id.rl_coupon_text, false);
        } else {
            helper.setGone(R.id.rl_coupon_text, true);
            helper.setText(R.id.tv_coupon_text, "-¥" + StringFormat.twoDecimalFormat(item.getPlat_coupon_price()));
        }
        //商家代金券
        if (item.getShop_coupon_price() == 0) {
            helper.setGone(R.id.rl_ordercoupon_text, false);
        } else {
            helper.setGone(R.id.rl_ordercoupon_text, true);
            helper.setText(R.id.tv_ordercoupon_text, "-¥" + StringFormat.twoDecimalFormat(item.getShop_coupon_price()));
        }
        //优惠
        if (item.getShop_pref_price() == 0 && item.getShop_coupon_price() == 0) {
            helper.setGone(R.id.rl_coupon_title, false);
            helper.setGone(R.id.view_coupon, false);
        } else {
            helper.setGone(R.id.rl_coupon_title, true);
            helper.setGone(R.id.view_coupon, true);
        }

        //已支付
        if (item.getPaytime() == 0) {
            helper.setText(R.id.tv_pay_status_text, "待支付");
            helper.setBackgroundColor(R.id.tv_pay_status_text, ValuesUtil.getColorResources(mContext, R.color.colorF5A623));
        } else {
            helper.setText(R.id.tv_pay_status_text, "已支付");
            helper.setBackgroundColor(R.id.tv_pay_status_text, ValuesUtil.getColorResources(mContext, R.color.color04BC0C));
        }
        //订单钱数
        helper.setText(R.id.tv_order_price, "¥" + StringFormat.twoDecimalFormat(item.getShop_income()));

        //打电话
        helper.getView(R.id.imv_call_phone).setOnClickListener(v -> CallUtils.callToIphone(item.getUser_tel(), mContext));
        //获取用户定位地址数据
        helper.getView(R.id.imv_location_point).setOnClickListener(v -> {
            // Latitude and longitude are parsed with `Double.valueOf`, which throws
            // `NumberFormatException` for text that is not a number.
            MapDialog mapDialog = new MapDialog(mContext, new DPoint(Double.valueOf(item.getAddress_info().getLatitude()), Double.valueOf(item.getAddress_info().getLongitude())), item.getAddress_info().getFull_name());
            mapDialog.show();
        });
        //其他备注
        if (item.getTable_number().equals("")) {
            helper.setText(R.id.tv_order_beizhu, item.getPack_num() + "份餐具   " + item.getDesc());
        } else {
            helper.setText(R.id.tv_order_beizhu, "桌号:" + item.getTable_number() + "," + item.getPack_num() + "份餐具   " + item.getDesc());
        }
        //商品列表展开
        LinearLayout ll_shopcar = helper.getView(R.id.ll_shopcar);
        TextView tv_openshop_car = helper.getView(R.id.tv_openshop_car);
        // Unlike the rider toggle, this tag records the position at bind time, so it is the
        // position as of the last bind.
        tv_openshop_car.setTag(helper.getLayoutPosition());
        tv_openshop_car.setOnClickListener(v -> {
            if (ll_shopcar.getVisibility() == View.VISIBLE) {
                ll_shopcar.setVisibility(View.GONE);
                tv_openshop_car.setText("展开");
                if (onOrderTypeDoingListener != null) {
                    onOrderTypeDoingListener.scrollPosition(ConverterUtil.getInteger(tv_openshop_car.getTag().toString()));
                }
            } else {
                ll_shopcar.setVisibility(View.VISIBLE);
                tv_openshop_car.setText("收起");
                if (onOrderTypeDoingListener != null) {
                    onOrderTypeDoingListener.scrollPosition(ConverterUtil.getInteger(tv_openshop_car.getTag().toString()));
                }
            }
        });
        //订单费用明细
        helper.getView(R.id.ll_dilug_tips).setOnClickListener(v -> {
            // The cost breakdown is built when the dialog opens, not while binding, so it reflects
            // the row object as it is at that moment.
            DualListDialog dualListDialog = new DualListDialog(mContext);
            List<OrderCostBean> list = new ArrayList<>();
            //菜价
            double price = 0;
            List<OrderTypeBean.RowsBean.GoodsListBean> goodsListF = item.getGoods_list();
            if (goodsListF != null) {
                for (OrderTypeBean.RowsBean.GoodsListBean goodsListBean : goodsListF) {
                    // The dish total is the sum of quantity times unit price, unrounded. For
                    // example, 2 × 12.5 plus 1 × 3 gives 28.0. A null goods list gives 0.
                    price += (goodsListBean.getNums() * goodsListBean.getPrice());
                }
            }
            list.add(new OrderCostBean("菜价", price));
            // The other amounts are formatted to two decimals and parsed back, which rounds them
            // before display.
            list.add(new OrderCostBean("餐盒费", ConverterUtil.getDouble(StringFormat.twoDecimalFormat(item.getPack_price()))));
            // The delivery fee row is listed only for order type 1 with delivery pattern 3, even
            // though the card shows the fee whenever it is non-zero.
            if (item.getOrder_type() == 1 && item.getDeli_pattern() == 3) {
                list.add(new OrderCostBean("配送费", ConverterUtil.getDouble(StringFormat.twoDecimalFormat(item.getDelivery_price()))));
            }
            list.add(new OrderCostBean("满减", ConverterUtil.getDouble(StringFormat.twoDecimalFormat(item.getShop_pref_price()))));
            list.add(new OrderCostBean("商家代金券", ConverterUtil.getDouble(StringFormat.twoDecimalFormat(item.getShop_coupon_price()))));
            list.add(new OrderCostBean("平台佣金", ConverterUtil.getDouble(StringFormat.twoDecimalFormat(item.getIncome()))));
            list.add(new OrderCostBean("本单收入", ConverterUtil.getDouble(StringFormat.twoDecimalFormat(item.getShop_income()))));
            dualListDialog.initData(list);
            dualListDialog.show();
        });
    }

    /**
     * A card leaving the list stops its countdown, so an order it no longer shows is never
     * refused automatically.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // The base adapter's recycling runs before the timer is cancelled.
        super.onViewRecycled(holder);
        OrderTypeTimer.cancelOn(holder.getView(R.id.tv_new_order));
    }

    /**
     * Replaces any earlier listener. Because handlers read the field at click time, already bound
     * cards use the new one at once.
     */
    public void setOnOrderListener(OnOrderTypeDoingListener onOrderListener) {
        this.onOrderTypeDoingListener = onOrderListener;
    }

    /**
     * Host callbacks for card actions; every id is the order id taken from the row.
     */
    public interface OnOrderTypeDoingListener {
        void scrollPosition(int position);

        void orderRefuse(String id);//商家拒绝退款

        /**
         * `refuse` is "1" when the countdown expires and "" for every manual cancel or refund
         * approval.
         */
        void orderCancel(String id, String refuse);//商家取消

        void orderReceipt(String id);

        /**
         * `phoneNum` is "" from the ship-then-complete flow and the typed dialog text from pickup
         * confirmations.
         */
        void shopOrderComplete(String id, String phoneNum);

        void shopOrderDelivery(String id);

        /**
         * Receives the order id and the reply typed into the comment dialog.
         */
        void shopCommentReplayRider(String riderContentId, String currentContent);

        void onRefresh();

        /**
         * Receives the full row and the shop name current at click time.
         */
        void printOrder(OrderTypeBean.RowsBean rowsBean, String shopName);
    }
}
