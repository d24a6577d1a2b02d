/*
 * Carries one call's name, payload, parameters and SContext through the API layer; the name
 * selects the registered request and job that handle the call.
 */
package com.samsung.scsp.framework.core.api;

import com.samsung.scsp.framework.core.SContext;
import com.samsung.scsp.framework.core.SContextHolder;
import com.samsung.scsp.framework.core.common.SCHashMap;

public final class ApiContext {
    public String name;
    public SContext scontext;
    public String payload;
    public SCHashMap parameters;
    public SContextHolder scontextHolder;


    private ApiContext(SContextHolder scontextHolder, String name) {
        this.parameters = new SCHashMap();
        this.scontextHolder = scontextHolder;
        this.scontext = scontextHolder.scontext;
        this.name = name;
    }

    /**
     * This constructor leaves scontextHolder and scontext null. AbstractJob.execute reads
     * scontextHolder.network, so both must be assigned before a job runs.
     */
    public ApiContext(String name) {
        this.parameters = new SCHashMap();
        this.name = name;
    }

    public static ApiContext create(SContextHolder holder, String name) {
        return new ApiContext(holder, name);
    }
}
