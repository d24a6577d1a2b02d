package com.samsung.scsp.framework.core.identity;

/**
 * Supplier of end-to-end encryption settings; E2eeUtils takes it for its defaults.
 */
public interface E2eeInfoSupplier {
}
