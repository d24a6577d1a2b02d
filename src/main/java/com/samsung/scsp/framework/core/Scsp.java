/*
 * Sets up the SDK's shared state. initialize turns the app's suppliers into an SContext, builds or
 * reuses a Cronet engine, and wraps that engine in a CronetNetworkImpl. It then publishes the
 * context and network together in one SContextHolder, which the rest of the SDK reads through
 * getSContextHolder. initialize is synchronized and the holder is volatile, so a reader on another
 * thread sees either the earlier holder or the complete new one.
 */
package com.samsung.scsp.framework.core;

import android.content.Context;

import com.samsung.scsp.common.ContextFactory;
import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.network.Network;
import com.samsung.scsp.framework.core.network.NetworkPermissionFactoryLoader;
import com.samsung.scsp.framework.core.network.cronet.CronetNetworkImpl;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetProvider;

/**
 * Entry point of the SDK: initialize once with the app's suppliers before any API object is made.
 */
public final class Scsp {
    private static final Logger logger = Logger.get("Scsp");
    private static volatile SContextHolder scontextHolder;
    private static CronetEngine cronetEngine;
    /**
     * The forceFallback value the current engine was built with; each initialize compares it with
     * the new config to decide whether a fresh engine is needed.
     */
    private static boolean cronetForceFallback;

    private Scsp() {
    }

    /**
     * Each call replaces the earlier setup, network included.
     */
    public static synchronized void initialize(ScspSuppliers suppliers) {
        Context context = suppliers.context;
        // Attaches the context first, so that ContextFactory.getApplicationContext, which
        // ErsPreferences reads, works from here on.
        ContextFactory.attachApplicationContext(context);
        SContext scontext = new SContext(suppliers);
        // The engine is kept while forceFallback is unchanged, so requests still running on the
        // earlier network are not cut off.
        CronetEngine previousEngine = cronetEngine;
        if (previousEngine == null || cronetForceFallback != suppliers.config.forceFallback) {
            cronetEngine = buildCronetEngine(scontext.getContext(), suppliers.config.forceFallback);
            cronetForceFallback = suppliers.config.forceFallback;
        }
        Network network = new CronetNetworkImpl(cronetEngine,
                NetworkPermissionFactoryLoader.load(scontext.getContext()).get(), null);
        // The new holder is published before the old engine is shut down, so requests made from
        // now on go to the new network.
        scontextHolder = new SContextHolder(scontext, network);
        if (previousEngine != null && previousEngine != cronetEngine) {
            // Cronet's shutdown throws IllegalStateException while the engine still has requests
            // running; that engine is then left alone and the case is only logged.
            try {
                previousEngine.shutdown();
            } catch (IllegalStateException e) {
                logger.i("initialize : previous engine still busy " + e.getMessage());
            }
        }
        logger.i("initialize : forceFallback " + suppliers.config.forceFallback);
    }

    /**
     * Null until initialize has run.
     */
    public static SContextHolder getSContextHolder() {
        return scontextHolder;
    }

    private static CronetEngine buildCronetEngine(Context context, boolean forceFallback) {
        // With forceFallback, the first enabled provider named as the fallback is used; if none is
        // found, or forceFallback is false, the default builder chooses the provider.
        if (forceFallback) {
            for (CronetProvider provider : CronetProvider.getAllProviders(context)) {
                if (CronetProvider.PROVIDER_NAME_FALLBACK.equals(provider.getName()) && provider.isEnabled()) {
                    return provider.createBuilder().build();
                }
            }
        }
        return new CronetEngine.Builder(context).build();
    }
}
