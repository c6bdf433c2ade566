/*
 * Maps DetectRecords objects to rows of the DETECT_RECORDS table for greenDAO, with the record's
 * text id as primary key. Writes go through bindValues, which binds nine columns by position.
 * Reads go through readEntity, which takes the same positions from a cursor at an offset, so the
 * column order in createTable, the Properties indexes and both methods must stay aligned. Loaded
 * entities are given the session so their ExamRecords link can be resolved lazily. The deep
 * methods instead join EXAM_RECORDS and fill both objects from one cursor row.
 */
package com.elsavan.examination.db.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elsavan.examination.db.bean.DetectRecords;
import com.elsavan.examination.db.bean.ExamRecords;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class DetectRecordsDao extends AbstractDao<DetectRecords, String> {

    /**
     * Must match the quoted table name used in createTable, dropTable and the deep join SQL.
     */
    public static final String TABLENAME = "DETECT_RECORDS";
    /**
     * Built once on first use and reused for every later lookup by exam record id.
     */
    private Query<DetectRecords> examRecords_DetectRecordsListQuery;
    private DaoSession daoSession;
    /**
     * Cached SELECT prefix for deep loads, built on first call of getSelectDeep.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null; the deep methods and relation resolution need the constructor that
     * takes a session.
     */
    public DetectRecordsDao(DaoConfig config) {
        super(config);
    }

    public DetectRecordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes creation a no-op on a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes indexes 0 to 8, which bindValues uses 1-based and readEntity
        // uses 0-based plus the offset.
        db.execSQL("CREATE TABLE " + constraint + "\"DETECT_RECORDS\" (" + //
                "\"DETECT_RECORDS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: detectRecordsId
                "\"EXAM_RECORDS_ID\" TEXT," + // 1: examRecordsId
                "\"RECORD_TYPE\" INTEGER NOT NULL ," + // 2: recordType
                "\"RECORD_IMG1\" TEXT," + // 3: recordImg1
                "\"RECORD_IMG2\" TEXT," + // 4: recordImg2
                "\"RECORD_CLIENT\" INTEGER NOT NULL ," + // 5: recordClient
                "\"RECORD_TIME\" TEXT," + // 6: recordTime
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 7: isUpload
                "\"REMARK\" TEXT);"); // 8: remark
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DETECT_RECORDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DetectRecords entity) {
        // The statement is reused, and null fields are skipped rather than bound, so without
        // clearing, a null field would keep the previous row's value instead of becoming NULL.
        stmt.clearBindings();

        String detectRecordsId = entity.getDetectRecordsId();
        if (detectRecordsId != null) {
            stmt.bindString(1, detectRecordsId);
        }

        String examRecordsId = entity.getExamRecordsId();
        if (examRecordsId != null) {
            stmt.bindString(2, examRecordsId);
        }
        // Int fields are always bound, matching their NOT NULL columns; an unset int is stored as
        // 0.
        stmt.bindLong(3, entity.getRecordType());

        String recordImg1 = entity.getRecordImg1();
        if (recordImg1 != null) {
            stmt.bindString(4, recordImg1);
        }

        String recordImg2 = entity.getRecordImg2();
        if (recordImg2 != null) {
            stmt.bindString(5, recordImg2);
        }
        stmt.bindLong(6, entity.getRecordClient());

        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(7, recordTime);
        }
        stmt.bindLong(8, entity.getIsUpload());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
    }

    /**
     * Same binding for the platform statement type; any column change must be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DetectRecords entity) {
        stmt.clearBindings();

        String detectRecordsId = entity.getDetectRecordsId();
        if (detectRecordsId != null) {
            stmt.bindString(1, detectRecordsId);
        }

        String examRecordsId = entity.getExamRecordsId();
        if (examRecordsId != null) {
            stmt.bindString(2, examRecordsId);
        }
        stmt.bindLong(3, entity.getRecordType());

        String recordImg1 = entity.getRecordImg1();
        if (recordImg1 != null) {
            stmt.bindString(4, recordImg1);
        }

        String recordImg2 = entity.getRecordImg2();
        if (recordImg2 != null) {
            stmt.bindString(5, recordImg2);
        }
        stmt.bindLong(6, entity.getRecordClient());

        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(7, recordTime);
        }
        stmt.bindLong(8, entity.getIsUpload());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
    }

    @Override
    protected final void attachEntity(DetectRecords entity) {
        super.attachEntity(entity);
        // Without the session, the entity's delete, update, refresh and getExamRecords throw
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at the first column of the row slice; a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DetectRecords readEntity(Cursor cursor, int offset) {
        // Nullable text columns turn NULL into null, while the int columns are NOT NULL and are
        // read directly.
        DetectRecords entity = new DetectRecords( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // detectRecordsId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // examRecordsId
                cursor.getInt(offset + 2), // recordType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recordImg1
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // recordImg2
                cursor.getInt(offset + 5), // recordClient
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // recordTime
                cursor.getInt(offset + 7), // isUpload
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // remark
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DetectRecords entity, int offset) {
        // Refills an existing object in place from the same positions used when building a new
        // one.
        entity.setDetectRecordsId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExamRecordsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecordType(cursor.getInt(offset + 2));
        entity.setRecordImg1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecordImg2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecordClient(cursor.getInt(offset + 5));
        entity.setRecordTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsUpload(cursor.getInt(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * The key is the string id set before insert, so the SQLite rowid is ignored and nothing is
     * written back to the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(DetectRecords entity, long rowId) {
        return entity.getDetectRecordsId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DetectRecords entity) {
        if (entity != null) {
            return entity.getDetectRecordsId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(DetectRecords entity) {
        // False when the id is null; DBManager always sets a UUID before insert, so its inserts
        // have a key.
        return entity.getDetectRecordsId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "detectRecordsList" to-many relationship of ExamRecords.
     */
    public List<DetectRecords> _queryExamRecords_DetectRecordsList(String examRecordsId) {
        // The lock only guards building the shared query once; forCurrentThread then gives each
        // thread its own copy, so setParameter does not race across threads.
        synchronized (this) {
            if (examRecords_DetectRecordsListQuery == null) {
                QueryBuilder<DetectRecords> queryBuilder = queryBuilder();
                // null is a placeholder; parameter 0 is replaced with the real id on every call.
                queryBuilder.where(Properties.ExamRecordsId.eq(null));
                examRecords_DetectRecordsListQuery = queryBuilder.build();
            }
        }
        Query<DetectRecords> query = examRecords_DetectRecordsListQuery.forCurrentThread();
        query.setParameter(0, examRecordsId);
        return query.list();
    }

    @SuppressWarnings("unchecked")
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Alias T is this table and T0 is the joined exam records table; the select list puts
            // all of T's columns before T0's.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');

            SqlUtils.appendColumns(builder, "T0", daoSession.getExamRecordsDao().getAllColumns());
            builder.append(" FROM DETECT_RECORDS T");

            // A LEFT JOIN keeps detect rows with no matching exam record; their T0 columns come
            // back NULL.
            builder.append(" LEFT JOIN EXAM_RECORDS T0 ON T.\"EXAM_RECORDS_ID\"=T0.\"EXAM_RECORDS_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected DetectRecords loadCurrentDeep(Cursor cursor, boolean lock) {
        DetectRecords entity = loadCurrent(cursor, 0, lock);
        // This table has nine columns, so the joined exam record's columns start at cursor index
        // 9.
        int offset = getAllColumns().length;

        ExamRecords examRecords = loadCurrentOther(daoSession.getExamRecordsDao(), cursor, offset);
        // setExamRecords also rewrites examRecordsId from the loaded object and marks the link as
        // resolved, so getExamRecords does not query again.
        entity.setExamRecords(examRecords);

        return entity;
    }

    public DetectRecords loadDeep(Long key) {
        // Throws unless the table has exactly one primary key column; a null key returns null
        // without querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null, and more than one row throws with the count; the cursor is closed
            // in every case by the finally block.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads all available rows from the given cursor and returns a list of new DetectRecords objects.
     */
    public List<DetectRecords> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<DetectRecords> list = new ArrayList<DetectRecords>(count);

        // An empty cursor skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            // The identity scope stays locked for the whole loop, so each row is loaded with lock
            // false; reserveRoom sizes the cache for count entries first.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Closes the cursor even when loading throws.
     */
    protected List<DetectRecords> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /**
     * A raw-style query where you can pass any WHERE clause and arguments.
     */
    public List<DetectRecords> queryDeep(String where, String... selectionArg) {
        // The prefix ends in a space and where is appended right after it, so it must begin with
        // WHERE and take values through selectionArg, for example "WHERE T.\"RECORD_TYPE\"=?" with
        // "1".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /**
     * Properties of entity DetectRecords.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position and must match createTable; true marks the
         * primary key.
         */
        public final static Property DetectRecordsId = new Property(0, String.class, "detectRecordsId", true, "DETECT_RECORDS_ID");
        public final static Property ExamRecordsId = new Property(1, String.class, "examRecordsId", false, "EXAM_RECORDS_ID");
        public final static Property RecordType = new Property(2, int.class, "recordType", false, "RECORD_TYPE");
        public final static Property RecordImg1 = new Property(3, String.class, "recordImg1", false, "RECORD_IMG1");
        public final static Property RecordImg2 = new Property(4, String.class, "recordImg2", false, "RECORD_IMG2");
        public final static Property RecordClient = new Property(5, int.class, "recordClient", false, "RECORD_CLIENT");
        public final static Property RecordTime = new Property(6, String.class, "recordTime", false, "RECORD_TIME");
        public final static Property IsUpload = new Property(7, int.class, "isUpload", false, "IS_UPLOAD");
        public final static Property Remark = new Property(8, String.class, "remark", false, "REMARK");
    }

}
