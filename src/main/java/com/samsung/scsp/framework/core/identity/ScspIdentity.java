package com.samsung.scsp.framework.core.identity;

import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.Scsp;
import com.samsung.scsp.framework.core.SContextHolder;
import com.samsung.scsp.framework.core.client.ClientAppTokenPreferences;
import com.samsung.scsp.framework.core.util.ScspCorePreferences;

/**
 * Identity state of the initialized SDK: the account and push registration it calls with.
 */
public final class ScspIdentity {
    private static final Logger logger = Logger.get("ScspIdentity");

    private ScspIdentity() {
    }

    /**
     * Drops what was kept for the signed-in account: client app tokens and the registration id.
     */
    public static void signOut() {
        logger.i("signOut");
        SContextHolder holder = Scsp.getSContextHolder();
        if (holder != null) {
            ClientAppTokenPreferences.clear(holder.scontext.getContext());
        }
        ScspCorePreferences.get().clear();
    }

    /**
     * The account is read from its supplier on every request, so there is nothing kept to renew;
     * this only reports whether a usable account is there.
     */
    public static void updateAccount() {
        SContextHolder holder = Scsp.getSContextHolder();
        logger.i("updateAccount : " + (holder != null && AccountUtils.hasValidAccount(holder.scontext.getAccountInfoSupplier())));
    }

    /**
     * True when the initialized push supplier has push info to register.
     */
    public static boolean updatePush() {
        SContextHolder holder = Scsp.getSContextHolder();
        PushInfoSupplier supplier = holder != null ? holder.scontext.getPushInfoSupplier() : null;
        return supplier != null && PushUtils.hasPushInfo(supplier);
    }
}
