/*
 * Collects what Scsp.initialize needs. A Builder takes the context and account supplier up front,
 * and the optional push supplier and config through the with overloads. build copies them into an
 * ScspSuppliers whose package-private fields SContext and Scsp read.
 */
package com.samsung.scsp.framework.core;

import android.content.Context;

import com.samsung.scsp.framework.core.identity.AccountInfoSupplier;
import com.samsung.scsp.framework.core.identity.DeviceIdSupplier;
import com.samsung.scsp.framework.core.identity.PushInfoSupplier;

/**
 * What the app hands to Scsp.initialize.
 */
public final class ScspSuppliers {
    final Context context;
    final AccountInfoSupplier accountInfoSupplier;
    final PushInfoSupplier pushInfoSupplier;
    final ScspConfig config;

    private ScspSuppliers(Builder builder) {
        this.context = builder.context;
        this.accountInfoSupplier = builder.accountInfoSupplier;
        this.pushInfoSupplier = builder.pushInfoSupplier;
        this.config = builder.config;
    }

    public static final class Builder {
        private final Context context;
        private final AccountInfoSupplier accountInfoSupplier;
        private PushInfoSupplier pushInfoSupplier;
        /**
         * Defaults to a config built with no options, so forceFallback is false unless
         * with(ScspConfig) replaces it.
         */
        private ScspConfig config = new ScspConfig.Builder().build();

        public Builder(Context context, AccountInfoSupplier accountInfoSupplier) {
            this.context = context;
            this.accountInfoSupplier = accountInfoSupplier;
        }

        /**
         * Stays null unless set; SContext then hands out a null push supplier, which
         * ScspIdentity.updatePush reports as false.
         */
        public Builder with(PushInfoSupplier pushInfoSupplier) {
            this.pushInfoSupplier = pushInfoSupplier;
            return this;
        }

        /** Nothing in the client reads the device id, so the supplier is not kept. */
        public Builder with(DeviceIdSupplier deviceIdSupplier) {
            return this;
        }

        public Builder with(ScspConfig config) {
            this.config = config;
            return this;
        }

        public ScspSuppliers build() {
            return new ScspSuppliers(this);
        }
    }
}
