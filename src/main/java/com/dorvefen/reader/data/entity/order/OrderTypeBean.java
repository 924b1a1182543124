/*
 * Holds one page of the shop's orders and the count of new orders of each kind, as parsed from the
 * server. Each RowsBean is a full order: codes for kind, delivery and state, the time of each
 * step, money fields, and nested goods, address and rider records. Codes and times are primitives,
 * so a missing key reads as 0, while text fields, lists and nested objects read as null. No class
 * here has setters, so the values come only from the answer.
 */
package com.dorvefen.reader.data.entity.order;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the shop's orders with the counts of new orders per kind. Times are unix seconds,
 * 0 = not yet.
 */
public class OrderTypeBean implements Serializable {

    private static final long serialVersionUID = 2671521945691753783L;
    private List<RowsBean> rows;
    /**
     * A shop_name also exists on each row; the two are read separately and nothing here keeps them
     * equal.
     */
    private String shop_name;
    /**
     * The spelling must match the JSON key for Gson to fill it; renaming the field leaves the
     * count at 0 without any error.
     */
    private int new_waimmai_order;
    private int new_tangshi_order;
    private int new_ziqu_order;

    public List<RowsBean> getRows() {
        return rows;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getNew_waimmai_order() {
        return new_waimmai_order;
    }

    public int getNew_tangshi_order() {
        return new_tangshi_order;
    }

    public int getNew_ziqu_order() {
        return new_ziqu_order;
    }

    public static class RowsBean implements Serializable {

        private static final long serialVersionUID = -3720958657989204912L;
        private String id;
        private String order_sn;//订单号
        /**
         * status is the code to branch on; status_name is display text from the server and is not
         * derived from status here.
         */
        private int status;
        private String status_name;
        private int order_type;//1 外卖 2 自取 3 堂食
        private int deli_type;//1 配送 2 自取
        private int deli_pattern;//1 普通配送 2 闪电快送 3 商家配送
        private int cancel_status;
        /**
         * An int count of seconds: 125 shows as 2 minutes 5 seconds, from 125 / 60 and 125 % 60.
         */
        private int surplus_time;//剩余秒数
        /**
         * Check each time field for 0 before formatting it, since 0 seconds formats as the epoch
         * itself.
         */
        private long createtime;
        private long expect_time;
        private long paytime;
        private long canceltime;
        private long refundtime;
        private long rider_time_meet;
        private long rider_time_reach;
        private long rider_time_take;
        private long rider_expect_time;
        private String user_tel;
        private String table_number;
        private String delivery_num;
        private String take_meal_num;
        private String pack_num;
        private String desc;
        private String shop_name;
        private String rider_content;
        /**
         * refund_price is text while the other money fields are doubles, so it needs parsing
         * before it can be compared with real_price.
         */
        private String refund_price;
        private String cancel_desc;
        private String refund_route;
        /**
         * Money fields are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004 and must
         * be rounded before it is shown.
         */
        private double pack_price;
        private double delivery_price;
        private double shop_pref_price;//满减
        private double plat_coupon_price;
        private double shop_coupon_price;
        private double balance_discounts_price;
        /**
         * income and shop_income are both taken from the answer; nothing here computes one from
         * real_price or from the other.
         */
        private double income;//平台佣金
        private double shop_income;
        private double real_price;
        /**
         * goods_list, address_info and rider_info stay null when the JSON lacks them, so check
         * them before use.
         */
        private List<GoodsListBean> goods_list;
        private AddressInfoBean address_info;
        private RiderInfoBean rider_info;

        public String getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public int getOrder_type() {
            return order_type;
        }

        public int getDeli_type() {
            return deli_type;
        }

        public int getDeli_pattern() {
            return deli_pattern;
        }

        public int getCancel_status() {
            return cancel_status;
        }

        public int getSurplus_time() {
            return surplus_time;
        }

        public long getCreatetime() {
            return createtime;
        }

        public long getExpect_time() {
            return expect_time;
        }

        public long getPaytime() {
            return paytime;
        }

        public long getCanceltime() {
            return canceltime;
        }

        public long getRefundtime() {
            return refundtime;
        }

        public long getRider_time_meet() {
            return rider_time_meet;
        }

        public long getRider_time_reach() {
            return rider_time_reach;
        }

        public long getRider_time_take() {
            return rider_time_take;
        }

        public long getRider_expect_time() {
            return rider_expect_time;
        }

        public String getUser_tel() {
            return user_tel;
        }

        public String getTable_number() {
            return table_number;
        }

        public String getDelivery_num() {
            return delivery_num;
        }

        public String getTake_meal_num() {
            return take_meal_num;
        }

        public String getPack_num() {
            return pack_num;
        }

        public String getDesc() {
            return desc;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getRider_content() {
            return rider_content;
        }

        public String getRefund_price() {
            return refund_price;
        }

        public String getCancel_desc() {
            return cancel_desc;
        }

        public String getRefund_route() {
            return refund_route;
        }

        public double getPack_price() {
            return pack_price;
        }

        public double getDelivery_price() {
            return delivery_price;
        }

        public double getShop_pref_price() {
            return shop_pref_price;
        }

        public double getPlat_coupon_price() {
            return plat_coupon_price;
        }

        public double getShop_coupon_price() {
            return shop_coupon_price;
        }

        public double getBalance_discounts_price() {
            return balance_discounts_price;
        }

        public double getIncome() {
            return income;
        }

        public double getShop_income() {
            return shop_income;
        }

        public double getReal_price() {
            return real_price;
        }

        /**
         * Returns the list itself, so changes made through it show in this bean.
         */
        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public AddressInfoBean getAddress_info() {
            return address_info;
        }

        public RiderInfoBean getRider_info() {
            return rider_info;
        }

        public static class GoodsListBean implements Serializable {

            private static final long serialVersionUID = -2875293200062377941L;
            private String name;
            private int nums;
            private double price;
            private String norm_value;
            private int is_package;
            /**
             * null when the answer has no content key; is_package is an int flag, not a boolean,
             * so test it against a number.
             */
            private List<String> content;

            public String getName() {
                return name;
            }

            public int getNums() {
                return nums;
            }

            public double getPrice() {
                return price;
            }

            public String getNorm_value() {
                return norm_value;
            }

            public int getIs_package() {
                return is_package;
            }

            public List<String> getContent() {
                return content;
            }
        }

        /**
         * latitude/longitude are numeric text.
         */
        public static class AddressInfoBean implements Serializable {

            private static final long serialVersionUID = -651203574895259915L;
            private String name;
            private String mobile;
            private String full_name;
            /**
             * Parse with Double.parseDouble before any numeric use: "31.2" gives 31.2, while null
             * throws.
             */
            private String latitude;
            private String longitude;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getFull_name() {
                return full_name;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }

        /**
         * null when the answer has no rider_info key, so check it before reading the name or
         * phone.
         */
        public static class RiderInfoBean implements Serializable {

            private static final long serialVersionUID = -3026239342489546536L;
            private String realname;
            private String username;//骑手电话

            public String getRealname() {
                return realname;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
