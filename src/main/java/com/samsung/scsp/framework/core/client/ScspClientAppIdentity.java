/*
 * Wraps the client-app identity calls (registration, deregistration, registered-info lookup and
 * token issue) on top of a device decorator. Each method builds an ApiContext from the shared
 * scontextHolder with a fixed API name and, where one is given, the payload as JSON text. It then
 * passes that context and a response listener to apiControl.read and returns whatever the listener
 * stored.
 */
package com.samsung.scsp.framework.core.client;

import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.api.ApiContext;
import com.samsung.scsp.framework.core.decorator.AbstractDeviceDecorator;
import com.samsung.scsp.framework.core.identity.api.ClientAppApiControlImpl;
import com.samsung.scsp.framework.core.listeners.Listeners;
import com.samsung.scsp.framework.core.listeners.ResponseListener;

import com.google.gson.JsonObject;

/**
 * @brief This class is responsible for the identity of the client app. It provides the APIs for the
 * client app's registration, deregistration, token issuance, etc.
 */
public class ScspClientAppIdentity extends AbstractDeviceDecorator {

  private final Logger logger = Logger.get("ScspClientApp");

  public ScspClientAppIdentity() throws ScspException {
    // Passes a package name and a version string to the decorator; apiControl is then set to
    // ClientAppApiControlImpl, and every method here dispatches through it.
    super("com.samsung.scsp.framework.core", "1.0.0301");
    apiControl = new ClientAppApiControlImpl();
  }

  public boolean deregister(JsonObject payload) throws ScspException {
    logger.i("deregister");
    ApiContext context = ApiContext.create(scontextHolder, "DEREGISTER_CLIENT_APP");
    // The payload must be non-null, since toString is called on it to send the JSON object as
    // text.
    context.payload = payload.toString();
    // A one-element array holds the result because the anonymous listener can only capture
    // effectively final locals; it still holds null if onResponse has not run when read returns.
    Boolean[] result = new Boolean[1];
    Listeners listeners = new Listeners();
    listeners.responseListener = new ResponseListener<Boolean>() {
      @Override
      public void onResponse(Boolean isSuccessful) {
        result[0] = isSuccessful;
      }
    };
    apiControl.read(context, listeners);
    return result[0];
  }

  public RegisteredClientAppInfo getRegisteredClientAppInfo() throws ScspException {
    logger.i("getRegisteredClientAppInfo");
    ApiContext context = ApiContext.create(scontextHolder, "GET_REGISTERED_CLIENT_APP");
    RegisteredClientAppInfo[] result = new RegisteredClientAppInfo[1];
    Listeners listeners = new Listeners();
    listeners.responseListener = new ResponseListener<RegisteredClientAppInfo>() {
      @Override
      public void onResponse(RegisteredClientAppInfo clientAppInfo) {
        result[0] = clientAppInfo;
      }
    };
    apiControl.read(context, listeners);
    return result[0];
  }

  public ClientAppTokenInfo issueToken(String appId, JsonObject payload) throws ScspException {
    logger.i("issueToken");
    ApiContext context = ApiContext.create(scontextHolder, "GET_ALLOWED_TOKEN");
    context.payload = payload.toString();
    ClientAppTokenInfo[] result = new ClientAppTokenInfo[1];
    Listeners listeners = new Listeners();
    listeners.responseListener = new ResponseListener<ClientAppTokenInfo>() {
      @Override
      public void onResponse(ClientAppTokenInfo clientAppTokenInfo) {
        result[0] = clientAppTokenInfo;
        // The token is saved as its type, a space, then the access token, so type T and token abc
        // give "T abc"; appId serves only as the preference key.
        String savedTokenValue = clientAppTokenInfo.tokenType + " " + clientAppTokenInfo.accessToken;
        ClientAppTokenPreferences.savePreferenceAsString(scontextHolder.scontext.getContext(), appId, savedTokenValue);
      }
    };
    apiControl.read(context, listeners);
    return result[0];
  }

  public ClientAppFeatureInfo register(JsonObject payload) throws ScspException {
    logger.i("register");
    ApiContext context = ApiContext.create(scontextHolder, "REGISTER_CLIENT_APP");
    context.payload = payload.toString();
    ClientAppFeatureInfo[] result = new ClientAppFeatureInfo[1];
    Listeners listeners = new Listeners();
    listeners.responseListener = new ResponseListener<ClientAppFeatureInfo>() {
      @Override
      public void onResponse(ClientAppFeatureInfo vo) {
        result[0] = vo;
      }
    };
    apiControl.read(context, listeners);
    return result[0];
  }
}
