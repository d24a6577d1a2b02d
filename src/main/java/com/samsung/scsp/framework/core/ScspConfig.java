package com.samsung.scsp.framework.core;

/**
 * SDK options. forceFallback makes the network use Cronet's fallback provider (the plain Java
 * one) rather than the best one installed.
 */
public final class ScspConfig {
    final boolean forceFallback;

    private ScspConfig(Builder builder) {
        this.forceFallback = builder.forceFallback;
    }

    public static final class Builder {
        private boolean forceFallback = false;

        public Builder forceFallback(boolean forceFallback) {
            this.forceFallback = forceFallback;
            return this;
        }

        public ScspConfig build() {
            return new ScspConfig(this);
        }
    }
}
