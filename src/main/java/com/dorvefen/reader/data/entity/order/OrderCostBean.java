/*
 * Pairs a label with an amount for one fee line; both are set only in the constructor and have no
 * setters.
 */
package com.dorvefen.reader.data.entity.order;

/**
 * One line of an order's fee breakdown.
 */
public class OrderCostBean {

    private String text;
    private double price;

    public OrderCostBean(String text, double price) {
        this.text = text;
        this.price = price;
    }

    public String getText() {
        return text;
    }

    public double getPrice() {
        return price;
    }
}
