package com.samsung.scsp.framework.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.scsp.error.FaultBarrier;
import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.network.HttpRequest;
import com.samsung.scsp.framework.core.network.Network;

import java.util.List;
import java.util.Map;

/**
 * Turns an error answer into a ScspException, thrown on the thread that made the request. The
 * server's rcode and rmsg are kept when the body carries them; otherwise the HTTP status is the
 * rcode. A 401 also tells the account supplier, unless the request handles its errors itself.
 */
public class DefaultErrorListener implements Network.ErrorListener {
    private final Logger logger;

    public DefaultErrorListener(String name) {
        this.logger = Logger.get(name);
    }

    @Override
    public void onError(HttpRequest request, Map<String, List<String>> headers, int code, String message) {
        logger.e("[" + request.getName() + "] onError : " + code + " " + message);
        SContextHolder holder = Scsp.getSContextHolder();
        if (code == 401 && !request.isExceptErrorHandle() && holder != null) {
            holder.scontext.getAccountInfoSupplier().onUnauthorized();
        }
        JsonObject body = (JsonObject) FaultBarrier.get(() -> {
            JsonElement json = JsonParser.parseString(message);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        }, null, true).obj;
        int rcode = code;
        String rmsg = message;
        if (body != null && body.has("rcode")) {
            rcode = body.get("rcode").getAsInt();
            rmsg = body.has("rmsg") ? body.get("rmsg").getAsString() : message;
        }
        throw rethrow(new ScspException(rcode, rmsg));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
