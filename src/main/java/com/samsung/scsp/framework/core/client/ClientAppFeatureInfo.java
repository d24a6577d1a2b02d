package com.samsung.scsp.framework.core.client;

/**
 * What the server answers to a client app registration.
 */
public class ClientAppFeatureInfo {
}
