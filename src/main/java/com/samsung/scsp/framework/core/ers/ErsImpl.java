/*
 * Fetches the domains for one app id with a GET through the initialized network and maps the body
 * onto a DomainVo. It then stamps the result with an expiry one day ahead and saves it through
 * ErsPreferences. Failures surface as an unchecked-thrown ScspException: a network error from
 * DefaultErrorListener, or 90000001 when no default URL came back. Scsp.initialize must have run
 * first, because the holder is used without a null check.
 */
package com.samsung.scsp.framework.core.ers;

import android.content.Context;

import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.DefaultErrorListener;
import com.samsung.scsp.framework.core.SContextHolder;
import com.samsung.scsp.framework.core.Scsp;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.api.Response;
import com.samsung.scsp.framework.core.network.HttpRequest;
import com.samsung.scsp.framework.core.network.HttpRequestImpl;
import com.samsung.scsp.framework.core.network.Network;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Resolves the server domains of an app id from the endpoint resolution service (ERS). The ERS
 * address is a setting: the "server_url" entry of the "scsp_settings" preferences, by default
 * http://localhost:8080 (this machine).
 */
public class ErsImpl {
    public static final String SETTINGS = "scsp_settings";
    public static final String SERVER_URL = "server_url";
    private static final String DEFAULT_SERVER_URL = "http://localhost:8080";
    private static final String API_PATH = "/ers/v1/domains?appId=";
    /**
     * Resolved domains are kept for a day.
     */
    private static final long EXPIRY_MILLIS = 24L * 60 * 60 * 1000;

    private final Logger logger = Logger.get("ErsImpl");

    public void getDomain(Context context, String appId) {
        String serverUrl = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(SERVER_URL, DEFAULT_SERVER_URL);
        logger.i("getDomain : " + serverUrl);
        SContextHolder holder = Scsp.getSContextHolder();
        HttpRequest request = new HttpRequestImpl.HttpRequestBuilder(holder, HttpRequest.Method.GET, serverUrl + API_PATH + appId)
                .name("ErsImpl")
                .build();
        // A one-element array lets the anonymous listener hand back its result; the element stays
        // null if onStream is never called.
        DomainVo[] domain = new DomainVo[1];
        try {
            holder.network.get(request, new DefaultErrorListener("ErsImpl"), new Network.StreamListener<ByteArrayOutputStream>() {
                @Override
                public void onStream(HttpRequest request, Map<String, List<String>> headers, ByteArrayOutputStream body) {
                    domain[0] = new Response(body).create(DomainVo.class);
                }
            }, null);
        } catch (ScspException e) {
            // ScspException is checked and getDomain declares none, so rethrow passes it on
            // unchanged.
            throw rethrow(e);
        }
        if (domain[0] == null || domain[0].defaultUrl == null) {
            throw rethrow(new ScspException(90000001, "Server error. No domain for " + appId));
        }
        // Example: fetched at time T, the domain expires at T + 86400000 ms.
        domain[0].expiredTime = System.currentTimeMillis() + EXPIRY_MILLIS;
        ErsPreferences.get().save(domain[0]);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
