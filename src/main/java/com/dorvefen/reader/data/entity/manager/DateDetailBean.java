/*
 * Models one day's bill in two parts: total_data with the day's money totals and order count, and
 * data with a page of that day's orders. Every amount is kept as text exactly as received, so any
 * arithmetic needs parsing first. Nothing here derives the totals from the rows; the two parts are
 * filled from the answer on their own.
 */
package com.dorvefen.reader.data.entity.manager;

import java.io.Serializable;
import java.util.List;

/**
 * One day's bill: the day's totals and a page of its orders.
 */
public class DateDetailBean implements Serializable {

    private static final long serialVersionUID = 5547802413790183064L;
    private TotalDataBean total_data;
    private DataBean data;

    public TotalDataBean getTotal_data() {
        return total_data;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Every total is a string: goods_price "12.50" must go through Double.parseDouble before any
     * arithmetic, and null or empty text makes that call throw.
     */
    public static class TotalDataBean implements Serializable {

        private static final long serialVersionUID = -2672418302937754910L;
        private String shop_income;
        private String order_num;
        private String goods_price;
        private String pack_price;
        private String delivery_price;
        private String income;
        private String shop_coupon;
        private String plat_coupon;

        public String getShop_income() {
            return shop_income;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getPack_price() {
            return pack_price;
        }

        public String getDelivery_price() {
            return delivery_price;
        }

        public String getIncome() {
            return income;
        }

        public String getShop_coupon() {
            return shop_coupon;
        }

        public String getPlat_coupon() {
            return plat_coupon;
        }
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1318054370621897793L;
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * A row carries only id, order_type and price, all as text.
         */
        public static class RowsBean implements Serializable {

            private static final long serialVersionUID = -7380426605231458136L;
            private String id;
            /**
             * This is text, unlike the int order_type in the order list rows, so compare it with
             * string values such as "1" and not with ints.
             */
            private String order_type;
            private String price;

            public String getId() {
                return id;
            }

            public String getOrder_type() {
                return order_type;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
