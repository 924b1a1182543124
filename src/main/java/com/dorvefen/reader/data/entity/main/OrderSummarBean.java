/*
 * Holds summary figures for orders, pairing an income amount (double) with an order count (int)
 * for each of the over, conduct, ontime and cancel groups, plus a separate total_income. It only
 * stores and returns values through getters and setters, with no calculation.
 */
package com.dorvefen.reader.data.entity.main;

public class OrderSummarBean {
    /**
     * Stored as given: nothing here sums the four group incomes into this value, so it can differ
     * from their total if the source data does.
     */
    private double total_income;
    /**
     * Each *_income field has a matching *_num count below, for example over_income with over_num.
     */
    private double over_income;
    private int over_num;
    private double conduct_income;
    private int conduct_num;
    private double ontime_income;
    private int ontime_num;
    private double cancel_income;
    /**
     * Counts are int while amounts are double, so an average per order needs a cast before
     * dividing.
     */
    private int cancel_num;

    public double getTotal_income() {
        return total_income;
    }

    public void setTotal_income(double total_income) {
        this.total_income = total_income;
    }

    public double getOver_income() {
        return over_income;
    }

    public void setOver_income(double over_income) {
        this.over_income = over_income;
    }

    public int getOver_num() {
        return over_num;
    }

    public void setOver_num(int over_num) {
        this.over_num = over_num;
    }

    public double getConduct_income() {
        return conduct_income;
    }

    public void setConduct_income(double conduct_income) {
        this.conduct_income = conduct_income;
    }

    public int getConduct_num() {
        return conduct_num;
    }

    public void setConduct_num(int conduct_num) {
        this.conduct_num = conduct_num;
    }

    public double getOntime_income() {
        return ontime_income;
    }

    public void setOntime_income(double ontime_income) {
        this.ontime_income = ontime_income;
    }

    public int getOntime_num() {
        return ontime_num;
    }

    public void setOntime_num(int ontime_num) {
        this.ontime_num = ontime_num;
    }

    public double getCancel_income() {
        return cancel_income;
    }

    public void setCancel_income(double cancel_income) {
        this.cancel_income = cancel_income;
    }

    public int getCancel_num() {
        return cancel_num;
    }

    public void setCancel_num(int cancel_num) {
        this.cancel_num = cancel_num;
    }
}
