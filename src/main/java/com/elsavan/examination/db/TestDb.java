/*
 * Runs ExamRecords DAO calls through the DBManager session: it inserts a record under a random id,
 * queries by a fixed id, and updates a row by a fixed id. DBManager.initGreenDao must have run
 * first, or getDaoSession returns null and each method fails.
 */
package com.elsavan.examination.db;

import android.content.Context;

import com.elsavan.examination.db.bean.ExamRecords;
import com.elsavan.examination.db.generate.ExamRecordsDao;

import java.util.UUID;

public class TestDb {
    private Context mContext;

    public TestDb(Context context){
        mContext=context;
    }

    public void insertDb(){
        ExamRecords user=new ExamRecords();
        user.setExamRecordsId(UUID.randomUUID().toString());

        ExamRecordsDao userDao = DBManager.getInstance().getDaoSession().getExamRecordsDao();

       userDao.insert(user);
    }

    public void queryList(){
        ExamRecordsDao userDao = DBManager.getInstance().getDaoSession().getExamRecordsDao();

        userDao.queryBuilder().where(ExamRecordsDao.Properties.ExamRecordsId.eq("1")).list();
    }

    public void updateData(){

        ExamRecordsDao userDao = DBManager.getInstance().getDaoSession().getExamRecordsDao();

        ExamRecords user=new ExamRecords();
        user.setExamRecordsId("11111");

        userDao.update(user);
    }


}
