/*
 * Holds a name and an integer type, with no defaults beyond null and zero.
 */
package com.pelmevo.gamesdk.bean;

public class ShareUser {
    private String name;
    private int type;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
