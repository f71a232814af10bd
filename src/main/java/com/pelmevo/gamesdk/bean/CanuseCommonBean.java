/*
 * Holds the voucher list reply: a code and message at the top, and a Data part with a list of
 * VoucherItem entries and a total count. All values are plain fields with getters and setters, and
 * anything the reply leaves out stays null or zero.
 */
package com.pelmevo.gamesdk.bean;

import java.util.ArrayList;

/**
 * 我的代金券列表
 */
public class CanuseCommonBean {
    /**
     * code and msg are public fields read directly, while data goes through its accessors.
     */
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
        private ArrayList<VoucherItem> voucher;
        private int total;

        public ArrayList<VoucherItem> getVoucher() {
            return this.voucher;
        }

        public void setVoucher(ArrayList<VoucherItem> voucher) {
            this.voucher = voucher;
        }

        public int getTotal() {
            return this.total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Unlike Order.VoucherItem, money here is a String, the item carries a name and an end time,
     * and the class is not Serializable.
     */
    public static class VoucherItem {
        private String money;
        private String name;
        private String desc;
        private String etime;

        public String getMoney() {
            return this.money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return this.desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getEtime() {
            return this.etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }
    }
}
