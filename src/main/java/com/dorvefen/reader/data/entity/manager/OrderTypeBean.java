/*
 * Unlike the server beans, this one has setters, so it can be filled in on the device and its
 * checked flag changed.
 */
package com.dorvefen.reader.data.entity.manager;

import java.io.Serializable;

/**
 * One choice of the order-type filter sheet: id "0" all, "1" 外卖, "2" 自取, "3" 堂食.
 */
public class OrderTypeBean implements Serializable {

    private static final long serialVersionUID = 2064318872390157413L;
    private String id;
    private String orderType;
    /**
     * Nothing here keeps checked to one entry; clearing the other entries is up to the caller.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
