package com.elsavan.examination.db.bean;

import com.elsavan.examination.db.generate.DaoSession;
import com.elsavan.examination.db.generate.DetectRecordsDao;
import com.elsavan.examination.db.generate.ExamRecordsDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

/*
 考试检测记录
 */
@Entity
public class DetectRecords {
    @Id
    private String detectRecordsId;
    private String examRecordsId;
    private int recordType;
    private String recordImg1;
    private String recordImg2;
    private int recordClient;
    private String recordTime;
    private int isUpload;
    private String remark;

    @ToOne(joinProperty = "examRecordsId")
    private ExamRecords examRecords;

    @Generated(hash = 516043791)
    public DetectRecords(String detectRecordsId, String examRecordsId, int recordType,
                         String recordImg1, String recordImg2, int recordClient, String recordTime,
                         int isUpload, String remark) {
        this.detectRecordsId = detectRecordsId;
        this.examRecordsId = examRecordsId;
        this.recordType = recordType;
        this.recordImg1 = recordImg1;
        this.recordImg2 = recordImg2;
        this.recordClient = recordClient;
        this.recordTime = recordTime;
        this.isUpload = isUpload;
        this.remark = remark;
    }

    @Generated(hash = 1957184759)
    public DetectRecords() {
    }

    public String getDetectRecordsId() {
        return detectRecordsId;
    }

    public void setDetectRecordsId(String detectRecordsId) {
        this.detectRecordsId = detectRecordsId;
    }

    public String getExamRecordsId() {
        return examRecordsId;
    }

    public void setExamRecordsId(String examRecordsId) {
        this.examRecordsId = examRecordsId;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getRecordImg1() {
        return recordImg1;
    }

    public void setRecordImg1(String recordImg1) {
        this.recordImg1 = recordImg1;
    }

    public String getRecordImg2() {
        return recordImg2;
    }

    public void setRecordImg2(String recordImg2) {
        this.recordImg2 = recordImg2;
    }

    public int getRecordClient() {
        return recordClient;
    }

    public void setRecordClient(int recordClient) {
        this.recordClient = recordClient;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Generated(hash = 1469502361)
    private transient String examRecords__resolvedKey;

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 926395132)
    public ExamRecords getExamRecords() {
        String __key = this.examRecordsId;
        if (examRecords__resolvedKey == null || examRecords__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ExamRecordsDao targetDao = daoSession.getExamRecordsDao();
            ExamRecords examRecordsNew = targetDao.load(__key);
            synchronized (this) {
                examRecords = examRecordsNew;
                examRecords__resolvedKey = __key;
            }
        }
        return examRecords;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 206572820)
    public void setExamRecords(ExamRecords examRecords) {
        synchronized (this) {
            this.examRecords = examRecords;
            examRecordsId = examRecords == null ? null : examRecords.getExamRecordsId();
            examRecords__resolvedKey = examRecordsId;
        }
    }

    /** Used for active entity operations. */
    @Generated(hash = 1226451732)
    private transient DetectRecordsDao myDao;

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
    @Generated(hash = 61478824)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDetectRecordsDao() : null;
    }
}
