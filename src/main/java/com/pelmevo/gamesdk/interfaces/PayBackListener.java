/*
 * Passes the order's two ids, matching Order.Data's orderid and cporder.
 */
package com.pelmevo.gamesdk.interfaces;

/**
 * Told when a pay page has finished, with the order to query.
 */
public interface PayBackListener {

    void payBack(String orderid, String cporder);
}
