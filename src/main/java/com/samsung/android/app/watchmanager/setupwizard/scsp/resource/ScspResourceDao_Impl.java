/*
 * Stores and looks up ScspResourceInfo rows in scsp_resource_table of the given RoomDatabase. The
 * constructor builds one insert adapter and one update adapter, and both fill the same five
 * columns through bindColumns, so the column lists in the two SQL strings and the order in
 * bindColumns must stay in step. Each insert and each update runs in its own transaction, while
 * get runs a single query and maps the first row back to a ScspResourceInfo.
 */
package com.samsung.android.app.watchmanager.setupwizard.scsp.resource;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ScspResourceDao_Impl implements ScspResourceDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ScspResourceInfo> __insertionAdapterOfScspResourceInfo;
    private final EntityDeletionOrUpdateAdapter<ScspResourceInfo> __updateAdapterOfScspResourceInfo;

    public ScspResourceDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfScspResourceInfo = new EntityInsertionAdapter<ScspResourceInfo>(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0, the default of a new ScspResourceInfo, into NULL,
                // so SQLite assigns the next AUTOINCREMENT id; any other id is inserted as given,
                // and OR ABORT makes a clash with an existing id throw.
                return "INSERT OR ABORT INTO `scsp_resource_table` (`id`,`file_name`,`revision`,`end_date`,`tag`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ScspResourceInfo value) {
                bindColumns(statement, value);
            }
        };
        this.__updateAdapterOfScspResourceInfo = new EntityDeletionOrUpdateAdapter<ScspResourceInfo>(database) {
            @Override
            protected String createQuery() {
                // The row is matched by the sixth parameter, and every column, id included, is
                // overwritten from info; an id that matches no row changes nothing.
                return "UPDATE OR ABORT `scsp_resource_table` SET `id` = ?,`file_name` = ?,`revision` = ?,`end_date` = ?,`tag` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ScspResourceInfo value) {
                bindColumns(statement, value);
                statement.bindLong(6, value.getId());
            }
        };
    }

    /**
     * Parameters 1 to 5 follow the column order id, file_name, revision, end_date, tag; only
     * file_name may be null and is then bound as NULL.
     */
    private static void bindColumns(SupportSQLiteStatement statement, ScspResourceInfo value) {
        statement.bindLong(1, value.getId());
        if (value.getFileName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getFileName());
        }
        statement.bindLong(3, value.getRevision());
        statement.bindLong(4, value.getEndDate());
        statement.bindString(5, value.getTag());
    }

    @Override
    public void insert(ScspResourceInfo info) {
        // The insert commits only if it returns normally; on an exception endTransaction rolls it
        // back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfScspResourceInfo.insert(info);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(ScspResourceInfo info) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfScspResourceInfo.handle(info);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ScspResourceInfo get(String fileName) {
        // A null fileName is bound as NULL, and since file_name = NULL is never true in SQL,
        // get(null) always returns null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM scsp_resource_table WHERE file_name = ? LIMIT 1", 1);
        if (fileName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, fileName);
        }
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _fileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            int _revision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
            int _endDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
            int _tag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            // With no match the result is null; LIMIT 1 keeps only the first row when several
            // share a name.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            return new ScspResourceInfo(_cursor.getInt(_id), _cursor.isNull(_fileName) ? null : _cursor.getString(_fileName),
                    _cursor.getInt(_revision), _cursor.getLong(_endDate), _cursor.getString(_tag));
        } finally {
            // The cursor is closed and the statement released on every path, the early null return
            // included.
            _cursor.close();
            _statement.release();
        }
    }
}
