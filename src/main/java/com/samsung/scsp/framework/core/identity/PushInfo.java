package com.samsung.scsp.framework.core.identity;

/**
 * One push registration of the device, as a PushInfoSupplier hands it to the SDK.
 */
public class PushInfo {
}
