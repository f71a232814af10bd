/*
 * Adds an appid to the settings inherited from BaseConfig.
 */
package com.pelmevo.gamesdk.bean;

public class SDKConfig extends BaseConfig {
    private String appid;

    public String getAppid() {
        return this.appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
