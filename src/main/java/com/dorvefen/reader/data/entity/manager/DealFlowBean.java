/*
 * Holds the trade-flow answer: the full list of unsettled days, and a SettledBean wrapping one
 * page of settled days. Both kinds of entry carry a date and a price as text. Their types are
 * separate though alike in shape, so one cannot be passed where the other is expected.
 */
package com.dorvefen.reader.data.entity.manager;

import java.io.Serializable;
import java.util.List;

/**
 * Trade flow: every unsettled day, and one page of settled days.
 */
public class DealFlowBean implements Serializable {

    private static final long serialVersionUID = -6146872001346250927L;
    private List<UnsettledBean> unsettled;
    private SettledBean settled;

    public List<UnsettledBean> getUnsettled() {
        return unsettled;
    }

    public SettledBean getSettled() {
        return settled;
    }

    public static class UnsettledBean implements Serializable {

        private static final long serialVersionUID = 3357218814530922841L;
        private String date;
        private String price;

        public String getDate() {
            return date;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class SettledBean implements Serializable {

        private static final long serialVersionUID = 7709450127355802466L;
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Has the same two fields as UnsettledBean but is a distinct class, so code that handles
         * both must treat them separately or convert one to the other.
         */
        public static class RowsBean implements Serializable {

            private static final long serialVersionUID = -519372840135580113L;
            private String date;
            private String price;

            public String getDate() {
                return date;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
