package com.elsavan.examination.db.bean;

import com.elsavan.examination.db.generate.DaoSession;
import com.elsavan.examination.db.generate.DetectRecordsDao;
import com.elsavan.examination.db.generate.ExamRecordsDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.Transient;

/*
 考试记录
 */
@Entity
public class ExamRecords {
    @Id
    private String examRecordsId;
    private String userId;
    private String subjectId;
    private int isLatest;
    private int recordClient;

    //违规记录数,查询时填充,不入库
    @Transient
    private long wgCount;

    @ToMany(referencedJoinProperty = "examRecordsId")
    private List<DetectRecords> detectRecordsList;

    @Generated(hash = 1296310487)
    public ExamRecords(String examRecordsId, String userId, String subjectId, int isLatest,
                       int recordClient) {
        this.examRecordsId = examRecordsId;
        this.userId = userId;
        this.subjectId = subjectId;
        this.isLatest = isLatest;
        this.recordClient = recordClient;
    }

    @Generated(hash = 1543917349)
    public ExamRecords() {
    }

    public String getExamRecordsId() {
        return examRecordsId;
    }

    public void setExamRecordsId(String examRecordsId) {
        this.examRecordsId = examRecordsId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public int getIsLatest() {
        return isLatest;
    }

    public void setIsLatest(int isLatest) {
        this.isLatest = isLatest;
    }

    public int getRecordClient() {
        return recordClient;
    }

    public void setRecordClient(int recordClient) {
        this.recordClient = recordClient;
    }

    public long getWgCount() {
        return wgCount;
    }

    public void setWgCount(long wgCount) {
        this.wgCount = wgCount;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1795613316)
    public List<DetectRecords> getDetectRecordsList() {
        if (detectRecordsList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DetectRecordsDao targetDao = daoSession.getDetectRecordsDao();
            List<DetectRecords> detectRecordsListNew = targetDao._queryExamRecords_DetectRecordsList(examRecordsId);
            synchronized (this) {
                if (detectRecordsList == null) {
                    detectRecordsList = detectRecordsListNew;
                }
            }
        }
        return detectRecordsList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 1457829004)
    public synchronized void resetDetectRecordsList() {
        detectRecordsList = null;
    }

    /** Used for active entity operations. */
    @Generated(hash = 1707374223)
    private transient ExamRecordsDao myDao;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1404862335)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getExamRecordsDao() : null;
    }
}
