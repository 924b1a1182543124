package com.dorvefen.reader.data.entity.login;

import java.io.Serializable;

/**
 * The logged-in shop user, kept by UserPrefManager in CacheManager.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;
    /**
     * The login mobile number.
     */
    private String username;
    private int id;
    /**
     * 1 once a pay password is set, else 0.
     */
    private int paypsw_status;

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public int getId() {
        return id;
    }

    public int getPaypsw_status() {
        return paypsw_status;
    }

    public void setPaypsw_status(int paypsw_status) {
        this.paypsw_status = paypsw_status;
    }
}
