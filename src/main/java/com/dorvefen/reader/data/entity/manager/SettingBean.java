/*
 * Holds the shop's logo, its name and three switch states, all read as sent by the server.
 */
package com.dorvefen.reader.data.entity.manager;

import java.io.Serializable;

/**
 * Shop settings. is_open 0 = emergency closed; is_work 1 = open, 0 = resting; aotu_join_order 1 =
 * orders are accepted automatically.
 */
public class SettingBean implements Serializable {

    private static final long serialVersionUID = -1163027795542016320L;
    private String logo;
    private String name;
    private int is_open;
    private int is_work;
    /**
     * The misspelt name has to stay, since Gson matches the field to the JSON key by name.
     */
    private int aotu_join_order;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getIs_open() {
        return is_open;
    }

    public int getIs_work() {
        return is_work;
    }

    public int getAotu_join_order() {
        return aotu_join_order;
    }
}
