/*
 * Checks whether a supplier holds non-empty push info, and passes push refresh to ScspIdentity
 * without using the supplier argument.
 */
package com.samsung.scsp.framework.core.identity;

public abstract class PushUtils {
    public static boolean hasPushInfo(PushInfoSupplier supplier) {
        return supplier.getPushInfo() != null && supplier.getPushInfo().length > 0;
    }

    /**
     * Refresh pushInfo
     */
    public static boolean refreshPush(PushInfoSupplier supplier) {
        return ScspIdentity.updatePush();
    }
}
