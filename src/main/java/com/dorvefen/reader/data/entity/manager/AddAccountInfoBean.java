package com.dorvefen.reader.data.entity.manager;

import java.io.Serializable;

/**
 * Answer of adding a withdrawal account; only its presence is checked.
 */
public class AddAccountInfoBean implements Serializable {

    private static final long serialVersionUID = -4436905177516298447L;
}
