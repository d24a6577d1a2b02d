/*
 * Room implementation of HistoryDatabase at schema version 2, with one table,
 * launch_history_table. createOpenHelper hands the open helper a delegate that creates, drops and
 * validates that table and passes lifecycle events to the registered callbacks, such as the
 * logging callback that HistoryDatabase adds. The invalidation tracker watches the same table,
 * clearAllTables empties it, and launchHistoryDao lazily creates one shared DAO bound to this
 * database.
 */
package com.samsung.android.app.watchmanager.setupwizard.history;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HistoryDatabase_Impl extends HistoryDatabase {
    /**
     * Volatile, so the unlocked read in launchHistoryDao sees a fully built DAO that another
     * thread published.
     */
    private volatile LaunchHistoryDao _launchHistoryDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 2 must match the end version of the builder's migration, so a version 1 file
        // goes through MIGRATION_1_TO_2 and is then checked by onValidateSchema.
        RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // These columns must match onValidateSchema exactly: id is the autoincrement key,
                // device_id and launch_order are NOT NULL integers, and the text columns may hold
                // null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `launch_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_address` TEXT, `device_id` INTEGER NOT NULL, `device_name` TEXT, `package_name` TEXT, `launch_order` INTEGER NOT NULL, `timestamp` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash, which later opens compare with the hashes
                // passed to RoomOpenHelper; a mismatch stops the open.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1186c89d8463b711de7676241a423411')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `launch_history_table`");
                if (HistoryDatabase_Impl.this.mCallbacks != null) {
                    int _size = HistoryDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        HistoryDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (HistoryDatabase_Impl.this.mCallbacks != null) {
                    int _size = HistoryDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        HistoryDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database handle and the invalidation tracker are set before the callbacks
                // run, so a callback that queries or observes tables finds them ready.
                HistoryDatabase_Impl.this.mDatabase = _db;
                HistoryDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (HistoryDatabase_Impl.this.mCallbacks != null) {
                    int _size = HistoryDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        HistoryDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // In each column the boolean marks NOT NULL and the integer gives the primary key
                // position, which is 1 only for id.
                HashMap hashMap = new HashMap(7);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("device_address", new TableInfo.Column("device_address", "TEXT", false, 0, null, 1));
                hashMap.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, 1));
                hashMap.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, null, 1));
                hashMap.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
                hashMap.put("launch_order", new TableInfo.Column("launch_order", "INTEGER", true, 0, null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, 1));
                // No foreign keys and no indices are expected, so the file must have none of
                // either to pass validation.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo _infoLaunchHistoryTable = new TableInfo("launch_history_table", hashMap, hashSet, hashSet2);
                TableInfo _existingLaunchHistoryTable = TableInfo.read(_db, "launch_history_table");
                // Any difference in columns, keys or indices fails validation, and the message
                // prints both table descriptions so the mismatch can be found.
                if (!_infoLaunchHistoryTable.equals(_existingLaunchHistoryTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "launch_history_table(com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistory).\n Expected:\n" + _infoLaunchHistoryTable + "\n Found:\n" + _existingLaunchHistoryTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1186c89d8463b711de7676241a423411", "11edfc35d0b45fc0f4da915edf4168e9");
        // Version checks, table creation and migration happen through this callback when the
        // database is first opened, not when the helper is built.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "launch_history_table");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed when the database was
        // built.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `launch_history_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint writes the deleted pages back to the main file so VACUUM can
            // then shrink it; VACUUM runs only outside a transaction because SQLite rejects it
            // inside one, as happens when the caller holds an enclosing transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap _typeConvertersMap = new HashMap();
        // Takes the type converters the DAO's queries need, so Room can check that the builder
        // supplied them.
        _typeConvertersMap.put(LaunchHistoryDao.class, LaunchHistoryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        HashSet _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    @Override
    public LaunchHistoryDao launchHistoryDao() {
        LaunchHistoryDao launchHistoryDao;
        // Double-checked locking: the unlocked read handles the common case, and checking again
        // under the lock keeps two threads from each creating a DAO.
        if (this._launchHistoryDao != null) {
            return this._launchHistoryDao;
        }
        synchronized (this) {
            if (this._launchHistoryDao == null) {
                this._launchHistoryDao = new LaunchHistoryDao_Impl(this);
            }
            launchHistoryDao = this._launchHistoryDao;
        }
        return launchHistoryDao;
    }
}
