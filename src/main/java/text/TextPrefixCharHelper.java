/*
 * Asks a platform TextUtils method for the prefix characters to draw before a span, picking the
 * method name by API level and calling it statically through reflection.
 */
package text;

import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Method;

import reflect.ReflectionHelper;

public abstract class TextPrefixCharHelper {
    public static final Class textUtilsClass = TextUtils.class;

    // The platform method is looked up by reflection; its name depends on the API level.
    public static char[] getPrefixChars(TextPaint paint, CharSequence text, char[] prefixChars) {
        Method method;

        // API 29 and up use the hidden-method lookup, 24 to 28 a plain lookup, and older releases
        // another method name.
        if (Build.VERSION.SDK_INT >= 29) {
            method = ReflectionHelper.getHiddenMethod(textUtilsClass, "hidden_semGetPrefixCharForSpan", TextPaint.class, CharSequence.class, char[].class);
        } else {
            if (Build.VERSION.SDK_INT >= 24) {
                method = ReflectionHelper.getMethod(textUtilsClass, "semGetPrefixCharForSpan", TextPaint.class, CharSequence.class, char[].class);
            } else {
                method = ReflectionHelper.getMethod(textUtilsClass, "getPrefixCharForIndian", TextPaint.class, CharSequence.class, char[].class);
            }
        }

        // A missing method gives an empty array, but a found method whose result is not a char
        // array, null included, gives null, so callers must handle both.
        if (method != null) {
            Object result = ReflectionHelper.invoke(null, method, paint, text, prefixChars);
            if (result instanceof char[]) {
                return (char[]) result;
            }
            return null;
        } else {
            return new char[0];
        }
    }
}
