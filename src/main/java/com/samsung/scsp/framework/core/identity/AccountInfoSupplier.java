package com.samsung.scsp.framework.core.identity;

/**
 * The account the SDK calls the server for.
 */
public interface AccountInfoSupplier {
    String getAppId();

    String getAccessToken();

    String getUserId();

    /**
     * Called when the server refuses the access token.
     */
    void onUnauthorized();

    default void signOut() {
        AccountUtils.signOut(this);
    }
}
