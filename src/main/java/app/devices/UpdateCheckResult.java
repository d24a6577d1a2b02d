package app.devices;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;

/**
 * What the update server answers for one package: the check, the download-URL and the file tasks
 * read and pass on these fields.
 */
public class UpdateCheckResult {
    /** Check answers: the package is up to date, or has a newer version (an unknown one is neither). */
    public static final String RESULT_NO_UPDATE = "1";
    public static final String RESULT_UPDATE_AVAILABLE = "2";
    /** Download-URL answers. */
    public static final String RESULT_URL_OK = "1";
    public static final String RESULT_TOKEN_EXPIRED = "3";

    public enum PackageField {
        APP_ID("appId"),
        RESULT_CODE("resultCode"),
        RESULT_MSG("resultMsg"),
        VERSION_CODE("versionCode"),
        VERSION_NAME("versionName"),
        CONTENT_SIZE("contentSize"),
        DOWNLOAD_URI("downloadURI"),
        SIGNATURE("signature");

        private final String key;

        PackageField(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    public static class PackageResult {
        private final EnumMap<PackageField, String> fields = new EnumMap<>(PackageField.class);

        /** Reads every known field of one server answer; absent fields stay null. */
        public static PackageResult parse(String json) throws JSONException {
            JSONObject object = new JSONObject(json);
            PackageResult result = new PackageResult();
            for (PackageField field : PackageField.values()) {
                if (object.has(field.getKey())) {
                    result.fields.put(field, object.getString(field.getKey()));
                }
            }
            return result;
        }

        public String get(PackageField field) {
            return fields.get(field);
        }

        public String getField(PackageField field) {
            return get(field);
        }

        public boolean isUpdateAvailable() {
            return RESULT_UPDATE_AVAILABLE.equals(get(PackageField.RESULT_CODE));
        }

        /** CONTENT_SIZE in bytes, 0 when absent or not a number. */
        public int getContentSize() {
            try {
                return Integer.parseInt(get(PackageField.CONTENT_SIZE));
            } catch (RuntimeException e) {
                return 0;
            }
        }

        @Override
        public String toString() {
            return fields.toString();
        }
    }
}
