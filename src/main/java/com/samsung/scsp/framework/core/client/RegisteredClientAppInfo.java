package com.samsung.scsp.framework.core.client;

/**
 * The client app as the server has it registered.
 */
public class RegisteredClientAppInfo {
}
