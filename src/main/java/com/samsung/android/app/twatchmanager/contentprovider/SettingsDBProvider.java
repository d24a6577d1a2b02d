/*
 * Reads and writes named settings as key and value strings in a content provider table reached
 * through CONTENT_URI. Helper is the entry point: each getter queries for the row whose keyField
 * matches the given name and reads keyValue from the first matching row. Each putter runs the same
 * query to choose between insert and update. GearPluginEventQuery.Companion supplies the column
 * names that every query, insert and update uses. Integers are stored as decimal text and parsed
 * back on read, so a non-numeric value behaves like a missing one.
 */
package com.samsung.android.app.twatchmanager.contentprovider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import kotlin.jvm.internal.Intrinsics;

import samsung.Logger2;

public final class SettingsDBProvider {
    private static final String AUTHORITY = "com.samsung.android.uhm.framework.appregistry.BaseContentProvider.provider";
    /**
     * Table URI that every query, insert and update in Helper targets; getUriFor builds per-name
     * URIs below it.
     */
    private static final Uri CONTENT_URI = Uri.parse("content://com.samsung.android.uhm.framework.appregistry.BaseContentProvider.provider/Settings");
    public static final SettingsDBProvider INSTANCE = new SettingsDBProvider();
    private static final String TAG = SettingsDBProvider.class.getSimpleName();

    private SettingsDBProvider() {
    }
    
    public interface GearPluginEventQuery {
        public static final Companion COMPANION = Companion.INSTANCE;
        public static final int KEY_FIELD = 0;
        public static final int KEY_VALUE = 1;
        
        final class Companion {
            public static final int KEY_FIELD = 0;
            public static final int KEY_VALUE = 1;
            static final Companion INSTANCE = new Companion();
            /**
             * Index 0 is the key column matched in every selection and index 1 is the column
             * holding the stored text; KEY_FIELD and KEY_VALUE give the same indices.
             */
            private static final String[] COLUMNS = {"keyField", "keyValue"};
            
            private Companion() {
            }
            
            /**
             * Returns the shared array itself, so a caller that writes into it changes the columns
             * that every later query and write uses.
             */
            public final String[] getCOLUMNS() {
                return COLUMNS;
            }
        }
    }
    
    public static final class Helper {
        public static final Helper INSTANCE = new Helper();
        
        private Helper() {
        }
        
        /**
         * Appends the name as a final path segment, so getUriFor("volume") gives CONTENT_URI
         * followed by "/volume". No Helper method uses this URI for its own access; those always
         * go to CONTENT_URI with a selection.
         */
        public final Uri getUriFor(String name) {
            Uri withAppendedPath = Uri.withAppendedPath(SettingsDBProvider.CONTENT_URI, name);
            Intrinsics.checkNotNullExpressionValue(withAppendedPath, "withAppendedPath(CONTENT_URI, name)");
            return withAppendedPath;
        }

        /**
         * Strict integer read: every failure becomes SettingNotFoundException naming the field. A
         * missing row leaves value null, so checkNotNull throws inside the try and lands in the
         * catch. A stored "12" returns 12, while a stored "abc" fails in parseInt and ends the
         * same way.
         */
        public final int getInt(ContentResolver contentResolver, String fieldName) throws Settings.SettingNotFoundException {
            Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
            Intrinsics.checkNotNullParameter(fieldName, "fieldName");
            String[] selectionArgs = {fieldName};
            Cursor cursor = null;
            String value = null;
            try {
                // Selection keyField=? with the name passed as an argument, so the name is matched
                // literally; the null projection asks for all columns.
                cursor = contentResolver.query(SettingsDBProvider.CONTENT_URI, null, GearPluginEventQuery.COMPANION.getCOLUMNS()[0] + "=?", selectionArgs, null);
                // A null cursor and an empty result are both treated as an absent field.
                if (cursor == null || cursor.getCount() <= 0) {
                    Logger2.warn(SettingsDBProvider.TAG, "Field Entry not present in the DB !!");
                } else {
                    // Only the first row is read; further rows with the same name are ignored.
                    cursor.moveToFirst();
                    value = cursor.getString(cursor.getColumnIndex(GearPluginEventQuery.COMPANION.getCOLUMNS()[1]));
                }
                // Closed here for the success path, since the return below leaves no later point
                // to do it.
                if (cursor != null) {
                    cursor.close();
                }
                Intrinsics.checkNotNull(value);
                return Integer.parseInt(value);
            } catch (Exception e) {
                Logger2.warn(SettingsDBProvider.TAG, "Exception occurs, can't execute requested query");
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
                throw new Settings.SettingNotFoundException(Intrinsics.stringPlus("No Setting with ", fieldName));
            }
        }
        
        /**
         * Lenient integer read: a missing row, a null cursor, unparsable text or any query
         * exception returns defaultValue. For example, getInt(cr, "count", 3) gives 3 when no
         * count row exists and 7 when the row holds "7".
         */
        public final int getInt(ContentResolver contentResolver, String fieldName, int defaultValue) {
            Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
            Intrinsics.checkNotNullParameter(fieldName, "fieldName");
            String[] selectionArgs = {fieldName};
            Cursor cursor = null;
            String value = null;
            try {
                cursor = contentResolver.query(SettingsDBProvider.CONTENT_URI, null, GearPluginEventQuery.COMPANION.getCOLUMNS()[0] + "=?", selectionArgs, null);
                if (cursor == null || cursor.getCount() <= 0) {
                    Logger2.warn(SettingsDBProvider.TAG, "Field Entry not present in the DB !!");
                } else {
                    cursor.moveToFirst();
                    value = cursor.getString(cursor.getColumnIndex(GearPluginEventQuery.COMPANION.getCOLUMNS()[1]));
                }
                // Throws when the row was absent; the catch swallows it and leaves defaultValue
                // unchanged.
                Intrinsics.checkNotNull(value);
                defaultValue = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.warn(SettingsDBProvider.TAG, "Exception occurs, can't execute requested query");
            }
            if (cursor != null) {
                cursor.close();
            }
            return defaultValue;
        }
        
        /**
         * Unlike the strict getInt, a missing row does not throw: value stays null and null is
         * returned. Only an exception from the query or the cursor becomes
         * SettingNotFoundException.
         */
        public final String getString(ContentResolver contentResolver, String fieldName) throws Settings.SettingNotFoundException {
            Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
            Intrinsics.checkNotNullParameter(fieldName, "fieldName");
            String[] selectionArgs = {fieldName};
            Cursor cursor = null;
            String value = null;
            try {
                cursor = contentResolver.query(SettingsDBProvider.CONTENT_URI, null, GearPluginEventQuery.COMPANION.getCOLUMNS()[0] + "=?", selectionArgs, null);
                if (cursor == null || cursor.getCount() <= 0) {
                    Logger2.warn(SettingsDBProvider.TAG, "Field Entry not present in the DB !!");
                } else {
                    cursor.moveToFirst();
                    value = cursor.getString(cursor.getColumnIndex(GearPluginEventQuery.COMPANION.getCOLUMNS()[1]));
                }
                if (cursor != null) {
                    cursor.close();
                }
                return value;
            } catch (Exception e) {
                Logger2.warn(SettingsDBProvider.TAG, "Exception occurs, can't execute requested query");
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
                throw new Settings.SettingNotFoundException(Intrinsics.stringPlus("No Setting with ", fieldName));
            }
        }
        
        /**
         * Returns def when the row is missing, when the stored value is null or when the query
         * throws; def itself must be non-null.
         */
        public final String getString(ContentResolver contentResolver, String fieldName, String def) {
            Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
            Intrinsics.checkNotNullParameter(fieldName, "fieldName");
            Intrinsics.checkNotNullParameter(def, "def");
            String[] selectionArgs = {fieldName};
            Cursor cursor = null;
            String value = null;
            try {
                cursor = contentResolver.query(SettingsDBProvider.CONTENT_URI, null, GearPluginEventQuery.COMPANION.getCOLUMNS()[0] + "=?", selectionArgs, null);
                if (cursor == null || cursor.getCount() <= 0) {
                    Logger2.warn(SettingsDBProvider.TAG, "Field Entry not present in the DB !!");
                } else {
                    cursor.moveToFirst();
                    value = cursor.getString(cursor.getColumnIndex(GearPluginEventQuery.COMPANION.getCOLUMNS()[1]));
                }
                if (value != null) {
                    def = value;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.warn(SettingsDBProvider.TAG, "Exception occurs, can't execute requested query");
            }
            if (cursor != null) {
                cursor.close();
            }
            return def;
        }
        
        /**
         * Upsert, where the query decides whether the name already has a row. For putInt(cr,
         * "count", 42), an absent row is inserted as keyField "count" with keyValue "42". An
         * existing row gets only keyValue set to "42". Exceptions are logged and swallowed, so the
         * caller cannot tell whether the write happened.
         */
        public final void putInt(ContentResolver contentResolver, String fieldName, int value) {
            Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
            Intrinsics.checkNotNullParameter(fieldName, "fieldName");
            String[] selectionArgs = {fieldName};
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(SettingsDBProvider.CONTENT_URI, null, GearPluginEventQuery.COMPANION.getCOLUMNS()[0] + "=?", selectionArgs, null);
                if (cursor == null || cursor.getCount() <= 0) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(GearPluginEventQuery.COMPANION.getCOLUMNS()[0], fieldName);
                    // Stored as decimal text, which is what getInt parses back.
                    contentValues.put(GearPluginEventQuery.COMPANION.getCOLUMNS()[1], Integer.toString(value));
                    contentResolver.insert(SettingsDBProvider.CONTENT_URI, contentValues);
                } else {
                    ContentValues updateValues = new ContentValues();
                    updateValues.put(GearPluginEventQuery.COMPANION.getCOLUMNS()[1], Integer.toString(value));
                    // The update matches by keyField, so every row with this name gets the new
                    // value, not just the first row that the getters read.
                    contentResolver.update(SettingsDBProvider.CONTENT_URI, updateValues, GearPluginEventQuery.COMPANION.getCOLUMNS()[0] + "=?", selectionArgs);
                }
            } catch (Exception e) {
                Logger2.warn(SettingsDBProvider.TAG, "Exception occurs, can't execute requested query");
                e.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        
        /**
         * Same query-then-insert-or-update flow as putInt, storing the text unchanged. Value is
         * not null-checked, and a null stored value makes getString with a default return def.
         */
        public final void putString(ContentResolver contentResolver, String fieldName, String value) {
            Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
            Intrinsics.checkNotNullParameter(fieldName, "fieldName");
            String[] selectionArgs = {fieldName};
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(SettingsDBProvider.CONTENT_URI, null, GearPluginEventQuery.COMPANION.getCOLUMNS()[0] + "=?", selectionArgs, null);
                if (cursor == null || cursor.getCount() <= 0) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(GearPluginEventQuery.COMPANION.getCOLUMNS()[0], fieldName);
                    contentValues.put(GearPluginEventQuery.COMPANION.getCOLUMNS()[1], value);
                    contentResolver.insert(SettingsDBProvider.CONTENT_URI, contentValues);
                } else {
                    ContentValues updateValues = new ContentValues();
                    updateValues.put(GearPluginEventQuery.COMPANION.getCOLUMNS()[1], value);
                    contentResolver.update(SettingsDBProvider.CONTENT_URI, updateValues, GearPluginEventQuery.COMPANION.getCOLUMNS()[0] + "=?", selectionArgs);
                }
            } catch (Exception e) {
                Logger2.warn(SettingsDBProvider.TAG, "Exception occurs, can't execute requested query");
                e.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
