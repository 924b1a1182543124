/*
 * Lazily creates one greenDAO session for the whole process over the message database and hands it
 * to callers.
 */
package com.dorvefen.reader.data.local;

import com.dorvefen.reader.app.App;
import com.dorvefen.reader.app.AppConfig;
import com.dorvefen.reader.down.local.greenDao.DaoMaster;
import com.dorvefen.reader.down.local.greenDao.DaoSession;

/**
 * Opens the message database (AppConfig.DB_DUSHUHUI_MESSAGE) once and keeps its session.
 */
public class MessageDaoManager {

    private static MessageDaoManager mInstance;

    private DaoSession mDaoSession;

    public static MessageDaoManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both passed the outer check from each creating an instance.
        if (mInstance == null) {
            synchronized (MessageDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new MessageDaoManager();
                }
            }
        }
        return mInstance;
    }

    private MessageDaoManager() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored messages are lost on such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(App.getContext(), AppConfig.DB_DUSHUHUI_MESSAGE);
        // getWritableDb opens or creates the database file on the calling thread, so the first
        // getInstance call does disk work.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getSession() {
        return mDaoSession;
    }
}
