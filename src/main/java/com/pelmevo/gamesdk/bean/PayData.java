/*
 * Carries one payment request's fields, all stored as strings: amount, cporder, item id and name,
 * role id, sid, uid and extra. Because it is Serializable, it can be placed in an Intent extra or
 * a Bundle. The accessors do no checks, so any field never set stays null.
 */
package com.pelmevo.gamesdk.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape; adding, removing
 * or renaming fields changes it and stops older serialized forms from reading back.
 */
public class PayData implements Serializable {
    private String amount;
    private String cporder;
    private String extra;
    private String item_id;
    private String item_name;
    private String role_id;
    private String sid;
    private String uid;

    public String getSid() {
        return this.sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCporder() {
        return this.cporder;
    }

    public void setCporder(String cporder) {
        this.cporder = cporder;
    }

    public String getItem_id() {
        return this.item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return this.item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getRole_id() {
        return this.role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
