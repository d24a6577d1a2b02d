package com.samsung.scsp.framework.core.identity;

import com.samsung.scsp.framework.core.util.StringUtil;

public abstract class AccountUtils {
    /**
     * True only when both the access token and the user id are non-empty. Either one empty makes
     * the account count as invalid.
     */
    public static boolean hasValidAccount(AccountInfoSupplier supplier) {
        return !(StringUtil.isEmpty(supplier.getAccessToken())
                || StringUtil.isEmpty(supplier.getUserId()));
    }

    /**
     * Sign out the current account
     *
     * @param supplier Supplier of current account information
     */
    public static void signOut(AccountInfoSupplier supplier) {
        // Acts through ScspIdentity, not through the given supplier.
        ScspIdentity.signOut();
    }

    /**
     * Refresh the current account.
     *
     * @param supplier Supplier of current account information
     */
    public static void refreshAccount(AccountInfoSupplier supplier) {
        ScspIdentity.updateAccount();
    }

}
