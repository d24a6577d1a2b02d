package com.samsung.scsp.framework.configuration;

/**
 * The device, OS and app a request is made on behalf of; each field goes out as an
 * x-sc-target-* header.
 */
public class ConfigurationTargetRequester {
    public String deviceType;
    public String modelName;
    public String modelCode;
    public String platformVersion;
    public String countryCode;
    public String csc;
    public String osType;
    public String osVersion;
    public String appId;
    public String appVersion;
}
