package com.samsung.scsp.framework.core.identity;

import f4.c_2;

/**
 * One entry of the devices array in UserDevicesVo. Every field is a String except lastAccessTime
 * and registrationTime, which are long.
 */
public class UserDeviceVo {
    @c_2("sdid")
    public String sdid;
    @c_2("pdid")
    public String pdid;
    @c_2("cdid")
    public String cdid;
    @c_2("osType")
    public String osType;
    @c_2("osVersion")
    public String osVersion;
    @c_2("platformVersion")
    public String platformVersion;
    @c_2("osUserId")
    public String osUserId;
    @c_2("alias")
    public String alias;
    @c_2("type")
    public String type;
    @c_2("modelCode")
    public String modelCode;
    @c_2("modelName")
    public String modelName;
    @c_2("countryCode")
    public String countryCode;
    @c_2("csc")
    public String csc;
    @c_2("simMcc")
    public String simMcc;
    @c_2("simMnc")
    public String simMnc;
    @c_2("lastAccessTime")
    public long lastAccessTime;
    @c_2("registrationTime")
    public long registrationTime;
    @c_2("e2eeType")
    public String e2eeType;
}
