/*
 * Serves the two registry tables through one content URI per table. The static block registers
 * each table name under its index in TABLES, getTable turns a URI back into that name, and every
 * query, insert, update and delete runs against that table through the helper created in onCreate.
 * Writes that change rows notify observers of the URI, and query registers its cursor on the same
 * URI, so cursors reading a table learn of later changes to it.
 */
package com.samsung.android.app.twatchmanager.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app registry provider at AUTHORITY, over one SQLite database: the Settings table
 * (keyField/keyValue, read and written by SettingsDBProvider) and the DeviceRegistry table (one
 * row per registered device, read by RegistryDbManagerWithProvider). The URI's first path segment
 * names the table; selections and their arguments are handed to SQLite as they come.
 */
public final class BaseContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.uhm.framework.appregistry.BaseContentProvider.provider";
    public static final String TABLE_SETTINGS = "Settings";
    public static final String TABLE_DEVICE_REGISTRY = "DeviceRegistry";
    private static final String DATABASE_NAME = "appregistry.db";
    private static final int DATABASE_VERSION = 1;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[] TABLES = {TABLE_SETTINGS, TABLE_DEVICE_REGISTRY};

    static {
        for (int i = 0; i < TABLES.length; i++) {
            URI_MATCHER.addURI(AUTHORITY, TABLES[i], i);
        }
    }

    /**
     * Set in onCreate; the database file is opened, and created on first use, only when
     * getReadableDatabase or getWritableDatabase is called.
     */
    private SQLiteOpenHelper mHelper;

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Settings has no key, so the CONFLICT_REPLACE in insert never replaces a Settings
            // row; only the primary key on the address in DeviceRegistry does.
            db.execSQL("CREATE TABLE " + TABLE_SETTINGS + " (keyField TEXT, keyValue TEXT)");
            // Rows inserted without isConnected or lastLaunch get 0 in those columns.
            db.execSQL("CREATE TABLE " + TABLE_DEVICE_REGISTRY + " ("
                    + DeviceRegistryData.DEVICE_BT_ID + " TEXT PRIMARY KEY, "
                    + DeviceRegistryData.DEVICE_NAME + " TEXT, "
                    + DeviceRegistryData.DEVICE_FIXED_NAME + " TEXT, "
                    + DeviceRegistryData.PACKAGE_NAME + " TEXT, "
                    + DeviceRegistryData.IS_CONNECTED + " INTEGER NOT NULL DEFAULT 0, "
                    + DeviceRegistryData.LAST_LAUNCH + " INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static String getTable(Uri uri) {
        int match = URI_MATCHER.match(uri);
        // UriMatcher gives NO_MATCH (-1) for unknown URIs; throwing here stops every operation
        // before it reaches the database.
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match];
    }

    @Override
    public boolean onCreate() {
        mHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = mHelper.getReadableDatabase().query(getTable(uri), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // For the registry this gives "vnd.android.cursor.dir/" + AUTHORITY + ".DeviceRegistry".
        return "vnd.android.cursor.dir/" + AUTHORITY + "." + getTable(uri);
    }

    /**
     * A row whose key is already present replaces it, so a device registered twice stays one row.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insertWithOnConflict(getTable(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // insertWithOnConflict returns -1 when the row could not be written; no observers are
        // notified then.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // The appended number is the SQLite rowid, not the address key of a DeviceRegistry row.
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row of the table.
        int count = mHelper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
        // Notifying only when rows changed keeps a delete or update that matched nothing from
        // waking observers.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
