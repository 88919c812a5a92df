/*
 * Opens one greenDAO session over a database with two DAOs, for Notification and ShownNotification
 * rows. The constructor copies each DAO's config from the shared map, gives each copy its own
 * identity scope of the given type, builds the DAOs on those copies and registers them by entity
 * class so the base session can route generic calls. clear() empties both identity scopes,
 * dropping cached entities without touching stored rows.
 */
package com.teldania.model.cache.greendao.notification;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig notificationDaoConfig;
    private final DaoConfig shownNotificationDaoConfig;

    private final NotificationDao notificationDao;
    private final ShownNotificationDao shownNotificationDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the shared map's config; a DAO
        // class missing from the map throws NullPointerException here.
        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);

        shownNotificationDaoConfig = daoConfigMap.get(ShownNotificationDao.class).clone();
        shownNotificationDaoConfig.initIdentityScope(type);

        notificationDao = new NotificationDao(notificationDaoConfig, this);
        shownNotificationDao = new ShownNotificationDao(shownNotificationDaoConfig, this);

        registerDao(Notification.class, notificationDao);
        registerDao(ShownNotification.class, shownNotificationDao);
    }

    public void clear() {
        notificationDaoConfig.clearIdentityScope();
        shownNotificationDaoConfig.clearIdentityScope();
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public ShownNotificationDao getShownNotificationDao() {
        return shownNotificationDao;
    }

}
