/*
 * Custom permission name constant; its prefix matches BuildConfig.APPLICATION_ID, not this
 * package.
 */
package com.dorvefen.reader;

public final class Manifest {
  public static final class permission {
    /**
     * JPush message permission
     */
    public static final String JPUSH_MESSAGE = "com.tianmeiyi.waimaishop.permission.JPUSH_MESSAGE";
  }
}
