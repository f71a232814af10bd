/*
 * Models the personal centre reply: code and msg, then Data with the bound mobile, the adult flag,
 * the real name and ID card number, the customer service contacts, and three voucher figures for
 * unused, used and expired. It and its nested classes are Serializable, so the data can be passed
 * between pages as one object. The voucher figures arrive as Strings and must be parsed before any
 * arithmetic, and any part missing from the reply stays null.
 */
package com.pelmevo.gamesdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 个人中心信息
 */
public class PersonCentre implements Serializable {
    public int code;
    public String msg;
    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String mobile;
        /**
         * Defaults to 0 when absent, which cannot be told apart from a 0 sent in the reply.
         */
        private int isadult;
        private String name;
        private String cardid;
        /**
         * Null when the reply has no contacts; each Service pairs a display name with its content.
         */
        private ArrayList<Service> service;
        private String voucher_unused;
        private String voucher_used;
        private String voucher_expire;

        public String getMobile() {
            return this.mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getIsadult() {
            return this.isadult;
        }

        public void setIsadult(int isadult) {
            this.isadult = isadult;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCardid() {
            return this.cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public ArrayList<Service> getService() {
            return this.service;
        }

        public void setService(ArrayList<Service> service) {
            this.service = service;
        }

        public String getVoucher_unused() {
            return this.voucher_unused;
        }

        public void setVoucher_unused(String voucher_unused) {
            this.voucher_unused = voucher_unused;
        }

        public String getVoucher_used() {
            return this.voucher_used;
        }

        public void setVoucher_used(String voucher_used) {
            this.voucher_used = voucher_used;
        }

        public String getVoucher_expire() {
            return this.voucher_expire;
        }

        public void setVoucher_expire(String voucher_expire) {
            this.voucher_expire = voucher_expire;
        }
    }

    /**
     * 客服联系方式
     */
    public static class Service implements Serializable {
        private String name;
        private String content;

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return this.content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
