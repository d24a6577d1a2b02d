/*
 * Room database for launch history, built once by init and then shared through a static volatile
 * instance that getDao reads. init sets up the database with main-thread queries allowed, a
 * callback that logs open and create, and a migration from version 1 to 2. getDao returns null
 * until init has run, so callers must run init first or handle null.
 */
package com.samsung.android.app.watchmanager.setupwizard.history;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import samsung.Logger2;

public abstract class HistoryDatabase extends RoomDatabase {
    private static final String TAG = "HistoryDatabase";
    private static final String DB_NAME = "history.db";
    private static volatile HistoryDatabase INSTANCE = null;

    public static final Companion Companion = new Companion();

    /**
     * Gives existing rows a device_id of 0 so a version 1 file upgrades in place; SQLite refuses
     * to add a NOT NULL column that has no default.
     */
    private static final Migration MIGRATION_1_TO_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE launch_history_table ADD device_id INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final LaunchHistoryDao getDao() {
        return Companion.getDao();
    }

    public static final void init(Context context) {
        Companion.init(context);
    }

    public abstract LaunchHistoryDao launchHistoryDao();

    public static final class Companion {
        private Companion() {}

        public final void init(Context context) {
            // Each call builds a new database and replaces the shared instance, and DAOs already
            // handed out stay bound to the earlier one.
            synchronized (this) {
                INSTANCE = (HistoryDatabase) Room.databaseBuilder(
                                context.getApplicationContext(),
                                HistoryDatabase.class, DB_NAME)
                        .allowMainThreadQueries()
                        .addCallback(new HistoryDatabase.Callback())
                        .addMigrations(MIGRATION_1_TO_2)
                        .build();
            }
        }

        public final LaunchHistoryDao getDao() {
            HistoryDatabase db = INSTANCE;
            return db != null ? db.launchHistoryDao() : null;
        }
    }

    private static class Callback extends RoomDatabase.Callback {

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            super.onOpen(db);

            Logger2.i(TAG, "onOpen", "called");
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            super.onCreate(db);

            Logger2.i(TAG, "onCreate", "called");
        }
    }

}
