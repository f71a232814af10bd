/*
 * Plain holder of one game role: the user and server ids, server name, role id, name and level,
 * and the role's creation time as a long. Accessor names keep the underscored field names, as in
 * getRole_id, so renaming a field means renaming its accessors too.
 */
package com.pelmevo.gamesdk.bean;

public class GameRoleData {
    private String uid;
    private String sid;
    private String sname;
    private String role_id;
    private String role_name;
    /**
     * The level is an int and reads zero when never set.
     */
    private int role_level;
    private long role_ctime;

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSid() {
        return this.sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSname() {
        return this.sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getRole_id() {
        return this.role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return this.role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public int getRole_level() {
        return this.role_level;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public long getRole_ctime() {
        return this.role_ctime;
    }

    public void setRole_ctime(long role_ctime) {
        this.role_ctime = role_ctime;
    }
}
