/*
 * Downloads the user's registered devices with one GET request and returns them as an array.
 * download asks ScspErs for the base URL of the identity path, appends the path and the app ID,
 * and hands the request to the shared network with a stream callback. The callback parses the body
 * into a Response. It throws ScspException when the status is not 200, and otherwise stores the
 * parsed UserDevicesVo in a Holder. download reads that Holder after network.get returns.
 */
package com.samsung.scsp.framework.core.identity.api;

import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.DefaultErrorListener;
import com.samsung.scsp.framework.core.SContext;
import com.samsung.scsp.framework.core.SContextHolder;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.api.Response;
import com.samsung.scsp.framework.core.ers.ScspErs;
import com.samsung.scsp.framework.core.identity.UserDeviceVo;
import com.samsung.scsp.framework.core.identity.UserDevicesVo;
import com.samsung.scsp.framework.core.network.HttpRequest;
import com.samsung.scsp.framework.core.network.HttpRequestImpl;
import com.samsung.scsp.framework.core.network.Network;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

public class GetUserDevicesApiImpl {
    private static final String TAG = "GetUserDevicesApiImpl";
    private static final String API_PATH = "/identity/v1/agent/users/devices?appId=";
    private static final String RMSG = "rmsg";
    private final SContextHolder scontextHolder;
    private final SContext scontext;

    public GetUserDevicesApiImpl(SContextHolder scontextHolder) {
        this.scontextHolder = scontextHolder;
        this.scontext = scontextHolder.scontext;
    }

    public UserDeviceVo[] download() throws ScspException {
        String baseUrl = ScspErs.getBaseUrlOfPath(scontext.getContext(),
                scontext.getAccountInfoSupplier().getAppId(), API_PATH);
        // The path ends in "?appId=", so the app ID becomes the query value; for example, app ID X
        // gives base + "/identity/v1/agent/users/devices?appId=X".
        String requestUrl = baseUrl + API_PATH + scontext.getAccountInfoSupplier().getAppId();
        HttpRequest request = new HttpRequestImpl.HttpRequestBuilder(scontextHolder, HttpRequest.Method.GET, requestUrl)
                .name(TAG)
                .build();
        // A captured local can't be reassigned inside the anonymous class, so the callback writes
        // into this holder's field instead. Its starting value is an empty UserDevicesVo whose
        // devices field is null.
        UserDevicesVo.Holder holder = new UserDevicesVo.Holder();
        scontextHolder.network.get(request, new DefaultErrorListener(TAG), new Network.StreamListener<ByteArrayOutputStream>() {
            @Override
            public void onStream(HttpRequest request, Map<String, List<String>> headers, ByteArrayOutputStream bous) throws ScspException {
                // The status is the first value of the HTTP_STATUS header, parsed as an int.
                int status = Integer.parseInt(headers.get("HTTP_STATUS").get(0));
                Response response = new Response(bous);
                // Any status other than 200 counts as an error, other 2xx codes included. The
                // body's rmsg text and its rcode become the ScspException's message and code.
                if (status != 200) {
                    String rmsg = response.toJson().get(RMSG).getAsString();
                    throw new ScspException(response.getRcode(), rmsg);
                }
                Logger.get(TAG).d(response::toString);
                holder.userDevices = response.create(UserDevicesVo.class);
            }
        }, null);
        // Returns null if the callback stored nothing or the response JSON had no devices key.
        return holder.userDevices.devices;
    }
}
