/*
 * Empty implementation of the IModel marker, with no members of its own.
 */
package com.galsatra.baselibs.mvp;

public class BaseModel implements IModel {
}
