/*
 * Holds one page of refunded orders, each with an id, a delivery type code and the shop's income,
 * all kept as text.
 */
package com.dorvefen.reader.data.entity.manager;

import java.io.Serializable;
import java.util.List;

/**
 * One page of refunded orders.
 */
public class RefundListBean implements Serializable {

    private static final long serialVersionUID = -3702698811462915086L;
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * shop_income is numeric text.
     */
    public static class RowsBean implements Serializable {

        private static final long serialVersionUID = 5864210931572648709L;
        private String id;
        private String deli_type;
        /**
         * Parse before summing: Double.parseDouble("12.5") gives 12.5, null throws
         * NullPointerException and empty text throws NumberFormatException.
         */
        private String shop_income;

        public String getId() {
            return id;
        }

        public String getDeli_type() {
            return deli_type;
        }

        public String getShop_income() {
            return shop_income;
        }
    }
}
