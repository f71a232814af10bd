/*
 * Models the create-order reply: code and msg, then Data with the order id, the cporder number,
 * the item name, the amount, the order's vouchers and the pay channels on offer. Every nested
 * class is Serializable because the whole object graph must be for the Order to be serialized;
 * adding a field of a non-serializable type would break that. Channel also carries the fields for
 * launching a mini program.
 */
package com.pelmevo.gamesdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 下单返回的订单，经Intent在界面间传递
 */
public class Order implements Serializable {
    public int code;
    public String msg;
    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * amount is in fen while VoucherItem.money is in yuan, so comparing a voucher with the amount
     * needs a factor of 100, e.g. a 6.5 voucher against an amount of 650.
     */
    public static class Data implements Serializable {
        private String orderid;
        /**
         * Kept next to orderid so both ids can be handed on together, as PayBackListener.payBack
         * takes them.
         */
        private String cporder;
        private String item_name;
        // 分
        private int amount;
        /**
         * Stays null unless the reply has a voucher part, so check it before reading the list.
         */
        private Voucher voucher;
        private Paylist paylist;

        public String getOrderid() {
            return this.orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getCporder() {
            return this.cporder;
        }

        public void setCporder(String cporder) {
            this.cporder = cporder;
        }

        public String getItem_name() {
            return this.item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public int getAmount() {
            return this.amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public Voucher getVoucher() {
            return this.voucher;
        }

        public void setVoucher(Voucher voucher) {
            this.voucher = voucher;
        }

        public Paylist getPaylist() {
            return this.paylist;
        }

        public void setPaylist(Paylist paylist) {
            this.paylist = paylist;
        }
    }

    /**
     * enabled is kept as an int, not a boolean, and voucherlist stays null if the reply omits it.
     */
    public static class Voucher implements Serializable {
        private int enabled;
        private ArrayList<VoucherItem> voucherlist;

        public int getEnabled() {
            return this.enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public ArrayList<VoucherItem> getVoucherlist() {
            return this.voucherlist;
        }

        public void setVoucherlist(ArrayList<VoucherItem> voucherlist) {
            this.voucherlist = voucherlist;
        }
    }

    /**
     * Besides the reply's id, money and description, checked holds a selection state, and because
     * the class is Serializable that state travels with the Order.
     */
    public static class VoucherItem implements Serializable {
        private String voucherid;
        // 元
        private double money;
        private String desc;
        /**
         * Defaults to false, so no voucher starts selected unless something sets it.
         */
        private boolean checked;

        public String getVoucherid() {
            return this.voucherid;
        }

        public void setVoucherid(String voucherid) {
            this.voucherid = voucherid;
        }

        public double getMoney() {
            return this.money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getDesc() {
            return this.desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isChecked() {
            return this.checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * One Channel per pay method; a method missing from the reply leaves its field null, so check
     * for null before reading enabled.
     */
    public static class Paylist implements Serializable {
        private Channel ali;
        private Channel bank;
        private Channel wx;

        public Channel getAli() {
            return this.ali;
        }

        public void setAli(Channel ali) {
            this.ali = ali;
        }

        public Channel getBank() {
            return this.bank;
        }

        public void setBank(Channel bank) {
            this.bank = bank;
        }

        public Channel getWx() {
            return this.wx;
        }

        public void setWx(Channel wx) {
            this.wx = wx;
        }
    }

    /**
     * Settings of one pay channel: enabled as an int, the payid that identifies it, and, alongside
     * isminiprogram, the appid, userName, path and miniprogramType for opening a mini program.
     */
    public static class Channel implements Serializable {
        private int enabled;
        private String payid;
        private int isminiprogram;
        private String appid;
        private String userName;
        private String path;
        /**
         * The same launch fields appear on SignUrl.Pay.
         */
        private int miniprogramType;

        public int getEnabled() {
            return this.enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public String getPayid() {
            return this.payid;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }

        public int getIsminiprogram() {
            return this.isminiprogram;
        }

        public void setIsminiprogram(int isminiprogram) {
            this.isminiprogram = isminiprogram;
        }

        public String getAppid() {
            return this.appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getUserName() {
            return this.userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPath() {
            return this.path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getMiniprogramType() {
            return this.miniprogramType;
        }

        public void setMiniprogramType(int miniprogramType) {
            this.miniprogramType = miniprogramType;
        }
    }
}
