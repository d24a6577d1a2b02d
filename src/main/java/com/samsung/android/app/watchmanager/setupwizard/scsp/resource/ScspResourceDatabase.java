package com.samsung.android.app.watchmanager.setupwizard.scsp.resource;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Keeps one row per downloaded SCSP resource file (scsp_resource.db). The welcome screen reads it
 * while building its pages on the main thread, so main-thread queries are allowed.
 */
public abstract class ScspResourceDatabase extends RoomDatabase {
    private static final String DB_NAME = "scsp_resource.db";
    private static volatile ScspResourceDatabase INSTANCE = null;

    public abstract ScspResourceDao scspResourceDao();

    public static ScspResourceDatabase getInstance(Context context) {
        ScspResourceDatabase db = INSTANCE;
        if (db == null) {
            synchronized (ScspResourceDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), ScspResourceDatabase.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build();
                }
                db = INSTANCE;
            }
        }
        return db;
    }
}
