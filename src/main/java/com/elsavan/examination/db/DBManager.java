/*
 * Keeps one shared DBManager that opens a greenDAO SQLite database and inserts and queries exam
 * records and their detect records. initGreenDao must run before any other method, because every
 * DAO call goes through daoSession, which is null until then. Each insert assigns a fresh random
 * UUID as the primary key and returns it. Inserting an exam record also clears IsLatest on earlier
 * records of the same user and subject. The read methods filter on IsLatest = 1 to reach the
 * newest record, then count or list the detect records whose ExamRecordsId points at it.
 */
package com.elsavan.examination.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elsavan.examination.db.bean.DetectRecords;
import com.elsavan.examination.db.bean.ExamRecords;
import com.elsavan.examination.db.generate.DaoMaster;
import com.elsavan.examination.db.generate.DaoSession;
import com.elsavan.examination.db.generate.DetectRecordsDao;
import com.elsavan.examination.db.generate.ExamRecordsDao;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DBManager {
    /**
     * Created lazily by getInstance and shared by all its callers.
     */
    private static DBManager mInstance;
    private final String dbName = "ectzj_db.db";
    private Context mContext;
    private DaoSession daoSession;
    private DaoMaster.DevOpenHelper openHelper;


    private DBManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static DBManager getInstance() {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new DBManager();
                }
            }
        }
        return mInstance;
    }


    //初始化greendao
    public void initGreenDao(Context context) {
        mContext = context;
        // The helper is created only once, so repeated calls reuse the same open helper, but each
        // call still replaces daoSession with a new session.
        if (openHelper == null) {
            // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
            // rises, so stored records are lost on such an upgrade.
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        // Opens the database file, creating it and its tables on first use; this call can block on
        // disk I/O.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        //数据库操作大总管
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }


    /**
     * Any id already on the passed entity is overwritten, and afterwards the caller's object
     * carries the returned id.
     */
    public String insertDetectRecord(DetectRecords detectRecords){
        String recordId= UUID.randomUUID().toString();
        detectRecords.setDetectRecordsId(recordId);
        daoSession.getDetectRecordsDao().insert(detectRecords);
return recordId;
    }

    /**
     * Both conditions must hold; no match gives an empty list, not null.
     */
    public List<DetectRecords> queryDetectRecordsListByExamRecordId(String examRecordId,int recordType){
        List<DetectRecords>  detectRecords=daoSession.getDetectRecordsDao()
                .queryBuilder().where(DetectRecordsDao.Properties.ExamRecordsId.eq(examRecordId),
                        DetectRecordsDao.Properties.RecordType.eq(recordType))
                .build().list();
        return detectRecords;
    }

    /**
     * Same as the overload above but returns detect records of every record type.
     */
    public List<DetectRecords> queryDetectRecordsListByExamRecordId(String examRecordId){
        List<DetectRecords>  detectRecords=daoSession.getDetectRecordsDao()
                .queryBuilder().where(DetectRecordsDao.Properties.ExamRecordsId.eq(examRecordId))
                .build().list();
        return detectRecords;
    }


    public String insertExamRecord(ExamRecords examRecords){
        String examRecordId= UUID.randomUUID().toString();
        examRecords.setExamRecordsId(examRecordId);
        // IsLatest is cleared on every record of this user and subject, so at most one row per
        // user and subject has IsLatest = 1. The update and the insert are separate steps, so if
        // the insert throws, the old rows stay cleared.
        List<ExamRecords> examRecordsList= daoSession.getExamRecordsDao()
                .queryBuilder().where(ExamRecordsDao.Properties.SubjectId.eq(examRecords.getSubjectId())
                        ,ExamRecordsDao.Properties.UserId.eq(examRecords.getUserId())
                        ,ExamRecordsDao.Properties.IsLatest.eq(1))
                .build().list();
        for(int i=0;i<examRecordsList.size();i++){
            examRecordsList.get(i).setIsLatest(0);
        }
        daoSession.getExamRecordsDao().updateInTx(examRecordsList);
        daoSession.getExamRecordsDao().insert(examRecords);
        return examRecordId;

    }

    /**
     * Each returned record gets wgCount set to the number of detect rows linked to it, using one
     * count query per record. For example, two latest records with 3 and 0 detect rows give
     * wgCount 3 and 0.
     */
    public List<ExamRecords> queryExamRecordListByUserId(String userId){
        //学习报告查询历史学习记录 只需查询最近的
        List<ExamRecords>  examRecords=daoSession.getExamRecordsDao()
                .queryBuilder().where(ExamRecordsDao.Properties.UserId.eq(userId)
                        ,ExamRecordsDao.Properties.IsLatest.eq(1)).list();

        for(int i=0;i<examRecords.size();i++){
            long count=daoSession.getDetectRecordsDao()
            .queryBuilder().where(DetectRecordsDao.Properties.ExamRecordsId
                    .eq(examRecords.get(i).getExamRecordsId())).count();
            examRecords.get(i).setWgCount(count);
        }

        return examRecords;
    }

    public List<DetectRecords> queryDetectRecordsByUserId(String userId,String subjectId){
        // unique() throws if more than one row matches, so this relies on insertExamRecord leaving
        // at most one IsLatest row per user and subject.
        ExamRecords examRecords=(ExamRecords)daoSession.getExamRecordsDao()
                .queryBuilder().where(ExamRecordsDao.Properties.UserId.eq(userId),
                        ExamRecordsDao.Properties.SubjectId.eq(subjectId),ExamRecordsDao.Properties.IsLatest.eq(1)).build().unique();
        // With no latest record for this user and subject, the result is an empty list rather than
        // null.
        if (examRecords == null) {
            return new ArrayList<>();
        }
        List<DetectRecords> detectRecords=daoSession.getDetectRecordsDao().queryBuilder()
                .where(DetectRecordsDao.Properties.ExamRecordsId.eq(examRecords.getExamRecordsId()))
                .list();
        return detectRecords;
    }

}
