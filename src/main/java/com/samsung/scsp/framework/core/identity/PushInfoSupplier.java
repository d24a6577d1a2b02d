/*
 * Supplies push registrations; has and update delegate to PushUtils through
 * PushInfoSupplierDefaults unless overridden.
 */
package com.samsung.scsp.framework.core.identity;

public interface PushInfoSupplier {
    PushInfo[] getPushInfo();

    default boolean has() {
        return PushInfoSupplierDefaults.has(this);
    }

    default boolean update() {
        return PushInfoSupplierDefaults.update(this);
    }
}
