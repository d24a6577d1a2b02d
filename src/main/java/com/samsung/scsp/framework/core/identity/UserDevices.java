/*
 * Fetches the user's device list by logging the call and passing it to
 * GetUserDevicesApiImpl.download, which makes the network request.
 */
package com.samsung.scsp.framework.core.identity;

import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.identity.api.GetUserDevicesApiImpl;

public class UserDevices {

    private final GetUserDevicesApiImpl api;
    private final Logger logger = Logger.get("UserDevices");

    public UserDevices(GetUserDevicesApiImpl api) {
        this.api = api;
    }

    /**
     * Any ScspException from the download, such as a non-200 reply, reaches the caller unchanged.
     */
    public UserDeviceVo[] get() throws ScspException {
        logger.i("Get user devices");
        return api.download();
    }
}
