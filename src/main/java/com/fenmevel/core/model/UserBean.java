/*
 * Represents a signed-in user: uid, credentials, token, mobile, flags for auth, registration type,
 * new and first state, a sign value, and nested Auth and Extension sections. getAuth and
 * getExtension return a new empty object when the field is null, and getToken returns "" for null.
 * All other getters return raw values. Only auth, isauth and mobile can be changed after
 * deserialization.
 */
package com.fenmevel.core.model;

import java.io.Serializable;

public class UserBean implements Serializable {

    private static final long serialVersionUID = 5273342178641815624L;

    private String uid;
    private long instime;
    private String username;
    private String password;
    private String token;
    private String mobile;
    /**
     * isauth, regtype, isnew and isfst are ints with no named constants here; unset ones read as
     * 0.
     */
    private int isauth;
    private int regtype;
    private int isnew;
    private int isfst;
    private String sign;
    private Auth auth;
    private Extension extension;

    public Auth getAuth() {
        // The empty Auth is not stored, so setting values on it has no effect on this bean; use
        // setAuth instead.
        return auth == null ? new Auth() : auth;
    }

    public Extension getExtension() {
        return extension == null ? new Extension() : extension;
    }

    public long getInstime() {
        return instime;
    }

    public int getIsauth() {
        return isauth;
    }

    public int getIsfst() {
        return isfst;
    }

    public int getIsnew() {
        return isnew;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public int getRegtype() {
        return regtype;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    public void setIsauth(int isauth) {
        this.isauth = isauth;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        return "UserBean{" +
                "uid='" + uid + '\'' +
                ", instime=" + instime +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", mobile='" + mobile + '\'' +
                ", isauth=" + isauth +
                ", regtype=" + regtype +
                ", isnew=" + isnew +
                ", isfst=" + isfst +
                ", sign='" + sign + '\'' +
                ", auth=" + auth +
                '}';
    }

    /**
     * Static and Serializable with its own serialVersionUID, so it can be created and serialized
     * without a UserBean.
     */
    public static class Extension implements Serializable {

        private static final long serialVersionUID = 2850449968774801100L;

        private String accessToken;

        public String getAccessToken() {
            return accessToken == null ? "" : accessToken;
        }
    }

    /**
     * Holds the real name and card values; unlike the outer getters, these return null when unset.
     */
    public static class Auth implements Serializable {

        private static final long serialVersionUID = 4331454054492753831L;

        private String realname;
        private String card;

        public String getCard() {
            return card;
        }

        public String getRealname() {
            return realname;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
