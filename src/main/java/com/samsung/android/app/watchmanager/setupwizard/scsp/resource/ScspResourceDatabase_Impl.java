/*
 * Builds the SQLite helper behind ScspResourceDatabase and hands out its single ScspResourceDao.
 * createOpenHelper gives RoomOpenHelper a delegate for schema version 1, which creates, drops and
 * validates scsp_resource_table and passes create, open and destructive-migration events on to the
 * registered callbacks. RoomOpenHelper compares the hash stored in the file with the two hashes
 * passed after the delegate to check that an existing file was written for this schema. The DAO is
 * built on first use and then shared.
 */
package com.samsung.android.app.watchmanager.setupwizard.scsp.resource;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class ScspResourceDatabase_Impl extends ScspResourceDatabase {
    private volatile ScspResourceDao _scspResourceDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is the only key, and file_name is the only nullable column, matching the null
                // handling in ScspResourceDao_Impl.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `scsp_resource_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_name` TEXT, `revision` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `tag` TEXT NOT NULL)");
                // room_master_table keeps one row, id 42, holding the identity hash that
                // RoomOpenHelper checks on later opens; INSERT OR REPLACE keeps it at one row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c0d7a3e1f2b48d6a9e4c1b7f3d2a860')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when a schema change is handled destructively, as
                // fallbackToDestructiveMigration in ScspResourceDatabase permits; the callbacks
                // hear of it only after the table is gone.
                _db.execSQL("DROP TABLE IF EXISTS `scsp_resource_table`");
                if (ScspResourceDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0; _i < ScspResourceDatabase_Impl.this.mCallbacks.size(); _i++) {
                        ScspResourceDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (ScspResourceDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0; _i < ScspResourceDatabase_Impl.this.mCallbacks.size(); _i++) {
                        ScspResourceDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is kept and the invalidation tracker set up on it before any
                // callback's onOpen runs.
                ScspResourceDatabase_Impl.this.mDatabase = _db;
                ScspResourceDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ScspResourceDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0; _i < ScspResourceDatabase_Impl.this.mCallbacks.size(); _i++) {
                        ScspResourceDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears any FTS sync triggers before a migration; this schema declares no FTS
                // table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape: five columns, id at primary-key position 1, no defaults, no
                // foreign keys and no indexes. A table that differs in any of these fails
                // validation, and the message carries both the expected and the found shape.
                HashMap<String, TableInfo.Column> _columns = new HashMap<>(5);
                _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("end_date", new TableInfo.Column("end_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo _info = new TableInfo("scsp_resource_table", _columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo _existing = TableInfo.read(_db, "scsp_resource_table");
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "scsp_resource_table(com.samsung.android.app.watchmanager.setupwizard.scsp.resource.ScspResourceInfo).\n Expected:\n" + _info + "\n Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5c0d7a3e1f2b48d6a9e4c1b7f3d2a860", "0b9e4f1c7d2a43e8b6c5a1f0e9d3b274");
        // The factory from the configuration opens the file named in config with openCallback, so
        // the create and validate steps run when the database is first opened.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only scsp_resource_table is watched for changes; there are no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "scsp_resource_table");
    }

    @Override
    public void clearAllTables() {
        // This refuses the main thread even though ScspResourceDatabase's builder allows
        // main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `scsp_resource_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the delete, a full WAL checkpoint runs, and VACUUM shrinks the file only when
            // no outer transaction is open, since VACUUM cannot run inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ScspResourceDao scspResourceDao() {
        // Double-checked on the volatile field so every caller gets the same ScspResourceDao_Impl.
        if (_scspResourceDao != null) {
            return _scspResourceDao;
        }
        synchronized (this) {
            if (_scspResourceDao == null) {
                _scspResourceDao = new ScspResourceDao_Impl(this);
            }
            return _scspResourceDao;
        }
    }
}
