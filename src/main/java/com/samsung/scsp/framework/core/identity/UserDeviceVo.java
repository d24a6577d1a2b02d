/*
 * Holds one device record as a Gson-mapped value object. Each field is filled from the JSON key
 * named in its SerializedName annotation. A key missing from the response leaves its field at the
 * Java default: null for the strings, and 0 for the two long timestamps.
 */
package com.samsung.scsp.framework.core.identity;

import com.google.gson.annotations.SerializedName;

public class UserDeviceVo {
    @SerializedName("sdid")
    public String sdid;
    @SerializedName("pdid")
    public String pdid;
    @SerializedName("cdid")
    public String cdid;
    @SerializedName("osType")
    public String osType;
    @SerializedName("osVersion")
    public String osVersion;
    @SerializedName("platformVersion")
    public String platformVersion;
    @SerializedName("osUserId")
    public String osUserId;
    @SerializedName("alias")
    public String alias;
    @SerializedName("type")
    public String type;
    @SerializedName("modelCode")
    public String modelCode;
    @SerializedName("modelName")
    public String modelName;
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("csc")
    public String csc;
    @SerializedName("simMcc")
    public String simMcc;
    @SerializedName("simMnc")
    public String simMnc;
    /**
     * A timestamp absent from the JSON reads as 0 here, not null.
     */
    @SerializedName("lastAccessTime")
    public long lastAccessTime;
    @SerializedName("registrationTime")
    public long registrationTime;
    @SerializedName("e2eeType")
    public String e2eeType;
}
