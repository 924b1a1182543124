package com.dorvefen.reader.data.entity.order;

/**
 * One line of the rider's progress.
 */
public class OrderDriverBean {

    private String text;

    public OrderDriverBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
