/*
 * Holds a generated username and password. With no setters or constructor, the fields are filled
 * only by deserialization, and the getters may return null.
 */
package com.fenmevel.core.model;

import java.io.Serializable;

public class RandomAccountBean implements Serializable {

    private static final long serialVersionUID = 7649861121149162868L;

    private String password;
    private String username;

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }
}
