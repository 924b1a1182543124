package com.dorvefen.reader.data.entity.main;

import java.io.Serializable;

/**
 * Qiniu upload token and the address prefix under which uploaded keys are served.
 */
public class QiniuTokenBean implements Serializable {

    private static final long serialVersionUID = 1769436605617480934L;
    private String token;
    private String url;

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }
}
