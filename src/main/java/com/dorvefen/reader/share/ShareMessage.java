package com.dorvefen.reader.share;

/**
 * Carries the same what/arg1/obj fields as android.os.Message.
 */
public class ShareMessage {
    public int what;
    public int arg1;
    public Object obj;
}
