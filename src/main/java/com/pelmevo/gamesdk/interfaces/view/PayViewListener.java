/*
 * Callbacks of the pay page: the finish, a JjPayResult with its message, a request to pick coupons
 * for an Order, and an order query by order id and cp order.
 */
package com.pelmevo.gamesdk.interfaces.view;

import com.pelmevo.gamesdk.bean.JjPayResult;
import com.pelmevo.gamesdk.bean.Order;

/**
 * Listener of the pay page.
 */
public interface PayViewListener {

    void onPayFinish();

    void onPayResult(JjPayResult result, String msg);

    void onChooseCoupon(Order order);

    void onQueryOrder(String orderid, String cporder);
}
