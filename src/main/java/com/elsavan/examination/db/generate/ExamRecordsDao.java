/*
 * Maps ExamRecords entities to rows of the EXAM_RECORDS table and back. The column order 0 to 4
 * (id, user, subject, latest flag, client) is shared by createTable, both bindValues methods, both
 * readEntity methods and Properties. A column that is added or moved must be changed in all of
 * them. Entities read through this DAO get the session attached, which their lazy detect-record
 * list and their delete, update and refresh calls need.
 */
package com.elsavan.examination.db.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elsavan.examination.db.bean.ExamRecords;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for EXAM_RECORDS, keyed by the string examRecordsId. wgCount is transient and has no column.
 */
public class ExamRecordsDao extends AbstractDao<ExamRecords, String> {

    public static final String TABLENAME = "EXAM_RECORDS";
    /**
     * Kept only to hand to entities in attachEntity. It is null when the DAO is built with the
     * one-argument constructor, and entities then stay detached.
     */
    private DaoSession daoSession;

    public ExamRecordsDao(DaoConfig config) {
        super(config);
    }

    public ExamRecordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, IF NOT EXISTS is added, so the call does nothing when the table is
        // already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the text id is the primary key. IS_LATEST and RECORD_CLIENT are NOT NULL because
        // the entity holds them as int.
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_RECORDS\" (" + //
                "\"EXAM_RECORDS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: examRecordsId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SUBJECT_ID\" TEXT," + // 2: subjectId
                "\"IS_LATEST\" INTEGER NOT NULL ," + // 3: isLatest
                "\"RECORD_CLIENT\" INTEGER NOT NULL );"); // 4: recordClient
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_RECORDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamRecords entity) {
        // Bindings from the previous row are cleared first. A null string field is then left
        // unbound, and SQLite treats an unbound parameter as NULL.
        stmt.clearBindings();

        String examRecordsId = entity.getExamRecordsId();
        if (examRecordsId != null) {
            // Statement indexes start at 1, one above the column ordinal: examRecordsId, at
            // ordinal 0, binds to 1.
            stmt.bindString(1, examRecordsId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindString(3, subjectId);
        }
        // The int fields are always bound, so a default of 0 is stored, never NULL.
        stmt.bindLong(4, entity.getIsLatest());
        stmt.bindLong(5, entity.getRecordClient());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamRecords entity) {
        // The same binding as above, for the platform SQLiteStatement type.
        stmt.clearBindings();

        String examRecordsId = entity.getExamRecordsId();
        if (examRecordsId != null) {
            stmt.bindString(1, examRecordsId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindString(3, subjectId);
        }
        stmt.bindLong(4, entity.getIsLatest());
        stmt.bindLong(5, entity.getRecordClient());
    }

    @Override
    protected final void attachEntity(ExamRecords entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so that its relation getter and its delete, update
        // and refresh calls work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0; a NULL there reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ExamRecords readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. At offset 0 they are columns
        // 0 to 4; with another entity's five columns ahead of them, at offset 5, they are columns
        // 5 to 9.
        ExamRecords entity = new ExamRecords( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // examRecordsId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subjectId
                cursor.getInt(offset + 3), // isLatest
                cursor.getInt(offset + 4) // recordClient
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ExamRecords entity, int offset) {
        entity.setExamRecordsId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubjectId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsLatest(cursor.getInt(offset + 3));
        entity.setRecordClient(cursor.getInt(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(ExamRecords entity, long rowId) {
        // The key is the caller's string id rather than SQLite's row id, so the existing id is
        // returned unchanged after insert.
        return entity.getExamRecordsId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(ExamRecords entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getExamRecordsId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ExamRecords entity) {
        // An entity whose id is null counts as having no key.
        return entity.getExamRecordsId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity ExamRecords.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals and column names here must match the table layout, because QueryBuilder
         * conditions refer to columns through them.
         */
        public final static Property ExamRecordsId = new Property(0, String.class, "examRecordsId", true, "EXAM_RECORDS_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SubjectId = new Property(2, String.class, "subjectId", false, "SUBJECT_ID");
        public final static Property IsLatest = new Property(3, int.class, "isLatest", false, "IS_LATEST");
        public final static Property RecordClient = new Property(4, int.class, "recordClient", false, "RECORD_CLIENT");
    }

}
