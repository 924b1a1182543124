/*
 * Serializable holder for one order's detail: its number and type, price parts, coupons, incomes,
 * refund data and several timestamps. Amounts are double and times are String. It only stores
 * values through getters and setters, so nothing here derives one amount from another or checks
 * that they are consistent. The fixed serialVersionUID keeps the serialized form readable across
 * builds as long as the field layout stays compatible.
 */
package com.dorvefen.reader.data.entity.manager;

import java.io.Serializable;

public class OrderDetailBean implements Serializable{
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize,
     * which Java reports with an InvalidClassException.
     */
    private static final long serialVersionUID = -5473142131692103431L;
    private String order_sn;//订单号
    private String order_type;//订单类型
    /**
     * Stored as received and not computed from pack_price, delivery_price or the coupons, so a
     * change to those fields does not update it.
     */
    private double total_price;//总价格
    private double pack_price;//打包费
    private double delivery_price;//配送费
    private double income;//骑手佣金
    /**
     * Held as a String, unlike the double amounts around it, so any arithmetic on it needs parsing
     * first.
     */
    private String maid;
    private double lowest_income;//门店接单价格
    private double shop_coupon;//门店优惠券
    private double plat_coupon;//平台优惠券
    /**
     * Time values are kept as raw strings, and their format is neither parsed nor checked in this
     * class.
     */
    private String paytime;//支付时间
    private String createtime;//下单时间
    private String rider_expect_time;//送达时间
    /**
     * Refund fields stay at their defaults (0.0 and null) when the source gives no refund.
     */
    private double refund_price;//退款金额
    private String refund_route;//退款原因
    private String settled_time;//完成时间
    /**
     * Declared last, but its accessors are placed right after those of order_sn.
     */
    private double shop_income;//门店收入佣金



    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public double getShop_income() {
        return shop_income;
    }

    public void setShop_income(double shop_income) {
        this.shop_income = shop_income;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getPack_price() {
        return pack_price;
    }

    public void setPack_price(double pack_price) {
        this.pack_price = pack_price;
    }

    public double getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(double delivery_price) {
        this.delivery_price = delivery_price;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public String getMaid() {
        return maid;
    }

    public void setMaid(String maid) {
        this.maid = maid;
    }

    public double getLowest_income() {
        return lowest_income;
    }

    public void setLowest_income(double lowest_income) {
        this.lowest_income = lowest_income;
    }

    public double getShop_coupon() {
        return shop_coupon;
    }

    public void setShop_coupon(double shop_coupon) {
        this.shop_coupon = shop_coupon;
    }

    public double getPlat_coupon() {
        return plat_coupon;
    }

    public void setPlat_coupon(double plat_coupon) {
        this.plat_coupon = plat_coupon;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getRider_expect_time() {
        return rider_expect_time;
    }

    public void setRider_expect_time(String rider_expect_time) {
        this.rider_expect_time = rider_expect_time;
    }

    public double getRefund_price() {
        return refund_price;
    }

    public void setRefund_price(double refund_price) {
        this.refund_price = refund_price;
    }

    public String getRefund_route() {
        return refund_route;
    }

    public void setRefund_route(String refund_route) {
        this.refund_route = refund_route;
    }

    public String getSettled_time() {
        return settled_time;
    }

    public void setSettled_time(String settled_time) {
        this.settled_time = settled_time;
    }
}
