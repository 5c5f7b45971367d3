/*
 * Maps UserFeedbackBean objects to the USER_FEEDBACK_BEAN table through greenDAO's AbstractDao.
 * There is no primary key, and QUESTION_ID is UNIQUE. The six string columns are nullable and are
 * bound only when non-null. The three numeric columns are NOT NULL and are always bound.
 * bindValues (1-based parameters) and readEntity (0-based cursor offsets) share one fixed column
 * order, also used by the Properties ordinals. A column added or moved has to change in
 * createTable, both bindValues overloads, both readEntity methods and Properties together.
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
 * DAO for table "USER_FEEDBACK_BEAN".
 */
public class UserFeedbackBeanDao extends AbstractDao<UserFeedbackBean, Void> {

    public static final String TABLENAME = "USER_FEEDBACK_BEAN";

    /**
     * Properties of entity UserFeedbackBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow createTable's column order: questionId is 0 and unread is 8.
         */
        public final static Property QuestionId = new Property(0, String.class, "questionId", false, "QUESTION_ID");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property ContactInformation = new Property(3, String.class, "contactInformation", false, "CONTACT_INFORMATION");
        public final static Property Suggestion = new Property(4, String.class, "suggestion", false, "SUGGESTION");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property State = new Property(6, int.class, "state", false, "STATE");
        public final static Property Timestamp = new Property(7, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Unread = new Property(8, int.class, "unread", false, "UNREAD");
    }

    public UserFeedbackBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The UNIQUE constraint makes a plain insert of a second row with the same non-null
        // QUESTION_ID fail. SQLite still allows several rows whose QUESTION_ID is NULL. The STATE,
        // TIMESTAMP and UNREAD columns are NOT NULL and match the primitive fields.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_FEEDBACK_BEAN\" (" + //
                "\"QUESTION_ID\" TEXT UNIQUE ," + // 0: questionId
                "\"USER_ID\" TEXT ," + // 1: user_id
                "\"TYPE\" TEXT ," + // 2: type
                "\"CONTACT_INFORMATION\" TEXT ," + // 3: contactInformation
                "\"SUGGESTION\" TEXT ," + // 4: suggestion
                "\"REMARK\" TEXT ," + // 5: remark
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 7: timestamp
                "\"UNREAD\" INTEGER NOT NULL);"); // 8: unread
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_FEEDBACK_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Strings are bound only when non-null; after clearBindings, a skipped parameter stays NULL.
     * The int and long fields are always bound with bindLong, which widens an int, so state 2 is
     * written as 2L at parameter 7.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserFeedbackBean entity) {
        stmt.clearBindings();

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String contactInformation = entity.getContactInformation();
        if (contactInformation != null) {
            stmt.bindString(4, contactInformation);
        }

        String suggestion = entity.getSuggestion();
        if (suggestion != null) {
            stmt.bindString(5, suggestion);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
        stmt.bindLong(7, entity.getState());
        stmt.bindLong(8, entity.getTimestamp());
        stmt.bindLong(9, entity.getUnread());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement path; keep
     * both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserFeedbackBean entity) {
        stmt.clearBindings();

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String contactInformation = entity.getContactInformation();
        if (contactInformation != null) {
            stmt.bindString(4, contactInformation);
        }

        String suggestion = entity.getSuggestion();
        if (suggestion != null) {
            stmt.bindString(5, suggestion);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
        stmt.bindLong(7, entity.getState());
        stmt.bindLong(8, entity.getTimestamp());
        stmt.bindLong(9, entity.getUnread());
    }

    /**
     * There is no key column, so nothing is read and the key is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Columns are read from offset onward. For example, with offset 3, questionId is column 3 and
     * unread is column 11. The numeric columns skip the isNull check because the schema makes them
     * NOT NULL.
     */
    @Override
    public UserFeedbackBean readEntity(Cursor cursor, int offset) {
        UserFeedbackBean entity = new UserFeedbackBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // questionId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contactInformation
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // suggestion
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
                cursor.getInt(offset + 6), // state
                cursor.getLong(offset + 7), // timestamp
                cursor.getInt(offset + 8) // unread
        );
        return entity;
    }

    /**
     * Refreshes all nine fields of an existing entity in place, using the same offsets as the
     * constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, UserFeedbackBean entity, int offset) {
        entity.setQuestionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContactInformation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSuggestion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setTimestamp(cursor.getLong(offset + 7));
        entity.setUnread(cursor.getInt(offset + 8));
    }

    /**
     * The SQLite rowId is discarded because the entity has no key field to take it.
     */
    @Override
    protected final Void updateKeyAfterInsert(UserFeedbackBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(UserFeedbackBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(UserFeedbackBean entity) {
        // Returns false for every entity, because none carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
