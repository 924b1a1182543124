/*
 * Holds the shop's withdrawal accounts as returned by the server. Each WithDraBean carries an id,
 * a type code, the account and the holder name, plus a choose flag that can be changed.
 */
package com.dorvefen.reader.data.entity.manager;

import java.io.Serializable;
import java.util.List;

/**
 * The shop's withdrawal accounts.
 */
public class WithdrawInfoBean implements Serializable {

    private static final long serialVersionUID = 8390615527401863722L;
    private List<WithDraBean> list;

    public List<WithDraBean> getList() {
        return list;
    }

    /**
     * type "1" 微信, "2" 支付宝, "3" 银行卡. choose is the selection made on screen.
     */
    public static class WithDraBean implements Serializable {

        private static final long serialVersionUID = -4925104382117366590L;
        private String id;
        private String type;
        private String card;
        private String name;
        /**
         * Starts false unless the JSON has a matching key; nothing here keeps more than one
         * account from being chosen.
         */
        private boolean choose;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getCard() {
            return card;
        }

        public String getName() {
            return name;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
