package com.dorvefen.reader.data.entity;

import java.io.Serializable;

/**
 * The empty object `{}` that action endpoints answer as data.
 */
public class BaseEmptyEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
