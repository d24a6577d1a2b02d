/*
 * Wraps the devices array of a response; Holder gives an anonymous callback a mutable slot to
 * fill.
 */
package com.samsung.scsp.framework.core.identity;

import com.google.gson.annotations.SerializedName;

public class UserDevicesVo {
    public static class Holder {
        public UserDevicesVo userDevices = new UserDevicesVo();
    }

    @SerializedName("devices")
    public UserDeviceVo[] devices;
}
