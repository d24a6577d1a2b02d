/*
 * Stores and reads LaunchHistory rows in the Room table launch_history_table on behalf of the
 * LaunchHistoryDao contract. The constructor builds one insert adapter, one update adapter and two
 * reusable delete statements against the same database, and the public methods route through them.
 * Writes run on the caller's thread inside a transaction that commits only if every step before
 * setTransactionSuccessful finishes. Reads acquire a pooled query, map each row into a new
 * LaunchHistory by looking up column indexes by name, and close the cursor and release the query
 * in finally. The ordered reads sort by launch_order descending, so the row with the largest
 * launch_order comes first.
 */
package com.samsung.android.app.watchmanager.setupwizard.history;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LaunchHistoryDao_Impl implements LaunchHistoryDao {
    /**
     * The one database that every method checks, opens transactions on and queries through; the
     * adapters and shared statements below are bound to this same instance.
     */
    private final RoomDatabase __db;
    /**
     * Compiles the INSERT text once and reuses it across insert calls; bind fills the parameters
     * for each entity.
     */
    private final EntityInsertionAdapter<LaunchHistory> __insertionAdapterOfLaunchHistory;
    /**
     * Used only for updates; handle binds one entity and runs the UPDATE statement against it.
     */
    private final EntityDeletionOrUpdateAdapter<LaunchHistory> __updateAdapterOfLaunchHistory;
    /**
     * Reused statement for delete(String); each acquire must be matched by a release so the next
     * call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public LaunchHistoryDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfLaunchHistory = new EntityInsertionAdapter<LaunchHistory>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL and any other id as given, so an entity
                // built with id 0 does not insert the literal key 0; OR ABORT makes a constraint
                // violation abort the statement and throw out of insert.
                return "INSERT OR ABORT INTO `launch_history_table` (`id`,`device_address`,`device_id`,`device_name`,`package_name`,`launch_order`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, LaunchHistory value) {
                // Parameter positions match the column list in createQuery: 1 id, 2
                // device_address, 3 device_id, 4 device_name, 5 package_name, 6 launch_order, 7
                // timestamp; each nullable String is checked and bound as SQL NULL rather than
                // passed to bindString.
                statement.bindLong(1, value.getId());
                if (value.getDeviceAddress() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDeviceAddress());
                }
                statement.bindLong(3, value.getDeviceId());
                if (value.getDeviceName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDeviceName());
                }
                if (value.getPackageName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getPackageName());
                }
                statement.bindLong(6, value.getLaunchOrder());
                if (value.getTimeStamp() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getTimeStamp());
                }
            }
        };
        this.__updateAdapterOfLaunchHistory = new EntityDeletionOrUpdateAdapter<LaunchHistory>(database) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                // Every column is rewritten, including id, and the row is chosen by the id in the
                // WHERE clause; an entity whose id matches no row changes nothing and raises no
                // error.
                return "UPDATE OR ABORT `launch_history_table` SET `id` = ?,`device_address` = ?,`device_id` = ?,`device_name` = ?,`package_name` = ?,`launch_order` = ?,`timestamp` = ? WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, LaunchHistory value) {
                // Parameters 1 to 7 follow the SET list in the same order as the insert binding
                // above.
                statement.bindLong(1, value.getId());
                if (value.getDeviceAddress() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDeviceAddress());
                }
                statement.bindLong(3, value.getDeviceId());
                if (value.getDeviceName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDeviceName());
                }
                if (value.getPackageName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getPackageName());
                }
                statement.bindLong(6, value.getLaunchOrder());
                if (value.getTimeStamp() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getTimeStamp());
                }
                // Parameter 8 is the WHERE id and gets the same value as parameter 1, so the
                // update matches the row by id and leaves its id unchanged.
                statement.bindLong(8, value.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // SQL equality with NULL is never true, so binding a null address makes this
                // statement remove no rows.
                return "DELETE FROM launch_history_table WHERE device_address = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM launch_history_table";
            }
        };
    }

    @Override // com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistoryDao
    public void insert(LaunchHistory launchHistory) {
        // Room's guard against running this blocking call inside a suspending transaction; it
        // comes before any transaction is opened.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the write back.
            this.__insertionAdapterOfLaunchHistory.insert(launchHistory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistoryDao
    public void update(LaunchHistory launchHistory) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The affected-row count returned by handle is discarded, so callers cannot tell
            // whether a row matched.
            this.__updateAdapterOfLaunchHistory.handle(launchHistory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistoryDao
    public void delete(String deviceAddress) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before binding and released in finally only after
        // endTransaction, so it is not handed to another caller while still in use.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
        // A null address is bound as NULL, which matches no row, so delete(null) leaves the table
        // unchanged.
        if (deviceAddress == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, deviceAddress);
        }
        this.__db.beginTransaction();
        try {
            // Executes the bound DELETE; the number of removed rows is ignored.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override // com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistoryDao
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Takes no parameters, so the acquired statement runs as-is and clears every row in one
        // transaction.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override // com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistoryDao
    public LaunchHistory get(String deviceAddress) {
        // Pooled query with one argument slot; it is released in finally together with the cursor.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM launch_history_table WHERE device_address = ?", 1);
        // A null address is bound as NULL; because NULL never equals a value, get(null) finds no
        // row and returns null.
        if (deviceAddress == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, deviceAddress);
        }
        this.__db.assertNotSuspendingTransaction();
        LaunchHistory _result = null;
        // Declared before the cursor is read so that it stays null when the timestamp column holds
        // NULL.
        String _tmpTimeStamp = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are found by name, not position, so a column reordering in SELECT * does not
            // shift the mapping; a missing column throws IllegalArgumentException.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "device_address");
            int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
            int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            int _cursorIndexOfLaunchOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "launch_order");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            // Only the first row is read; with no ORDER BY, if several rows share one address the
            // one returned follows SQLite's row order, and an empty result leaves the method
            // returning null.
            if (_cursor.moveToFirst()) {
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                String _tmpDeviceAddress = _cursor.isNull(_cursorIndexOfDeviceAddress) ? null : _cursor.getString(_cursorIndexOfDeviceAddress);
                int _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
                String _tmpDeviceName = _cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName);
                String _tmpPackageName = _cursor.isNull(_cursorIndexOfPackageName) ? null : _cursor.getString(_cursorIndexOfPackageName);
                int _tmpLaunchOrder = _cursor.getInt(_cursorIndexOfLaunchOrder);
                if (!_cursor.isNull(_cursorIndexOfTimeStamp)) {
                    _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
                }
                _result = new LaunchHistory(_tmpId, _tmpDeviceAddress, _tmpDeviceId, _tmpDeviceName, _tmpPackageName, _tmpLaunchOrder, _tmpTimeStamp);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistoryDao
    public List<LaunchHistory> getAll() {
        // Example: rows with launch_order 1, 3 and 2 come back as 3, 2, 1; rows with equal
        // launch_order have no defined relative order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM launch_history_table ORDER BY launch_order DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "device_address");
            int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
            int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            int _cursorIndexOfLaunchOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "launch_order");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            // Presized to the row count; an empty table yields an empty list, never null.
            List<LaunchHistory> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                // Reset for every row so that a NULL timestamp does not reuse the previous row's
                // value.
                String _tmpTimeStamp = null;
                String _tmpDeviceAddress = _cursor.isNull(_cursorIndexOfDeviceAddress) ? null : _cursor.getString(_cursorIndexOfDeviceAddress);
                int _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
                String _tmpDeviceName = _cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName);
                String _tmpPackageName = _cursor.isNull(_cursorIndexOfPackageName) ? null : _cursor.getString(_cursorIndexOfPackageName);
                int _tmpLaunchOrder = _cursor.getInt(_cursorIndexOfLaunchOrder);
                if (!_cursor.isNull(_cursorIndexOfTimeStamp)) {
                    _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
                }
                _result.add(new LaunchHistory(_tmpId, _tmpDeviceAddress, _tmpDeviceId, _tmpDeviceName, _tmpPackageName, _tmpLaunchOrder, _tmpTimeStamp));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistoryDao
    public LaunchHistory getLast() {
        // Same ordering as getAll but limited to the single highest launch_order; an empty table
        // returns null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM launch_history_table ORDER BY launch_order DESC LIMIT 1", 0);
        this.__db.assertNotSuspendingTransaction();
        LaunchHistory _result = null;
        String _tmpTimeStamp = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "device_address");
            int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
            int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            int _cursorIndexOfLaunchOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "launch_order");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            // At most one row exists because of LIMIT 1, so reading only the first row loses
            // nothing.
            if (_cursor.moveToFirst()) {
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                String _tmpDeviceAddress = _cursor.isNull(_cursorIndexOfDeviceAddress) ? null : _cursor.getString(_cursorIndexOfDeviceAddress);
                int _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
                String _tmpDeviceName = _cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName);
                String _tmpPackageName = _cursor.isNull(_cursorIndexOfPackageName) ? null : _cursor.getString(_cursorIndexOfPackageName);
                int _tmpLaunchOrder = _cursor.getInt(_cursorIndexOfLaunchOrder);
                if (!_cursor.isNull(_cursorIndexOfTimeStamp)) {
                    _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
                }
                _result = new LaunchHistory(_tmpId, _tmpDeviceAddress, _tmpDeviceId, _tmpDeviceName, _tmpPackageName, _tmpLaunchOrder, _tmpTimeStamp);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistoryDao
    public List<LaunchHistory> getTop10() {
        // Returns up to ten rows; for example 15 rows with launch_order 1 to 15 yield 15 down to
        // 6, and 4 rows yield all 4.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM launch_history_table ORDER BY launch_order DESC LIMIT 10", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "device_address");
            int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
            int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            int _cursorIndexOfLaunchOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "launch_order");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            List<LaunchHistory> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                // Cleared per row for the same reason as in getAll.
                String _tmpTimeStamp = null;
                String _tmpDeviceAddress = _cursor.isNull(_cursorIndexOfDeviceAddress) ? null : _cursor.getString(_cursorIndexOfDeviceAddress);
                int _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
                String _tmpDeviceName = _cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName);
                String _tmpPackageName = _cursor.isNull(_cursorIndexOfPackageName) ? null : _cursor.getString(_cursorIndexOfPackageName);
                int _tmpLaunchOrder = _cursor.getInt(_cursorIndexOfLaunchOrder);
                if (!_cursor.isNull(_cursorIndexOfTimeStamp)) {
                    _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
                }
                _result.add(new LaunchHistory(_tmpId, _tmpDeviceAddress, _tmpDeviceId, _tmpDeviceName, _tmpPackageName, _tmpLaunchOrder, _tmpTimeStamp));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistoryDao
    public int getCount() {
        // COUNT(id) skips rows whose id is NULL; COUNT always yields one row, and the moveToFirst
        // fallback returns 0 if it somehow does not.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM launch_history_table", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _result = _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every mapped field here is an int or a String, which need no
     * type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
