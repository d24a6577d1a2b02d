/*
 * Reads and writes one preferences file through ContextFactory's application context, so it works
 * only once Scsp.initialize has attached that context. The public fields are suppliers that read
 * the stored value on each get, so they reflect any later save or clear. Before any save they give
 * 0, empty strings and an empty set.
 */
package com.samsung.scsp.framework.core.ers;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.scsp.common.ContextFactory;

import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

/**
 * The server domains ErsImpl resolved, kept in the "scsp_ers" preferences until expiredTime.
 * playFeatures are path parts whose requests go to playUrl rather than defaultUrl; none are kept
 * unless set.
 */
public final class ErsPreferences {
    private static final ErsPreferences INSTANCE = new ErsPreferences();

    public final Supplier<Long> expiredTime = () -> prefs().getLong("expiredTime", 0L);
    public final Supplier<String> defaultUrl = () -> prefs().getString("defaultUrl", "");
    public final Supplier<String> playUrl = () -> prefs().getString("playUrl", "");
    public final Supplier<Set<String>> playFeatures = () -> prefs().getStringSet("playFeatures", Collections.emptySet());

    private ErsPreferences() {
    }

    public static ErsPreferences get() {
        return INSTANCE;
    }

    void save(DomainVo domain) {
        prefs().edit()
                .putString("defaultUrl", domain.defaultUrl)
                .putString("playUrl", domain.playUrl != null ? domain.playUrl : domain.defaultUrl)
                .putLong("expiredTime", domain.expiredTime)
                .apply();
    }

    public void clear() {
        prefs().edit().clear().apply();
    }

    private static SharedPreferences prefs() {
        return ContextFactory.getApplicationContext().getSharedPreferences("scsp_ers", Context.MODE_PRIVATE);
    }
}
