/*
 * Models the reply that returns a payment's method and address: code and msg, then Data wrapping a
 * single Pay. Pay's mini-program fields mirror those of Order.Channel, so a launch can be built
 * from either the order's channel or this reply. The class is not Serializable, unlike Order.
 */
package com.pelmevo.gamesdk.bean;

/**
 * 支付下单返回的支付方式及地址
 */
public class SignUrl {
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
     * This extra level matches the reply's nesting; getData().getPay() may be null at either step
     * if the reply omits a part.
     */
    public static class Data {
        private Pay pay;

        public Pay getPay() {
            return this.pay;
        }

        public void setPay(Pay pay) {
            this.pay = pay;
        }
    }

    public static class Pay {
        private String payid;
        /**
         * iswap and isminiprogram are ints that default to 0 when missing, so absence reads the
         * same as an explicit 0.
         */
        private int iswap;
        private int isminiprogram;
        private String payurl;
        private String appid;
        private String userName;
        private String path;
        private int miniprogramType;
        /**
         * callbackurl is a plain String kept with the pay data; nothing here checks its form.
         */
        private String callbackurl;

        public String getPayid() {
            return this.payid;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }

        public int getIswap() {
            return this.iswap;
        }

        public void setIswap(int iswap) {
            this.iswap = iswap;
        }

        public int getIsminiprogram() {
            return this.isminiprogram;
        }

        public void setIsminiprogram(int isminiprogram) {
            this.isminiprogram = isminiprogram;
        }

        public String getPayurl() {
            return this.payurl;
        }

        public void setPayurl(String payurl) {
            this.payurl = payurl;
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

        public String getCallbackurl() {
            return this.callbackurl;
        }

        public void setCallbackurl(String callbackurl) {
            this.callbackurl = callbackurl;
        }
    }
}
