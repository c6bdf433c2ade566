/*
 * Builds one greenDAO session over a database handle, holding one DAO for each of the two entity
 * types. Each DAO gets its own clone of the template config from the map, so identity caches
 * belong to this session alone. Both DAOs are registered by entity class, so the base session's
 * generic calls can route an entity to its DAO.
 */
package com.elsavan.examination.db.generate;

import com.elsavan.examination.db.bean.DetectRecords;
import com.elsavan.examination.db.bean.ExamRecords;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DetectRecordsDao detectRecordsDao;
    private final ExamRecordsDao examRecordsDao;

    private final DaoConfig detectRecordsDaoConfig;
    private final DaoConfig examRecordsDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope out of the shared template; the type
        // argument decides what kind of cache is made.
        detectRecordsDaoConfig = daoConfigMap.get(DetectRecordsDao.class).clone();
        detectRecordsDaoConfig.initIdentityScope(type);

        examRecordsDaoConfig = daoConfigMap.get(ExamRecordsDao.class).clone();
        examRecordsDaoConfig.initIdentityScope(type);

        detectRecordsDao = new DetectRecordsDao(detectRecordsDaoConfig, this);
        examRecordsDao = new ExamRecordsDao(examRecordsDaoConfig, this);

        registerDao(DetectRecords.class, detectRecordsDao);
        registerDao(ExamRecords.class, examRecordsDao);
    }

    /**
     * Empties both identity caches, so later loads read rows from the database again instead of
     * returning cached objects.
     */
    public void clear() {
        detectRecordsDaoConfig.clearIdentityScope();
        examRecordsDaoConfig.clearIdentityScope();
    }

    public DetectRecordsDao getDetectRecordsDao() {
        return detectRecordsDao;
    }

    public ExamRecordsDao getExamRecordsDao() {
        return examRecordsDao;
    }

}
