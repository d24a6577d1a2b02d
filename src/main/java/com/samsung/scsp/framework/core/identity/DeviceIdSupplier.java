/*
 * Device identifiers for ScspSuppliers.Builder.with, which discards the supplier.
 */
package com.samsung.scsp.framework.core.identity;

public interface DeviceIdSupplier {
    String getImei();

    String getSerial();
}
