/*
 * Serializable holder for a single cash balance kept as a String. Callers must parse it before
 * doing any arithmetic.
 */
package com.dorvefen.reader.data.entity.manager;

import java.io.Serializable;

public class WalletBean implements Serializable {

    private static final long serialVersionUID = 5418142427081840618L;
    private String acct_cash_balance;//可提现金额

    public String getAcct_cash_balance() {
        return acct_cash_balance;
    }

    public void setAcct_cash_balance(String acct_cash_balance) {
        this.acct_cash_balance = acct_cash_balance;
    }
}
