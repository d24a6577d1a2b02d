package com.samsung.scsp.framework.core.decorator;

import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.SContextHolder;
import com.samsung.scsp.framework.core.Scsp;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.api.ApiControl;

/**
 * Base of the SDK's API objects (configuration, resource, client app identity): binds them to the
 * initialized SDK; each subclass sets the apiControl its requests go through.
 */
public abstract class AbstractDeviceDecorator {
    protected final SContextHolder scontextHolder;
    protected ApiControl apiControl;

    protected AbstractDeviceDecorator(String module, String version) throws ScspException {
        scontextHolder = Scsp.getSContextHolder();
        if (scontextHolder == null) {
            throw new ScspException(80000000, "Scsp is not initialized.");
        }
        Logger.get("AbstractDeviceDecorator").i(module + " " + version);
    }
}
