/*
 * Wraps the greenDAO MessageDao taken from MessageDaoManager's session in a lazily created
 * singleton that offers inserts, a full delete and a query by type.
 */
package com.dorvefen.reader.manager;

import com.dorvefen.reader.data.local.MessageDaoManager;
import com.dorvefen.reader.data.local.entity.Message;
import com.dorvefen.reader.down.local.greenDao.MessageDao;

import java.util.List;

public class MessageLocalManager {

    private MessageDao messageDao;

    private static MessageLocalManager mInstance;

    /**
     * Creates the instance on first call; the DAO session must be ready by then, since the
     * constructor fetches the MessageDao straight away.
     */
    public static MessageLocalManager getInstance() {
        if (mInstance == null) {
            synchronized (MessageLocalManager.class) {
                if (mInstance == null) {
                    mInstance = new MessageLocalManager();
                }
            }
        }
        return mInstance;
    }

    private MessageLocalManager() {
        messageDao = MessageDaoManager.getInstance().getSession().getMessageDao();
    }

    public void insertMessage(Message message) {
        messageDao.insert(message);
    }

    /**
     * Inserts one row per element through insertMessage, each as its own insert with no
     * surrounding transaction; an empty list inserts nothing.
     */
    public void insertListMessage(List<Message> mBeans) {
        for (Message bean : mBeans) {
            insertMessage(bean);
        }
    }


    public void deleteAllMessage() {
        messageDao.deleteAll();
    }

    /**
     * Returns every stored message whose Type column equals type, or an empty list if none match.
     */
    public List<Message> getListMessage(int type) {
        return messageDao.queryBuilder().where(MessageDao.Properties.Type.eq(type)).build().list();
    }

}
