/*
 * Models the payment history reply: code and msg, then Data with a list of OrderItem and a total.
 * Each OrderItem has the order id, a creation time as text, the total in fen, and two PayPart
 * parts splitting how it was paid, one for the normal method and one for vouchers. Unlike Order,
 * nothing here is Serializable, so these objects cannot be put into an Intent as Serializable
 * extras as they are.
 */
package com.pelmevo.gamesdk.bean;

import java.util.ArrayList;

/**
 * 充值记录
 */
public class PayRecord {
    public int code;
    public String msg;
    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private ArrayList<OrderItem> order;
        private int total;

        public ArrayList<OrderItem> getOrder() {
            return this.order;
        }

        public void setOrder(ArrayList<OrderItem> order) {
            this.order = order;
        }

        public int getTotal() {
            return this.total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class OrderItem {
        private String orderid;
        private String ctime;
        // 分
        private int money;
        /**
         * The spelling nomal is used by the field and by getNomal and setNomal alike, so they
         * change together.
         */
        private PayPart nomal;
        private PayPart voucher;

        public String getOrderid() {
            return this.orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getCtime() {
            return this.ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public int getMoney() {
            return this.money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public PayPart getNomal() {
            return this.nomal;
        }

        public void setNomal(PayPart nomal) {
            this.nomal = nomal;
        }

        public PayPart getVoucher() {
            return this.voucher;
        }

        public void setVoucher(PayPart voucher) {
            this.voucher = voucher;
        }
    }

    /**
     * 一笔订单中普通支付或代金券支付的部分
     */
    public static class PayPart {
        /**
         * amount is a String here while OrderItem.money is an int in fen, so it has to be parsed
         * before it can be added or compared.
         */
        private String amount;
        private String payid;

        public String getAmount() {
            return this.amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPayid() {
            return this.payid;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }
    }
}
