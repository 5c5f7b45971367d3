/*
 * Maps UserFeedbackMessageBean objects to the USER_FEEDBACK_MESSAGE_BEAN table through greenDAO's
 * AbstractDao, with no primary key and no unique column. Many rows can share one QID, so a
 * thread's messages are the rows that match its question id. Only QID and MESSAGE_CONTENT are
 * nullable text; the five numeric columns are NOT NULL and always bound. bindValues and readEntity
 * walk the same seven-column order, which the Properties ordinals share, so a schema change has to
 * be made in all of them together.
 */
package com.elranor.heartstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_FEEDBACK_MESSAGE_BEAN".
 */
public class UserFeedbackMessageBeanDao extends AbstractDao<UserFeedbackMessageBean, Void> {

    public static final String TABLENAME = "USER_FEEDBACK_MESSAGE_BEAN";

    /**
     * Properties of entity UserFeedbackMessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow createTable's column order: qid is 0 and from is 6.
         */
        public final static Property Qid = new Property(0, String.class, "qid", false, "QID");
        public final static Property Question_type = new Property(1, int.class, "question_type", false, "QUESTION_TYPE");
        public final static Property Message_type = new Property(2, int.class, "message_type", false, "MESSAGE_TYPE");
        public final static Property Message_content = new Property(3, String.class, "message_content", false, "MESSAGE_CONTENT");
        public final static Property Message_already_read = new Property(4, int.class, "message_already_read", false, "MESSAGE_ALREADY_READ");
        public final static Property Timestamp = new Property(5, long.class, "timestamp", false, "TIMESTAMP");
        /**
         * Referring to the column through this Property keeps the quoted name; FROM is an SQL
         * keyword and would break a query if written bare.
         */
        public final static Property From = new Property(6, int.class, "from", false, "FROM");
    }

    public UserFeedbackMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Every column name is double-quoted. This is required at least for FROM, which SQLite
        // would otherwise parse as a keyword.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_FEEDBACK_MESSAGE_BEAN\" (" + //
                "\"QID\" TEXT ," + // 0: qid
                "\"QUESTION_TYPE\" INTEGER NOT NULL ," + // 1: question_type
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 2: message_type
                "\"MESSAGE_CONTENT\" TEXT ," + // 3: message_content
                "\"MESSAGE_ALREADY_READ\" INTEGER NOT NULL ," + // 4: message_already_read
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 5: timestamp
                "\"FROM\" INTEGER NOT NULL);"); // 6: from
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_FEEDBACK_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * The text parameters 1 and 4 are left NULL after clearBindings when their field is null. The
     * int and long fields are always bound with bindLong, for example from 1 as 1L at parameter 7.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserFeedbackMessageBean entity) {
        stmt.clearBindings();

        String qid = entity.getQid();
        if (qid != null) {
            stmt.bindString(1, qid);
        }
        stmt.bindLong(2, entity.getQuestion_type());
        stmt.bindLong(3, entity.getMessage_type());

        String message_content = entity.getMessage_content();
        if (message_content != null) {
            stmt.bindString(4, message_content);
        }
        stmt.bindLong(5, entity.getMessage_already_read());
        stmt.bindLong(6, entity.getTimestamp());
        stmt.bindLong(7, entity.getFrom());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement path; keep
     * both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserFeedbackMessageBean entity) {
        stmt.clearBindings();

        String qid = entity.getQid();
        if (qid != null) {
            stmt.bindString(1, qid);
        }
        stmt.bindLong(2, entity.getQuestion_type());
        stmt.bindLong(3, entity.getMessage_type());

        String message_content = entity.getMessage_content();
        if (message_content != null) {
            stmt.bindString(4, message_content);
        }
        stmt.bindLong(5, entity.getMessage_already_read());
        stmt.bindLong(6, entity.getTimestamp());
        stmt.bindLong(7, entity.getFrom());
    }

    /**
     * There is no key column, so this always yields null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Reads columns offset through offset+6. For example, with offset 0, message_content is column
     * 3 and from is column 6. Only the two text columns need an isNull check, because the others
     * are NOT NULL.
     */
    @Override
    public UserFeedbackMessageBean readEntity(Cursor cursor, int offset) {
        UserFeedbackMessageBean entity = new UserFeedbackMessageBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // qid
                cursor.getInt(offset + 1), // question_type
                cursor.getInt(offset + 2), // message_type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message_content
                cursor.getInt(offset + 4), // message_already_read
                cursor.getLong(offset + 5), // timestamp
                cursor.getInt(offset + 6) // from
        );
        return entity;
    }

    /**
     * Overwrites all seven fields of an existing entity, using the same offsets as the
     * constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, UserFeedbackMessageBean entity, int offset) {
        entity.setQid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQuestion_type(cursor.getInt(offset + 1));
        entity.setMessage_type(cursor.getInt(offset + 2));
        entity.setMessage_content(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessage_already_read(cursor.getInt(offset + 4));
        entity.setTimestamp(cursor.getLong(offset + 5));
        entity.setFrom(cursor.getInt(offset + 6));
    }

    /**
     * The rowId is discarded because there is no key field to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(UserFeedbackMessageBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(UserFeedbackMessageBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(UserFeedbackMessageBean entity) {
        // Returns false for every entity, because none carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
