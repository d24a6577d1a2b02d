package reflect;

import java.lang.reflect.Method;

import samsung.Logger2;

/**
 * Looks up and calls platform methods by reflection. A lookup that fails gives null rather than
 * throwing, so callers can fall back when a platform lacks the method.
 */
public final class ReflectionHelper {
    private static final String TAG = "ReflectionHelper";

    private ReflectionHelper() {
    }

    /** A public method of the class or its supertypes, or null. */
    public static Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            return cls.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException | RuntimeException e) {
            Logger2.debug(TAG, "getMethod", name + " : " + e);
            return null;
        }
    }

    /**
     * A method the platform keeps off its public API, or null. getDeclaredMethod is itself called by
     * reflection, as the hidden-API checks let the system's own class make that lookup.
     */
    public static Method getHiddenMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            return (Method) getDeclaredMethod.invoke(cls, name, parameterTypes);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger2.debug(TAG, "getHiddenMethod", name + " : " + e);
            return null;
        }
    }

    /** The method's result, or null when the call fails. */
    public static Object invoke(Object receiver, Method method, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger2.debug(TAG, "invoke", method.getName() + " : " + e);
            return null;
        }
    }
}
