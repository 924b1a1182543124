/*
 * Holds one page of balance ledger rows as returned by the server. The page carries only the rows,
 * with no count or paging field.
 */
package com.dorvefen.reader.data.entity.manager;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the balance ledger.
 */
public class BalanceFlowBean implements Serializable {

    private static final long serialVersionUID = -1853620734518846237L;
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * type "1" = 入账, "2" = 提现. Times are unix seconds as text.
     */
    public static class RowsBean implements Serializable {

        private static final long serialVersionUID = 6032861150473292155L;
        private String id;
        private String type;
        /**
         * The price is text, so sums or comparisons need Double.parseDouble first, which throws on
         * null or on text that is not a number.
         */
        private String price;
        /**
         * Both times are seconds held as text: Long.parseLong("60") * 1000 gives 60000
         * milliseconds.
         */
        private String updatetime;
        private String createtime;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
