package com.samsung.scsp.framework.core.identity;

/**
 * The behaviour PushInfoSupplier.has() and update() have unless a supplier gives its own.
 */
public final class PushInfoSupplierDefaults {
    private PushInfoSupplierDefaults() {
    }

    public static boolean has(PushInfoSupplier supplier) {
        return PushUtils.hasPushInfo(supplier);
    }

    public static boolean update(PushInfoSupplier supplier) {
        return PushUtils.refreshPush(supplier);
    }
}
