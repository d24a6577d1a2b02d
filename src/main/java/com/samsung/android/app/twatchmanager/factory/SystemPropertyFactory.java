package com.samsung.android.app.twatchmanager.factory;

import java.lang.reflect.Method;

import samsung.Logger2;

/**
 * Hands out the reader of Android system properties (such as "ro.product.first_api_level").
 */
public final class SystemPropertyFactory {
    private static final String TAG = "SystemPropertyFactory";
    private static final AndroidSystemProperty ANDROID_SYSTEM_PROPERTY = new AndroidSystemProperty();

    private SystemPropertyFactory() {
    }

    public static AndroidSystemProperty getAndroidSystemProperty() {
        return ANDROID_SYSTEM_PROPERTY;
    }

    /**
     * Reads through android.os.SystemProperties, which the SDK hides, so it is reached by reflection.
     */
    public static final class AndroidSystemProperty {
        /** Returns the property's value, or "" when it is not set or can't be read. */
        public String getSystemProperty(String key) {
            try {
                Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
                Object value = get.invoke(null, key);
                return value != null ? value.toString() : "";
            } catch (ReflectiveOperationException | RuntimeException e) {
                Logger2.warn(TAG, "getSystemProperty", key + " : " + e);
                return "";
            }
        }
    }
}
