/*
 * Throws ScspException with code 80000000 when the target requester is null; any non-null
 * requester passes.
 */
package com.samsung.scsp.framework.configuration;

import com.samsung.scsp.framework.core.ScspException;

final class VerifyParam {
    private VerifyParam() {
    }

    static void checkTargetRequester(ConfigurationTargetRequester requester) throws ScspException {
        if (requester == null) {
            throw new ScspException(80000000, "target requester is null.");
        }
    }
}
