package com.samsung.scsp.framework.configuration;

/**
 * What the server answers to a configuration request posted with a payload.
 */
public class ConfigurationInfo {
}
