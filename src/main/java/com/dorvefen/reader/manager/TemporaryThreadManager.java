package com.dorvefen.reader.manager;

/**
 * Runs short one-off jobs (such as an Alipay request) off the main thread.
 */
public class TemporaryThreadManager {

    private static final TemporaryThreadManager INSTANCE = new TemporaryThreadManager();

    public static TemporaryThreadManager get() {
        return INSTANCE;
    }

    public void start(Runnable runnable) {
        new Thread(runnable).start();
    }
}
