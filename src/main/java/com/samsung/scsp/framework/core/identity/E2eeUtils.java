/*
 * Returns a default maximum interval that ignores its supplier and is always Integer.MAX_VALUE.
 */
package com.samsung.scsp.framework.core.identity;

public abstract class E2eeUtils {

    public static int getDefaultMaxInterval(E2eeInfoSupplier e2eeInfoSupplier) {
        return Integer.MAX_VALUE;
    }

}
