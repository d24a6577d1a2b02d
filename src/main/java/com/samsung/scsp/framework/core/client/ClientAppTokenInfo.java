/*
 * Gson mapping target of the GET_ALLOWED_TOKEN answer: token type and access token.
 */
package com.samsung.scsp.framework.core.client;

public class ClientAppTokenInfo {
    public String tokenType;
    public String accessToken;
}
