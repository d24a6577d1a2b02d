/*
 * Null-tolerant string checks: isEmpty treats null and "" alike.
 */
package com.samsung.scsp.framework.core.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
