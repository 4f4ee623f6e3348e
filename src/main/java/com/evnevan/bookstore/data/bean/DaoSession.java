/*
 * Builds one database session over five entity DAOs. For each DAO it copies the shared DaoConfig
 * from the supplied map, initializes that copy's identity scope with the requested type,
 * constructs the DAO bound to this session, and registers the DAO under its entity class. The
 * order of these steps matters: configs must exist before the DAOs that take them, and DAOs before
 * they can be registered. The getters then return those same DAO instances for as long as the
 * session lives.
 */
package com.evnevan.bookstore.data.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.evnevan.main.bookshelf.data.bean.ReadHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.ReadHistoryEntityDao;
import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntityDao;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntityDao;
import com.evnevan.main.mine.data.bean.User;
import com.evnevan.main.mine.data.bean.UserDao;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig transCodeBookShelfEntityDaoConfig;
    private final DaoConfig readHistoryEntityDaoConfig;
    private final DaoConfig searchHistoryEntityDaoConfig;
    private final DaoConfig tranCodeHistoryEntityDaoConfig;
    private final DaoConfig userDaoConfig;

    private final TransCodeBookShelfEntityDao transCodeBookShelfEntityDao;
    private final ReadHistoryEntityDao readHistoryEntityDao;
    private final SearchHistoryEntityDao searchHistoryEntityDao;
    private final TranCodeHistoryEntityDao tranCodeHistoryEntityDao;
    private final UserDao userDao;

    /**
     * The map must hold an entry for each of the five DAO classes; if one is missing, get returns
     * null, the clone call throws NullPointerException, and no session is created.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so initializing the identity scope here
        // leaves the map's entry untouched for any other session built from the same map.
        transCodeBookShelfEntityDaoConfig = daoConfigMap.get(TransCodeBookShelfEntityDao.class).clone();
        transCodeBookShelfEntityDaoConfig.initIdentityScope(type);

        readHistoryEntityDaoConfig = daoConfigMap.get(ReadHistoryEntityDao.class).clone();
        readHistoryEntityDaoConfig.initIdentityScope(type);

        searchHistoryEntityDaoConfig = daoConfigMap.get(SearchHistoryEntityDao.class).clone();
        searchHistoryEntityDaoConfig.initIdentityScope(type);

        tranCodeHistoryEntityDaoConfig = daoConfigMap.get(TranCodeHistoryEntityDao.class).clone();
        tranCodeHistoryEntityDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        transCodeBookShelfEntityDao = new TransCodeBookShelfEntityDao(transCodeBookShelfEntityDaoConfig, this);
        readHistoryEntityDao = new ReadHistoryEntityDao(readHistoryEntityDaoConfig, this);
        searchHistoryEntityDao = new SearchHistoryEntityDao(searchHistoryEntityDaoConfig, this);
        tranCodeHistoryEntityDao = new TranCodeHistoryEntityDao(tranCodeHistoryEntityDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registration lets the base session's generic entity methods find the right DAO from an
        // entity's class; an entity type with no registered DAO cannot go through them.
        registerDao(TransCodeBookShelfEntity.class, transCodeBookShelfEntityDao);
        registerDao(ReadHistoryEntity.class, readHistoryEntityDao);
        registerDao(SearchHistoryEntity.class, searchHistoryEntityDao);
        registerDao(TranCodeHistoryEntity.class, tranCodeHistoryEntityDao);
        registerDao(User.class, userDao);
    }

    public TransCodeBookShelfEntityDao getTransCodeBookShelfEntityDao() {
        return transCodeBookShelfEntityDao;
    }

    public ReadHistoryEntityDao getReadHistoryEntityDao() {
        return readHistoryEntityDao;
    }

    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return searchHistoryEntityDao;
    }

    public TranCodeHistoryEntityDao getTranCodeHistoryEntityDao() {
        return tranCodeHistoryEntityDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
