// Stand-in for the listener of the HY short pay billing SDK (com.junnet.hyshortpay.api), which no
// registry serves.
package com.junnet.hyshortpay.api;

public interface HYShortPayListener {

    /** respCode "01" is paid; any other code is not. */
    void onPayResult(String respCode, String respMessage);
}
