/*
 * Mutable holder for configuration values: IMEI, channelId and gifturl as strings, plus the ints
 * openfcm and opensuser. Each field has a plain getter and setter with no validation, so an unset
 * string reads null and an unset int reads 0.
 */
package com.pelmevo.gamesdk.bean;

public class BaseConfig {
    private String IMEI;
    private String channelId;
    private String gifturl;
    private int openfcm;
    private int opensuser;

    public int getOpenfcm() {
        return this.openfcm;
    }

    public void setOpenfcm(int openfcm) {
        this.openfcm = openfcm;
    }

    public int getOpensuser() {
        return this.opensuser;
    }

    public void setOpensuser(int opensuser) {
        this.opensuser = opensuser;
    }

    public String getGifturl() {
        return this.gifturl;
    }

    public void setGifturl(String gifturl) {
        this.gifturl = gifturl;
    }

    public String getIMEI() {
        return this.IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
