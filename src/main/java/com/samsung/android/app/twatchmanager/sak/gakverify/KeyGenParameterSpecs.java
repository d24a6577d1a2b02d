/*
 * Offers one static factory returning a new KeyGenParameterSpec.Builder for the given alias and
 * purpose flags.
 */
package com.samsung.android.app.twatchmanager.sak.gakverify;

import android.security.keystore.KeyGenParameterSpec;

public abstract class KeyGenParameterSpecs {

    public static KeyGenParameterSpec.Builder newBuilder(final String keyId, final int purposes) {
        return new KeyGenParameterSpec.Builder(keyId, purposes);
    }
}
