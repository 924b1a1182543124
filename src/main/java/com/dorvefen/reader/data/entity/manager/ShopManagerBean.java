/*
 * Serializable holder for one date's store summary: received amount, total and invalid order
 * counts, and store income. It has plain accessors and no logic.
 */
package com.dorvefen.reader.data.entity.manager;

import java.io.Serializable;

public class ShopManagerBean implements Serializable {

    /**
     * Fixed value that keeps previously serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 5132663027076217667L;
    private double real_price;//订单实收
    /**
     * Held as a String while order_num is an int, so comparing or subtracting the two needs
     * parsing first.
     */
    private String invalid_order_num;//无效订单
    private int order_num;//总单量
    private String date;//日期
    private double shop_income;//门店收入佣金

    public double getReal_price() {
        return real_price;
    }

    public void setReal_price(double real_price) {
        this.real_price = real_price;
    }

    public double getShop_income() {
        return shop_income;
    }

    public void setShop_income(double shop_income) {
        this.shop_income = shop_income;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public String getInvalid_order_num() {
        return invalid_order_num;
    }

    public void setInvalid_order_num(String invalid_order_num) {
        this.invalid_order_num = invalid_order_num;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
