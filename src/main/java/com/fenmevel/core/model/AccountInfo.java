/*
 * Holds a stored account's name and password, serialized by Gson under the short keys "u" and "p".
 * The getters turn null into an empty string, so callers never receive null from them.
 */
package com.fenmevel.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    @SerializedName("u")
    private String name = "";
    @SerializedName("p")
    private String password = "";

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
