package com.dorvefen.reader.data.entity.main;

import java.io.Serializable;

/**
 * A newer app version offered by the server. createtime is unix seconds as text; update_type "2"
 * forces the update.
 */
public class CheckVersionBean implements Serializable {

    private static final long serialVersionUID = -3355201480952874261L;
    private String version_name;
    private String title;
    private String createtime;
    private String desc;
    private String update_type;
    private String down_url;

    public String getVersion_name() {
        return version_name;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDesc() {
        return desc;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public String getDown_url() {
        return down_url;
    }
}
