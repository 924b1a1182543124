/*
 * Wraps one database handle with its own MessageDao. The constructor copies the master's config
 * and gives the copy the requested identity scope. Entity caching therefore stays separate for
 * each session.
 */
package com.dorvefen.reader.down.local.greenDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorvefen.reader.data.local.entity.Message;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageDaoConfig;

    private final MessageDao messageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set on the next line private to this session rather
        // than shared through the master's map.
        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        messageDao = new MessageDao(messageDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, load and delete
        // calls find this DAO for Message objects.
        registerDao(Message.class, messageDao);
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

}
