/*
 * Produces the Predicate<String> supplier used for network permission. It scans the app's manifest
 * meta-data for entries whose value is the string NetworkPermissionFactory, treats each such key
 * as a class name and instantiates it as the supplier. If none is found or loaded, the default
 * supplier is returned, and its predicate accepts every string.
 */
package com.samsung.scsp.framework.core.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.samsung.scsp.error.FaultBarrier;

import java.util.function.Predicate;
import java.util.function.Supplier;

public class NetworkPermissionFactoryLoader {
    // Holds the loaded factory; by default every request is permitted.
    public static class NetworkPermissionFactoryHolder {
        private Supplier<Predicate<String>> instance = () -> s -> true;

        private NetworkPermissionFactoryHolder() {
        }
    }

    public static Supplier<Predicate<String>> load(final Context context) {
        // A new holder is made on each call so the lambdas can assign the result through its
        // field, since captured locals must be effectively final.
        NetworkPermissionFactoryHolder holder = new NetworkPermissionFactoryHolder();
        FaultBarrier.run(() -> {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            final Bundle metaData = app.metaData;
            // Every matching key is tried in turn, and each successful load overwrites
            // holder.instance. If several match, the iteration order of keySet decides which one
            // is returned.
            metaData.keySet().forEach(scspOptions -> {
                Object value = metaData.get(scspOptions);
                if (value instanceof String && "NetworkPermissionFactory".equals(value)) {
                    FaultBarrier.run(() -> {
                        Class<?> networkPermissionFactoryClass = Class.forName(scspOptions);
                        // newInstance needs an accessible no-argument constructor. The cast only
                        // checks for Supplier, so wrong generic types fail later, when the
                        // predicate is used.
                        holder.instance = (Supplier<Predicate<String>>) networkPermissionFactoryClass.newInstance();
                    });
                }
            });
        });
        return holder.instance;
    }
}
