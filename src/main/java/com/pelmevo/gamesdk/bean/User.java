/*
 * Holds a user account: the reply's code and msg, the uid, token and secrect, name, password and
 * mobile, the account type, and the sub-accounts together with the one last used. Only ChildUser
 * is Serializable; User itself is not, so a User cannot be put into an Intent or Bundle as a
 * Serializable while a ChildUser can. The three-argument constructor fills only type, password and
 * name, leaving uid zero and the token null.
 */
package com.pelmevo.gamesdk.bean;

import java.io.Serializable;
import java.util.List;

public class User {
    public int code;
    public String msg;
    private int uid;
    private String token;
    private String secrect;
    private String mName;
    private String mPass;
    private String mobile;
    // 0 游客, 1 账号, 2 手机号, 3 已绑定手机的账号
    private int userType;
    private List<ChildUser> childUsers;
    /**
     * Held apart from childUsers and may be null; nothing here keeps it in step with the list.
     */
    private ChildUser lastChildUser;

    public User() {
    }

    /**
     * The arguments come in the order type, password, name, the reverse of the field order, so
     * swapping the two Strings still compiles but stores them wrongly.
     */
    public User(int userType, String mPass, String mName) {
        this.userType = userType;
        this.mPass = mPass;
        this.mName = mName;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecrect() {
        return this.secrect;
    }

    public void setSecrect(String secrect) {
        this.secrect = secrect;
    }

    public String getmName() {
        return this.mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmPass() {
        return this.mPass;
    }

    public void setmPass(String mPass) {
        this.mPass = mPass;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public List<ChildUser> getChildUsers() {
        return this.childUsers;
    }

    public void setChildUsers(List<ChildUser> childUsers) {
        this.childUsers = childUsers;
    }

    public ChildUser getLastChildUser() {
        return this.lastChildUser;
    }

    public void setLastChildUser(ChildUser lastChildUser) {
        this.lastChildUser = lastChildUser;
    }

    /**
     * 小号
     */
    public static class ChildUser implements Serializable {
        /**
         * suid is a String while User.uid is an int, so the two ids cannot be compared directly.
         */
        private String suid;
        private String name;
        // 0 封禁, 1 正常, 2 出售中
        private int status;

        public String getSuid() {
            return this.suid;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return this.status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
