/*
 * Describes one ledger entry in detail, with a nested card record for withdrawals. Which fields
 * matter depends on type, so read card_info or item_id only after checking it.
 */
package com.dorvefen.reader.data.entity.manager;

import java.io.Serializable;

/**
 * One ledger entry. type "1" = income from order item_id; otherwise a withdrawal to card_info.
 */
public class BalanceFlowDetailBean implements Serializable {

    private static final long serialVersionUID = 4870923365921707318L;
    private String item_id;
    private String type;
    /**
     * Left null when the answer has no card_info key, so check it before use.
     */
    private CardInfoBean card_info;
    /**
     * Unlike the list row, price here is a double: it needs no parsing but carries binary
     * rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double price;
    private String createtime;
    private String order_num;

    public String getItem_id() {
        return item_id;
    }

    public String getType() {
        return type;
    }

    public CardInfoBean getCard_info() {
        return card_info;
    }

    public double getPrice() {
        return price;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getOrder_num() {
        return order_num;
    }

    /**
     * The withdrawal target: channel code, holder name and account, all as text.
     */
    public static class CardInfoBean implements Serializable {

        private static final long serialVersionUID = -8094372165703554215L;
        private String pay_type;
        private String name;
        private String card;

        public String getPay_type() {
            return pay_type;
        }

        public String getName() {
            return name;
        }

        public String getCard() {
            return card;
        }
    }
}
