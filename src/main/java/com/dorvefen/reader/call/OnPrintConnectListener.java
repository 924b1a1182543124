/*
 * Reports a connect attempt's outcome, passing the PrintOrderBean in both the success and the
 * failure case.
 */
package com.dorvefen.reader.call;

import com.dorvefen.reader.data.entity.order.PrintOrderBean;

public interface OnPrintConnectListener {
    void connectSuccess(PrintOrderBean orderBean);

    void connectFiled(PrintOrderBean orderBean);
}
