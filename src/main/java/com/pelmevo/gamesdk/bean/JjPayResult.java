/*
 * Pairs a pay order id with an integer result code; no constants for the code are defined here, so
 * its meaning comes from whoever sets it.
 */
package com.pelmevo.gamesdk.bean;

public class JjPayResult {
    private String orderid;
    private int resultCode;

    public String getOrderid() {
        return this.orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
