package com.samsung.scsp.framework.core.identity;

import f4.c_2;

public class UserDevicesVo {
    /**
     * Mutable box that an anonymous listener can fill in. It starts with a non-null instance.
     */
    public static class Holder {
        public UserDevicesVo userDevices = new UserDevicesVo();
    }

    @c_2("devices")
    public UserDeviceVo[] devices;
}
